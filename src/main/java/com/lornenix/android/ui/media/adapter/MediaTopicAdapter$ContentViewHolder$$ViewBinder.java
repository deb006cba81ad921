/*
 * Binds the six view fields of a MediaTopicAdapter.ContentViewHolder to views found under a source
 * object through a ButterKnife Finder, and returns an Unbinder that clears those same fields. bind
 * looks up each view by resource id and casts it to the field's type. The Unbinder holds the
 * holder until unbind is called, then drops the reference.
 */
package com.lornenix.android.ui.media.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lornenix.android.R;

public final class MediaTopicAdapter$ContentViewHolder$$ViewBinder<T extends MediaTopicAdapter.ContentViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = new InnerUnbinder<>(target);
    View view;
    // Each lookup is required, so a layout missing one of these ids, or holding a view of the
    // wrong type at castView, makes bind fail. The quoted text names the field in that failure.
    view = finder.findRequiredView(source, R.id.title_text, "field 'mTitleText'");
    target.mTitleText = finder.castView(view, R.id.title_text, "field 'mTitleText'");
    view = finder.findRequiredView(source, R.id.video_num_text, "field 'mVideoNumText'");
    target.mVideoNumText = finder.castView(view, R.id.video_num_text, "field 'mVideoNumText'");
    view = finder.findRequiredView(source, R.id.follow_num_text, "field 'mFollowNumText'");
    target.mFollowNumText = finder.castView(view, R.id.follow_num_text, "field 'mFollowNumText'");
    view = finder.findRequiredView(source, R.id.play_text, "field 'mPlayText'");
    target.mPlayText = finder.castView(view, R.id.play_text, "field 'mPlayText'");
    view = finder.findRequiredView(source, R.id.cover_simple, "field 'mDraweeView'");
    target.mDraweeView = finder.castView(view, R.id.cover_simple, "field 'mDraweeView'");
    view = finder.findRequiredView(source, R.id.content_view, "field 'mContentView'");
    target.mContentView = finder.castView(view, R.id.content_view, "field 'mContentView'");
    return unbinder;
  }

  protected static final class InnerUnbinder<T extends MediaTopicAdapter.ContentViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public void unbind() {
      // A second call finds target already nulled by the first and throws, so each unbinder can be
      // used only once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.mTitleText = null;
      target.mVideoNumText = null;
      target.mFollowNumText = null;
      target.mPlayText = null;
      target.mDraweeView = null;
      target.mContentView = null;
      target = null;
    }
  }
}
