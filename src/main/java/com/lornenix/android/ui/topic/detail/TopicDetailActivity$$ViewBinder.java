/*
 * Binds the activity's pager view after the parent binder has bound the base action-bar views. The
 * unbinder type extends the parent's, so the parent's teardown still applies. The required lookup
 * throws with the given field description if the layout has no view with that id, and the cast
 * fails if the view is not a BoundaryViewPager.
 */
package com.lornenix.android.ui.topic.detail;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.android.ui.viewpager.BoundaryViewPager;
import com.lornenix.android.R;
import com.lornenix.android.ui.base.activity.AbsActionBarActivity$$ViewBinder;

public class TopicDetailActivity$$ViewBinder<T extends TopicDetailActivity> extends AbsActionBarActivity$$ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        InnerUnbinder unbinder = (InnerUnbinder) super.bind(finder, target, source);
        View view;
        view = finder.findRequiredView(source, R.id.view_pager, "field 'mViewPager'");
        target.mViewPager = (BoundaryViewPager) finder.castView(view, R.id.view_pager, "field 'mViewPager'");
        return unbinder;
    }

    @Override
    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    protected static class InnerUnbinder<T extends TopicDetailActivity> extends AbsActionBarActivity$$ViewBinder.InnerUnbinder<T> {
        protected InnerUnbinder(T target) {
            super(target);
        }
    }
}
