/*
 * Butter Knife binding for AbsActivity: bind finds the status bar box in the given source and
 * stores it in mStatusBox, and returns an unbinder that clears that field again. Subclass binders
 * extend it and override createUnbinder so their own unbinder type is returned.
 */
package com.lornenix.android.ui.base.activity;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lornenix.android.R;

public class AbsActivity$$ViewBinder<T extends AbsActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    // Built through the overridable factory so subclass binders can return their own unbinder from
    // this same call.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.status_bar_box, "field 'mStatusBox'");
    target.mStatusBox = finder.castView(view, R.id.status_bar_box, "field 'mStatusBox'");
    return unbinder;
  }

  /**
   * Hook overridden by subclass binders.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  public static class InnerUnbinder<T extends AbsActivity> implements Unbinder {
    /**
     * Set to null after the first unbind, which is how a second call is detected.
     */
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public void unbind() {
      T target = this.target;
      // A second unbind throws instead of passing silently.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.mStatusBox = null;
      this.target = null;
    }
  }
}
