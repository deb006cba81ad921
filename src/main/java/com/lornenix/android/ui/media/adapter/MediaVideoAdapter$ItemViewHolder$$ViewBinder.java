/*
 * Binds six view fields of a MediaVideoAdapter.ItemViewHolder, including the duration label and
 * the detail content view, by resource id through a ButterKnife Finder, and returns an Unbinder
 * that nulls them again. The class is not final and builds its unbinder through createUnbinder, so
 * a subclass can return its own InnerUnbinder subtype.
 */
package com.lornenix.android.ui.media.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lornenix.android.R;

public class MediaVideoAdapter$ItemViewHolder$$ViewBinder<T extends MediaVideoAdapter.ItemViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each view is required: if an id is absent or castView meets the wrong type, binding fails,
    // and the quoted field name shows which one.
    view = finder.findRequiredView(source, R.id.title_text, "field 'mTitleText'");
    target.mTitleText = finder.castView(view, R.id.title_text, "field 'mTitleText'");
    view = finder.findRequiredView(source, R.id.source_text, "field 'mSourceText'");
    target.mSourceText = finder.castView(view, R.id.source_text, "field 'mSourceText'");
    view = finder.findRequiredView(source, R.id.play_text, "field 'mPlayText'");
    target.mPlayText = finder.castView(view, R.id.play_text, "field 'mPlayText'");
    view = finder.findRequiredView(source, R.id.cover_simple, "field 'mDraweeView'");
    target.mDraweeView = finder.castView(view, R.id.cover_simple, "field 'mDraweeView'");
    view = finder.findRequiredView(source, R.id.video_duration, "field 'mDuration'");
    target.mDuration = finder.castView(view, R.id.video_duration, "field 'mDuration'");
    view = finder.findRequiredView(source, R.id.detail_content_view, "field 'mContentView'");
    target.mContentView = finder.castView(view, R.id.detail_content_view, "field 'mContentView'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends MediaVideoAdapter.ItemViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public void unbind() {
      // The holder reference is cleared at the end, so a repeated unbind throws instead of
      // silently doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.mTitleText = null;
      target.mSourceText = null;
      target.mPlayText = null;
      target.mDraweeView = null;
      target.mDuration = null;
      target.mContentView = null;
      target = null;
    }
  }
}
