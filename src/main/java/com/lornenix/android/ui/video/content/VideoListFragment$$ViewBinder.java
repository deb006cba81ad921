/*
 * Binds the four view fields of a VideoListFragment and returns an unbinder that nulls those same
 * fields. Each view is looked up as required in the source by resource id and cast to the field's
 * type. The field name in each message identifies which binding failed. createUnbinder is a hook a
 * subclass can override to supply its own unbinder.
 */
package com.lornenix.android.ui.video.content;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lornenix.android.R;

public class VideoListFragment$$ViewBinder<T extends VideoListFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    target.mRefreshLayout = finder.castView(
        finder.findRequiredView(source, R.id.video_refresh_layout, "field 'mRefreshLayout'"), R.id.video_refresh_layout, "field 'mRefreshLayout'");
    target.mListView = finder.castView(
        finder.findRequiredView(source, R.id.video_list_view, "field 'mListView'"), R.id.video_list_view, "field 'mListView'");
    target.mStatusStub = finder.castView(
        finder.findRequiredView(source, R.id.status_stub, "field 'mStatusStub'"), R.id.status_stub, "field 'mStatusStub'");
    target.mUpdateTips = finder.castView(
        finder.findRequiredView(source, R.id.update_tips, "field 'mUpdateTips'"), R.id.update_tips, "field 'mUpdateTips'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends VideoListFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public void unbind() {
      T target = this.target;
      // A second unbind finds target already null and throws, so each unbinder clears its bindings
      // at most once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.mRefreshLayout = null;
      target.mListView = null;
      target.mStatusStub = null;
      target.mUpdateTips = null;
      this.target = null;
    }
  }
}
