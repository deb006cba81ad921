/*
 * Attaches the footer holder's loading view, found by R.id.md_loading_view, to its mMDLoadingView
 * field and returns an Unbinder that later nulls that field; unbind may run only once, since a
 * second call throws IllegalStateException.
 */
package com.lornenix.android.ui.topic.content.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lornenix.android.R;
import com.lornenix.android.ui.base.widget.md.MDLoadingView;

public class TopicRecyclerAdapter$FooterViewHolder$$ViewBinder<T extends TopicRecyclerAdapter.FooterViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView fails when the view is absent, so a footer layout without md_loading_view
    // fails at bind time instead of leaving the field null.
    target.mMDLoadingView = (MDLoadingView) finder.castView((View) finder.findRequiredView(source, R.id.md_loading_view, "field 'mMDLoadingView'"), R.id.md_loading_view, "field 'mMDLoadingView'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends TopicRecyclerAdapter.FooterViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.mMDLoadingView = null;
      this.target = null;
    }

  }
}
