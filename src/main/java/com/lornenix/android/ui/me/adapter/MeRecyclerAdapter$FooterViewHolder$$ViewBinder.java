/*
 * Looks up the footer holder's content_box view, casts it to a ViewGroup and stores it in
 * mContentView, then returns an unbinder that can clear that field later. The unbinder holds the
 * target until unbind runs, so the field stays set only between the bind and unbind calls.
 */
package com.lornenix.android.ui.me.adapter;

import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lornenix.android.R;

public class MeRecyclerAdapter$FooterViewHolder$$ViewBinder<T extends MeRecyclerAdapter.FooterViewHolder> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // The unbinder is created before any lookup, so it already references the target when the
        // fields get filled.
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view = finder.findRequiredView(source, R.id.content_box, "field 'mContentView'");
        target.mContentView = (ViewGroup) finder.castView(view, R.id.content_box, "field 'mContentView'");
        return unbinder;
    }

    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    protected static class InnerUnbinder<T extends MeRecyclerAdapter.FooterViewHolder> implements Unbinder {
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public void unbind() {
            // Unbinding twice throws, because the first call nulls target.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            target.mContentView = null;
            target = null;
        }
    }
}
