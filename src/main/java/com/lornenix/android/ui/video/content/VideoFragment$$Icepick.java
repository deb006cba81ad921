/*
 * Saves and restores VideoFragment's current pager index in a Bundle. save writes the superclass
 * state first and then mCurrentItem. restore reads mCurrentItem back before restoring the
 * superclass state. A null bundle is ignored, so the fragment keeps its initial index when it is
 * first created.
 */
package com.lornenix.android.ui.video.content;

import android.os.Bundle;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

public class VideoFragment$$Icepick<T extends VideoFragment> extends Injector.Object<T> {
  private static final Map<String, Bundler<?>> BUNDLERS = new HashMap<String, Bundler<?>>();
  private static final Injector.Helper H = new Injector.Helper("com.lornenix.android.ui.video.content.VideoFragment$$Icepick.", BUNDLERS);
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
