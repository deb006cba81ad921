// Stand-in for Android's hidden framework interface com.android.internal.util.Predicate, which the
// Fresco libraries call and which Android 15 (the Robolectric host, sdk 35) no longer has.
package com.android.internal.util;

public interface Predicate<T> {

    boolean apply(T t);
}
