/*
 * Binds the five views of a history row holder by id, and returns an unbinder that sets those same
 * fields back to null. Each view is looked up as required and cast to the field's type, so a
 * missing or mismatched view fails at bind time and not when it is later used.
 */
package com.lornenix.android.ui.personal.history.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lornenix.android.R;

public class PersonalHistoryAdapter$ItemViewHolder$$ViewBinder<T extends PersonalHistoryAdapter.ItemViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each pair finds the view, then casts it to the field type. The quoted string names the field
    // in any error.
    view = finder.findRequiredView(source, R.id.title_text, "field 'mTitleText'");
    target.mTitleText = finder.castView(view, R.id.title_text, "field 'mTitleText'");
    view = finder.findRequiredView(source, R.id.source_text, "field 'mSourceText'");
    target.mSourceText = finder.castView(view, R.id.source_text, "field 'mSourceText'");
    view = finder.findRequiredView(source, R.id.cover_simple, "field 'mDraweeView'");
    target.mDraweeView = finder.castView(view, R.id.cover_simple, "field 'mDraweeView'");
    view = finder.findRequiredView(source, R.id.video_duration, "field 'mDuration'");
    target.mDuration = finder.castView(view, R.id.video_duration, "field 'mDuration'");
    view = finder.findRequiredView(source, R.id.detail_content_view, "field 'mContentView'");
    target.mContentView = finder.castView(view, R.id.detail_content_view, "field 'mContentView'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends PersonalHistoryAdapter.ItemViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public void unbind() {
      // Throws on a second call. The five fields are cleared in the order they were bound, and
      // then the target is released.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.mTitleText = null;
      target.mSourceText = null;
      target.mDraweeView = null;
      target.mDuration = null;
      target.mContentView = null;
      target = null;
    }
  }
}
