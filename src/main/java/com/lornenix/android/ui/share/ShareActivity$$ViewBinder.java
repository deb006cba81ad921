/*
 * Binds ShareActivity's four view fields to views in the given source by id, on top of whatever
 * the superclass binder binds.
 */
package com.lornenix.android.ui.share;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.lornenix.android.R;
import com.lornenix.android.ui.base.activity.AbsActivity$$ViewBinder;

public class ShareActivity$$ViewBinder<T extends ShareActivity> extends AbsActivity$$ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The cast depends on the superclass binder returning the unbinder made by createUnbinder
    // below.
    ShareActivity$$ViewBinder.InnerUnbinder unbinder = (ShareActivity$$ViewBinder.InnerUnbinder) super.bind(finder, target, source);
    View view;
    // findRequiredView fails with the quoted field description when the id is absent, and castView
    // converts the view to the field's type.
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

  @Override
  protected ShareActivity$$ViewBinder.InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Adds nothing to its parent, so createUnbinder can return an unbinder typed to ShareActivity.
   */
  protected static class InnerUnbinder<T extends ShareActivity> extends AbsActivity$$ViewBinder.InnerUnbinder<T> {
    protected InnerUnbinder(T target) {
      super(target);
    }
  }
}
