/*
 * Binds the about fragment's version TextView by id and returns an unbinder that clears it. bind
 * throws if the source has no view with that id, and unbind throws when called a second time.
 */
package com.lornenix.android.ui.personal.aboutus;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lornenix.android.R;

public class AboutUsFragment$$ViewBinder<T extends AboutUsFragment> implements ViewBinder<T> {

	@Override
	public Unbinder bind(Finder finder, final T target, Object source) {
		InnerUnbinder<T> unbinder = createUnbinder(target);
		View view;
		view = finder.findRequiredView(source, R.id.tv_about_us_version, "field 'mVersion'");
		// The direct assignment is why mVersion in the fragment cannot be private.
		target.mVersion = (TextView) finder.castView(view, R.id.tv_about_us_version, "field 'mVersion'");
		return unbinder;
	}

	/** Creates a unbinder for the target. Override to extend the unbinder. */
	protected InnerUnbinder<T> createUnbinder(T target) {
		return new InnerUnbinder<>(target);
	}

	protected static class InnerUnbinder<T extends AboutUsFragment> implements Unbinder {
		private T fragment;

		protected InnerUnbinder(T fragment) {
			this.fragment = fragment;
		}

		@Override
		public void unbind() {
			// A null fragment reference marks the bindings as already cleared, so a repeat unbind
			// fails loudly instead of doing nothing.
			if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
			fragment.mVersion = null;
			fragment = null;
		}
	}
}
