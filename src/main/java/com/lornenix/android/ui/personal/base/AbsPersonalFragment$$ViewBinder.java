/*
 * Binds the list fragment's RecyclerView and status ViewStub by id into its package-visible
 * fields, and returns an unbinder that nulls both fields. bind throws if either view is missing
 * from the source or cannot be cast to its field's type.
 */
package com.lornenix.android.ui.personal.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lornenix.android.R;

public class AbsPersonalFragment$$ViewBinder<T extends AbsPersonalFragment> implements ViewBinder<T> {

	@Override
	public Unbinder bind(Finder finder, final T target, Object source) {
		InnerUnbinder<T> unbinder = createUnbinder(target);
		View view;
		view = finder.findRequiredView(source, R.id.rcv_content, "field 'mRecyclerView'");
		target.mRecyclerView = (RecyclerView) finder.castView(view, R.id.rcv_content, "field 'mRecyclerView'");
		// Both views are looked up in the same source, so the layout must contain both ids.
		view = finder.findRequiredView(source, R.id.status_stub, "field 'mStatusStub'");
		target.mStatusStub = (ViewStub) finder.castView(view, R.id.status_stub, "field 'mStatusStub'");
		return unbinder;
	}

	/** Creates a unbinder for the target. Override to extend the unbinder. */
	protected InnerUnbinder<T> createUnbinder(T target) {
		return new InnerUnbinder<>(target);
	}

	protected static class InnerUnbinder<T extends AbsPersonalFragment> implements Unbinder {
		private T fragment;

		protected InnerUnbinder(T fragment) {
			this.fragment = fragment;
		}

		@Override
		public void unbind() {
			// After the first unbind the fragment reference is null, so a repeat call throws
			// rather than clearing the fields again.
			if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
			fragment.mRecyclerView = null;
			fragment.mStatusStub = null;
			fragment = null;
		}
	}
}
