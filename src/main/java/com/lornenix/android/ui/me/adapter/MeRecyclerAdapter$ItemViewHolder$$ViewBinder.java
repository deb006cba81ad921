/*
 * Fills the six view fields of a settings-row holder: the two dividers, icon, title, tips text and
 * the clickable content box. Each field is found by id in the source and cast to its declared type
 * before assignment. The returned unbinder later nulls all six fields and drops its target
 * reference; calling it again throws IllegalStateException.
 */
package com.lornenix.android.ui.me.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lornenix.android.R;

public class MeRecyclerAdapter$ItemViewHolder$$ViewBinder<T extends MeRecyclerAdapter.ItemViewHolder> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        InnerUnbinder<T> unbinder = createUnbinder(target);
        // mTopDivider is declared as a plain View, so the found view is stored without castView.
        View view = finder.findRequiredView(source, R.id.top_divider, "field 'mTopDivider'");
        target.mTopDivider = view;
        view = finder.findRequiredView(source, R.id.bottom_divider, "field 'mBottomDivider'");
        // bottom_divider must really be a ViewGroup in the layout, or castView fails here.
        target.mBottomDivider = (ViewGroup) finder.castView(view, R.id.bottom_divider, "field 'mBottomDivider'");
        view = finder.findRequiredView(source, R.id.icon, "field 'mIcon'");
        target.mIcon = (ImageView) finder.castView(view, R.id.icon, "field 'mIcon'");
        view = finder.findRequiredView(source, R.id.title, "field 'mTitleText'");
        target.mTitleText = (TextView) finder.castView(view, R.id.title, "field 'mTitleText'");
        view = finder.findRequiredView(source, R.id.tips, "field 'mTips'");
        target.mTips = (TextView) finder.castView(view, R.id.tips, "field 'mTips'");
        view = finder.findRequiredView(source, R.id.content_box, "field 'mContentView'");
        target.mContentView = (ViewGroup) finder.castView(view, R.id.content_box, "field 'mContentView'");
        return unbinder;
    }

    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    protected static class InnerUnbinder<T extends MeRecyclerAdapter.ItemViewHolder> implements Unbinder {
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public void unbind() {
            // target doubles as the bound flag: once it is null, no fields are left to clear.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            target.mTopDivider = null;
            target.mBottomDivider = null;
            target.mIcon = null;
            target.mTitleText = null;
            target.mTips = null;
            target.mContentView = null;
            target = null;
        }
    }
}
