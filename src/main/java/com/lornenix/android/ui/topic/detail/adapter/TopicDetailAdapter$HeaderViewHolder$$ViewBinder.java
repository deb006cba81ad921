/*
 * Wires the six views of the topic header holder to their layout ids and undoes that wiring. bind
 * finds each required view in source, casts it to the field's type and assigns it on the target in
 * a fixed order. The first missing or mistyped id stops binding with an exception. The returned
 * InnerUnbinder keeps the target until unbind nulls all six fields and then its own reference, so
 * it works only once.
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

public class TopicDetailAdapter$HeaderViewHolder$$ViewBinder<T extends TopicDetailAdapter.HeaderViewHolder> implements ViewBinder<T> {
  /** {@inheritDoc} */
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is made before any lookup, through an overridable factory, so a subclass can
    // return its own unbinder type for the same target.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = (View) finder.findRequiredView(source, R.id.title_text, "field 'mTitleText'");
    target.mTitleText = (TextView) finder.castView(view, R.id.title_text, "field 'mTitleText'");

    view = (View) finder.findRequiredView(source, R.id.user_box, "field 'mUserBox'");
    target.mUserBox = (ViewGroup) finder.castView(view, R.id.user_box, "field 'mUserBox'");

    view = (View) finder.findRequiredView(source, R.id.user_avatar, "field 'mUserAvatar'");
    target.mUserAvatar = (SimpleDraweeView) finder.castView(view, R.id.user_avatar, "field 'mUserAvatar'");

    view = (View) finder.findRequiredView(source, R.id.user_name_text, "field 'mUserNameText'");
    target.mUserNameText = (TextView) finder.castView(view, R.id.user_name_text, "field 'mUserNameText'");

    view = (View) finder.findRequiredView(source, R.id.topic_digest_text, "field 'mTopicDigestText'");
    target.mTopicDigestText = (TextView) finder.castView(view, R.id.topic_digest_text, "field 'mTopicDigestText'");

    view = (View) finder.findRequiredView(source, R.id.play_text, "field 'mPlayText'");
    target.mPlayText = (TextView) finder.castView(view, R.id.play_text, "field 'mPlayText'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends TopicDetailAdapter.HeaderViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public void unbind() {
      T target = this.target;
      // target becomes null after the first unbind, so a repeated call throws instead of quietly
      // doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.mTitleText = null;
      target.mUserBox = null;
      target.mUserAvatar = null;
      target.mUserNameText = null;
      target.mTopicDigestText = null;
      target.mPlayText = null;
      this.target = null;
    }

  }
}
