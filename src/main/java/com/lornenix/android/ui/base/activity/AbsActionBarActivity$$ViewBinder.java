/*
 * Butter Knife binding for AbsActionBarActivity. It lets the parent binder create the unbinder and
 * bind the status bar box, then looks up the five action bar views and writes them into the
 * activity's package-private fields. createUnbinder is overridden so the parent's bind builds this
 * subclass's unbinder. That unbinder adds no clearing of its own, so unbind nulls only the
 * parent's field.
 */
package com.lornenix.android.ui.base.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.lornenix.android.R;

public class AbsActionBarActivity$$ViewBinder<T extends AbsActionBarActivity> extends AbsActivity$$ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    // The cast holds because super.bind gets its unbinder from the createUnbinder override below.
    InnerUnbinder unbinder = (InnerUnbinder) super.bind(finder, target, source);
    View view;
    // findRequiredView throws with the quoted field description when the layout has no view with
    // this id, so every action bar layout must contain all five ids.
    view = finder.findRequiredView(source, R.id.action_bar_bg, "field 'mActionBarBg'");
    // Stored as a plain View, so no cast is needed, the same as for the divider below.
    target.mActionBarBg = view;
    view = finder.findRequiredView(source, R.id.action_bar_back, "field 'mActionBack'");
    // castView converts the found view to the field's declared type, here ImageView, and throws
    // with the description if the view is another type.
    target.mActionBack = finder.castView(view, R.id.action_bar_back, "field 'mActionBack'");
    view = finder.findRequiredView(source, R.id.action_bar_tools, "field 'mActionBarTools'");
    target.mActionBarTools = finder.castView(view, R.id.action_bar_tools, "field 'mActionBarTools'");
    view = finder.findRequiredView(source, R.id.action_bar_title, "field 'mActionBarTitle'");
    target.mActionBarTitle = finder.castView(view, R.id.action_bar_title, "field 'mActionBarTitle'");
    view = finder.findRequiredView(source, R.id.action_bar_divider, "field 'mActionBarDivider'");
    target.mActionBarDivider = view;
    return unbinder;
  }

  @Override protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  public static class InnerUnbinder<T extends AbsActionBarActivity> extends AbsActivity$$ViewBinder.InnerUnbinder<T> {
    protected InnerUnbinder(T target) {
      super(target);
    }
  }
}
