/*
 * Binds the content RecyclerView and the overscroll layout of a MeFragment to its fields by view
 * id. It returns an unbinder that clears those fields again.
 */
package com.lornenix.android.ui.me;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lornenix.android.R;

public class MeFragment$$ViewBinder<T extends MeFragment> implements ViewBinder<T> {
	@Override public Unbinder bind(final Finder finder, final T target, Object source) {
		InnerUnbinder<T> unbinder = createUnbinder(target);
		View view;
		// findRequiredView fails with the quoted field description when the layout lacks this id.
		view = finder.findRequiredView(source, R.id.rcv_content, "field 'mRecyclerView'");
		target.mRecyclerView = finder.castView(view, R.id.rcv_content, "field 'mRecyclerView'");
		view = finder.findRequiredView(source, R.id.over_scroll_layout, "field 'mOverScrollLayout'");
		target.mOverScrollLayout = finder.castView(view, R.id.over_scroll_layout, "field 'mOverScrollLayout'");
		return unbinder;
	}

	/**
	 * Protected so a subclass binder can return its own unbinder.
	 */
	protected InnerUnbinder<T> createUnbinder(T target) {
		return new InnerUnbinder<>(target);
	}

	protected static class InnerUnbinder<T extends MeFragment> implements Unbinder {
		private T target;

		protected InnerUnbinder(T target) {
			this.target = target;
		}

		@Override public void unbind() {
			// Unbinding twice throws, because the first call drops the target reference.
			if (target == null) throw new IllegalStateException("Bindings already cleared.");
			target.mRecyclerView = null;
			target.mOverScrollLayout = null;

			target = null;
		}
	}
}
