/*
 * Wires the six views of a video row holder to their layout ids and undoes that wiring. These
 * include the clickable content container and the cover image. Each step in bind pairs
 * findRequiredView with castView on the same id, plus a field description used in error text. A
 * missing or mistyped view stops binding with an exception. The InnerUnbinder holds the target so
 * that a single unbind can null each field bind set.
 */
package com.lornenix.android.ui.topic.detail.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lornenix.android.R;

public class TopicDetailAdapter$ItemViewHolder$$ViewBinder<T extends TopicDetailAdapter.ItemViewHolder> implements ViewBinder<T> {
  /** {@inheritDoc} */
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    // Creating the unbinder through the protected factory lets a subclass supply its own unbinder
    // that holds the same target.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = (View) finder.findRequiredView(source, R.id.title_text, "field 'mTitleText'");
    target.mTitleText = (TextView) finder.castView(view, R.id.title_text, "field 'mTitleText'");

    view = (View) finder.findRequiredView(source, R.id.source_text, "field 'mSourceText'");
    target.mSourceText = (TextView) finder.castView(view, R.id.source_text, "field 'mSourceText'");

    view = (View) finder.findRequiredView(source, R.id.play_text, "field 'mPlayText'");
    target.mPlayText = (TextView) finder.castView(view, R.id.play_text, "field 'mPlayText'");

    view = (View) finder.findRequiredView(source, R.id.cover_simple, "field 'mDraweeView'");
    target.mDraweeView = (SimpleDraweeView) finder.castView(view, R.id.cover_simple, "field 'mDraweeView'");

    view = (View) finder.findRequiredView(source, R.id.video_duration, "field 'mDuration'");
    target.mDuration = (TextView) finder.castView(view, R.id.video_duration, "field 'mDuration'");

    view = (View) finder.findRequiredView(source, R.id.detail_content_view, "field 'mContentView'");
    target.mContentView = (ViewGroup) finder.castView(view, R.id.detail_content_view, "field 'mContentView'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends TopicDetailAdapter.ItemViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.mTitleText = null;
      target.mSourceText = null;
      target.mPlayText = null;
      target.mDraweeView = null;
      target.mDuration = null;
      target.mContentView = null;
      // Dropping the reference releases the holder and makes any later unbind throw at the check
      // above.
      this.target = null;
    }

  }
}
