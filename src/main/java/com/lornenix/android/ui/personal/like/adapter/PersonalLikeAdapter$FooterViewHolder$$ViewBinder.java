/*
 * ButterKnife binder that fills FooterViewHolder's loading-view field from its layout and returns
 * an Unbinder. bind finds the required view by id, casts it to MDLoadingView and assigns it. The
 * Unbinder holds the holder until unbind clears the field and then drops its own reference.
 */
package com.lornenix.android.ui.personal.like.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lornenix.android.R;
import com.lornenix.android.ui.base.widget.md.MDLoadingView;

public class PersonalLikeAdapter$FooterViewHolder$$ViewBinder<T extends PersonalLikeAdapter.FooterViewHolder> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        InnerUnbinder<T> unbinder = createUnbinder(target);
        // findRequiredView fails if the id is missing, and the description names the field in the
        // resulting message.
        View view = finder.findRequiredView(source, R.id.md_loading_view, "field 'mMDLoadingView'");
        target.mMDLoadingView = (MDLoadingView) finder.castView(view, R.id.md_loading_view, "field 'mMDLoadingView'");
        return unbinder;
    }

    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    protected static class InnerUnbinder<T extends PersonalLikeAdapter.FooterViewHolder> implements Unbinder {
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public void unbind() {
            // The target is nulled after the first unbind, so a second call throws instead of
            // clearing the fields twice.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            target.mMDLoadingView = null;
            target = null;
        }
    }
}
