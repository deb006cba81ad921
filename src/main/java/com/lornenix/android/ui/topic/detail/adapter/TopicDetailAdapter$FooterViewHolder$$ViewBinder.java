/*
 * Connects a footer holder's loading view to its layout and clears that link later. bind looks up
 * the view by id, casts it and stores it on the holder, then returns an unbinder that nulls the
 * field once.
 */
package com.lornenix.android.ui.topic.detail.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lornenix.android.R;
import com.lornenix.android.ui.base.widget.md.MDLoadingView;

public class TopicDetailAdapter$FooterViewHolder$$ViewBinder<T extends TopicDetailAdapter.FooterViewHolder> implements ViewBinder<T> {
  /** {@inheritDoc} */
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The quoted field description is used in the error raised when the id is missing or the view
    // has another type.
    view = (View) finder.findRequiredView(source, R.id.md_loading_view, "field 'mMDLoadingView'");
    target.mMDLoadingView = (MDLoadingView) finder.castView(view, R.id.md_loading_view, "field 'mMDLoadingView'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends TopicDetailAdapter.FooterViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind fails here because the first one drops the holder reference below.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.mMDLoadingView = null;
      this.target = null;
    }

  }
}
