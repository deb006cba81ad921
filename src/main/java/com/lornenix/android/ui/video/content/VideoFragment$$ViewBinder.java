/*
 * Binds VideoFragment's tab strip and pager from the inflated layout, and clears them again on
 * unbind. bind looks up both required views by id, casts them into the target's fields and returns
 * an unbinder that holds the target. unbind sets both fields to null and drops the target, so
 * calling unbind a second time throws IllegalStateException.
 */
package com.lornenix.android.ui.video.content;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lornenix.android.R;

public class VideoFragment$$ViewBinder<T extends VideoFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    target.mTabLayout = (TabLayout) finder.castView((View) finder.findRequiredView(source, R.id.tab_layout, "field 'mTabLayout'"), R.id.tab_layout, "field 'mTabLayout'");
    target.mViewPager = (ViewPager) finder.castView((View) finder.findRequiredView(source, R.id.video_view_pager, "field 'mViewPager'"), R.id.video_view_pager, "field 'mViewPager'");
    return unbinder;
  }

  /**
   * Protected factory, so a subclass binder can supply its own unbinder for the same target.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends VideoFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.mTabLayout = null;
      target.mViewPager = null;
      this.target = null;
    }
  }
}
