/*
 * Binds HomeActivity's view pager and its three tab labels and tab containers from the layout onto
 * the activity's fields, after the base activity binder has bound its own views. The unbinder
 * returned by the base binder is cast to this file's InnerUnbinder, the type createUnbinder
 * produces.
 */
package com.lornenix.android.ui.home;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.lornenix.android.R;
import com.lornenix.android.ui.base.activity.AbsActivity$$ViewBinder;

public class HomeActivity$$ViewBinder<T extends HomeActivity> extends AbsActivity$$ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    HomeActivity$$ViewBinder.InnerUnbinder unbinder = (HomeActivity$$ViewBinder.InnerUnbinder) super.bind(finder, target, source);
    // Each lookup uses findRequiredView, so a layout missing any of these ids fails at bind time
    // instead of leaving a null field; the quoted field name appears in that failure's message.
    target.mViewPager = finder.castView(finder.findRequiredView(source, R.id.view_pager, "field 'mViewPager'"), R.id.view_pager, "field 'mViewPager'");
    target.mVideoText = finder.castView(finder.findRequiredView(source, R.id.btn_video, "field 'mVideoText'"), R.id.btn_video, "field 'mVideoText'");
    target.mVideoRl = finder.castView(finder.findRequiredView(source, R.id.rl_video, "field 'mVideoRl'"), R.id.rl_video, "field 'mVideoRl'");
    target.mMovieText = finder.castView(finder.findRequiredView(source, R.id.btn_movie, "field 'mMovieText'"), R.id.btn_movie, "field 'mMovieText'");
    target.mMovieRl = finder.castView(finder.findRequiredView(source, R.id.rl_movie, "field 'mMovieRl'"), R.id.rl_movie, "field 'mMovieRl'");
    target.mMeText = finder.castView(finder.findRequiredView(source, R.id.btn_me, "field 'mMeText'"), R.id.btn_me, "field 'mMeText'");
    target.mMeRl = finder.castView(finder.findRequiredView(source, R.id.rl_me, "field 'mMeRl'"), R.id.rl_me, "field 'mMeRl'");
    return unbinder;
  }

  @Override
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  /**
   * Adds no behaviour to the base unbinder beyond narrowing its target type to HomeActivity.
   */
  protected static class InnerUnbinder<T extends HomeActivity> extends AbsActivity$$ViewBinder.InnerUnbinder<T> {
    protected InnerUnbinder(T target) {
      super(target);
    }
  }
}
