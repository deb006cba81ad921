/*
 * Binds ShareDialog's recycler, background box, content view and cancel label by id from a source
 * through a Finder, then returns an unbinder that clears those fields. Each lookup uses
 * findRequiredView, so an id missing from the layout makes the bind fail rather than leave a field
 * null.
 */
package com.lornenix.android.ui.share;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lornenix.android.R;

/**
 * Generated code from Butter Knife. Do not modify!
 */
public class ShareDialog$$ViewBinder<T extends ShareDialog> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder holds the same target, so unbind can clear every field assigned below.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.rcv_share_content, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.rcv_share_content, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.share_box, "field 'mShareBg'");
    target.mShareBg = finder.castView(view, R.id.share_box, "field 'mShareBg'");
    view = finder.findRequiredView(source, R.id.share_content_view, "field 'mContentView'");
    target.mContentView = finder.castView(view, R.id.share_content_view, "field 'mContentView'");
    view = finder.findRequiredView(source, R.id.txt_cancel, "field 'mCancel'");
    target.mCancel = finder.castView(view, R.id.txt_cancel, "field 'mCancel'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends ShareDialog> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public void unbind() {
      // The first unbind nulls target at its end, so calling unbind a second time throws here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.mRecyclerView = null;
      target.mShareBg = null;
      target.mContentView = null;
      target.mCancel = null;
      this.target = null;
    }
  }
}
