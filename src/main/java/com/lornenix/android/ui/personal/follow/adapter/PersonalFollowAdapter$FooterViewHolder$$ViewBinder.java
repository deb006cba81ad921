/*
 * Binds FooterViewHolder's loading view. bind looks up md_loading_view as a required view in
 * source, casts it into mMDLoadingView, and returns an unbinder that later clears that field.
 */
package com.lornenix.android.ui.personal.follow.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lornenix.android.R;
import com.lornenix.android.ui.base.widget.md.MDLoadingView;

public class PersonalFollowAdapter$FooterViewHolder$$ViewBinder<T extends PersonalFollowAdapter.FooterViewHolder> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // The field takes two finder calls with the same id and label: one on source, one on the
        // view it returns.
        view = finder.findRequiredView(source, R.id.md_loading_view, "field 'mMDLoadingView'");
        target.mMDLoadingView = finder.castView(view, R.id.md_loading_view, "field 'mMDLoadingView'");
        return unbinder;
    }

    /**
     * Overridable hook so a subclass can return its own InnerUnbinder for the same target.
     */
    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    protected static class InnerUnbinder<T extends PersonalFollowAdapter.FooterViewHolder> implements Unbinder {
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public void unbind() {
            // A second unbind fails, because the first call sets target to null.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            target.mMDLoadingView = null;
            target = null;
        }
    }
}
