/*
 * Looks up the thirteen views of a topic row by resource id and stores each in the matching field
 * of an ItemViewHolder, then returns an Unbinder that clears those same fields. The Unbinder keeps
 * the holder until unbind, which nulls every field and then its own reference, so a second unbind
 * throws IllegalStateException. Every lookup is required, so the row layout must contain each
 * listed id with a view of the field's type.
 */
package com.lornenix.android.ui.topic.content.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lornenix.android.R;

public class TopicRecyclerAdapter$ItemViewHolder$$ViewBinder<T extends TopicRecyclerAdapter.ItemViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // createUnbinder is protected, so a subclass binder can return its own InnerUnbinder subclass.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // castView checks the found view against the field's type and names the field in its message,
    // so a topic_content_view that is not a ViewGroup fails here.
    target.mContentView = (ViewGroup) finder.castView((View) finder.findRequiredView(source, R.id.topic_content_view, "field 'mContentView'"), R.id.topic_content_view, "field 'mContentView'");
    target.mTitleText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.title, "field 'mTitleText'"), R.id.title, "field 'mTitleText'");
    target.mUpdateText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.time, "field 'mUpdateText'"), R.id.time, "field 'mUpdateText'");
    target.mPlayText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.play, "field 'mPlayText'"), R.id.play, "field 'mPlayText'");
    target.mCover1Box = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.cover1_box, "field 'mCover1Box'"), R.id.cover1_box, "field 'mCover1Box'");
    target.mCover1Drawee = (SimpleDraweeView) finder.castView((View) finder.findRequiredView(source, R.id.cover1_simple, "field 'mCover1Drawee'"), R.id.cover1_simple, "field 'mCover1Drawee'");
    target.mCover1Title = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.cover1_title, "field 'mCover1Title'"), R.id.cover1_title, "field 'mCover1Title'");
    target.mCover2Box = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.cover2_box, "field 'mCover2Box'"), R.id.cover2_box, "field 'mCover2Box'");
    target.mCover2Drawee = (SimpleDraweeView) finder.castView((View) finder.findRequiredView(source, R.id.cover2_simple, "field 'mCover2Drawee'"), R.id.cover2_simple, "field 'mCover2Drawee'");
    target.mCover2Title = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.cover2_title, "field 'mCover2Title'"), R.id.cover2_title, "field 'mCover2Title'");
    target.mCover3Box = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.cover3_box, "field 'mCover3Box'"), R.id.cover3_box, "field 'mCover3Box'");
    target.mCover3Drawee = (SimpleDraweeView) finder.castView((View) finder.findRequiredView(source, R.id.cover3_simple, "field 'mCover3Drawee'"), R.id.cover3_simple, "field 'mCover3Drawee'");
    // The third caption field is found by more_title, not a cover3 id, matching the @BindView on
    // mCover3Title.
    target.mCover3Title = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.more_title, "field 'mCover3Title'"), R.id.more_title, "field 'mCover3Title'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the bound holder so unbind can clear exactly the fields bind filled; the reference is
   * null after the first unbind.
   */
  protected static class InnerUnbinder<T extends TopicRecyclerAdapter.ItemViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target means unbind already ran, so a repeated call throws instead of quietly doing
      // nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.mContentView = null;
      target.mTitleText = null;
      target.mUpdateText = null;
      target.mPlayText = null;
      target.mCover1Box = null;
      target.mCover1Drawee = null;
      target.mCover1Title = null;
      target.mCover2Box = null;
      target.mCover2Drawee = null;
      target.mCover2Title = null;
      target.mCover3Box = null;
      target.mCover3Drawee = null;
      target.mCover3Title = null;
      // Dropping the reference lets the holder be collected and arms the check above for any later
      // call.
      this.target = null;
    }

  }
}
