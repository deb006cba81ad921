/*
 * Binds ShareAdapter.ItemViewHolder's title text and clickable box by id from a source, then
 * returns an unbinder that nulls both fields again.
 */
package com.lornenix.android.ui.share.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lornenix.android.R;

/**
 * Generated code from Butter Knife. Do not modify!
 */
public class ShareAdapter$ItemViewHolder$$ViewBinder<T extends ShareAdapter.ItemViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder keeps the holder so unbind can clear the two fields set below.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails the bind when the item layout lacks an id, so R.id.title and
    // R.id.share_box must both exist in that layout.
    view = finder.findRequiredView(source, R.id.title, "field 'mTitleText'");
    target.mTitleText = finder.castView(view, R.id.title, "field 'mTitleText'");
    view = finder.findRequiredView(source, R.id.share_box, "field 'mShareBox'");
    target.mShareBox = finder.castView(view, R.id.share_box, "field 'mShareBox'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends ShareAdapter.ItemViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public void unbind() {
      // The first call clears target after nulling both fields, so unbinding twice throws here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.mTitleText = null;
      target.mShareBox = null;
      this.target = null;
    }
  }
}
