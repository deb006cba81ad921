/*
 * Binds this activity's view pager on top of the parent binder, which binds the shared action bar
 * views. bind() calls super.bind first, and that returns the unbinder made by createUnbinder.
 * Because this class overrides createUnbinder to build its own InnerUnbinder, the cast in bind
 * holds. The pager is then looked up by its id and assigned straight to the activity's mViewPager
 * field.
 */
package com.lornenix.android.ui.video.detail;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.lornenix.android.R;
import com.lornenix.android.ui.base.activity.AbsActionBarActivity$$ViewBinder;

// Generated code from Butter Knife. Do not modify!
public class VideoDetailActivity$$ViewBinder<T extends VideoDetailActivity> extends AbsActionBarActivity$$ViewBinder<T> {
  @Override protected VideoDetailActivity$$ViewBinder.InnerUnbinder<T> createUnbinder(T target) {
    return new VideoDetailActivity$$ViewBinder.InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends VideoDetailActivity> extends
      AbsActionBarActivity$$ViewBinder.InnerUnbinder<T> {
    protected InnerUnbinder(T target) {
      super(target);
    }
  }

  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    VideoDetailActivity$$ViewBinder.InnerUnbinder unbinder = (VideoDetailActivity$$ViewBinder.InnerUnbinder) super.bind(finder, target, source);

    View view;
    // findRequiredView fails, quoting the field description, when the inflated layout has no view
    // with this id.
    view = finder.findRequiredView(source, R.id.view_pager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.view_pager, "field 'mViewPager'");

    return unbinder;
  }
}
