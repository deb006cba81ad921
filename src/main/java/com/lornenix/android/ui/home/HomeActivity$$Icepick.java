/*
 * Writes HomeActivity's selected-tab index mCurrentItem into a Bundle and reads it back. Save
 * calls the superclass first. Restore returns early on a null bundle and reads the field before
 * delegating to the superclass.
 */
package com.lornenix.android.ui.home;

import android.os.Bundle;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

public class HomeActivity$$Icepick<T extends HomeActivity> extends Injector.Object<T> {
  private static final Map<String, Bundler<?>> BUNDLERS = new HashMap<>();
  private static final Injector.Helper H = new Injector.Helper("com.lornenix.android.ui.home.HomeActivity$$Icepick.", BUNDLERS);

  @Override public void restore(T target, Bundle state) {
    if (state == null) return;
    target.mCurrentItem = H.getInt(state, "mCurrentItem");
    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    super.save(target, state);
    H.putInt(state, "mCurrentItem", target.mCurrentItem);
  }
}
