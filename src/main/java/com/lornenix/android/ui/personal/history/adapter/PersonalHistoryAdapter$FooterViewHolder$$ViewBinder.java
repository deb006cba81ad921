/*
 * Binds the history footer holder's loading view by id and returns an unbinder that clears that
 * view again.
 */
package com.lornenix.android.ui.personal.history.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lornenix.android.R;

public class PersonalHistoryAdapter$FooterViewHolder$$ViewBinder<T extends PersonalHistoryAdapter.FooterViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails when the layout has no view with this id, and the string names the
    // field in that message.
    view = finder.findRequiredView(source, R.id.md_loading_view, "field 'mMDLoadingView'");
    target.mMDLoadingView = finder.castView(view, R.id.md_loading_view, "field 'mMDLoadingView'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends PersonalHistoryAdapter.FooterViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public void unbind() {
      // A second unbind throws, because the first one cleared the target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.mMDLoadingView = null;
      target = null;
    }
  }
}
