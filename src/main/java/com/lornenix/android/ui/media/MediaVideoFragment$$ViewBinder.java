/*
 * Binds a video fragment's list view. bind finds the required view with id listView in source,
 * casts it and stores it in mListView. It returns an unbinder holding the target.
 */
package com.lornenix.android.ui.media;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lornenix.android.R;

public class MediaVideoFragment$$ViewBinder<T extends MediaVideoFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.listView, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.listView, "field 'mListView'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Allows one unbind per target: unbind clears mListView and then drops the target reference.
   */
  protected static class InnerUnbinder<T extends MediaVideoFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Calling unbind again finds no target and throws rather than silently doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.mListView = null;
      this.target = null;
    }
  }
}
