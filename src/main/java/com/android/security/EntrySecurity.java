/*
 * Declares three static native methods, implemented outside Java; the class holds no Java logic.
 */
package com.android.security;

import android.content.Context;

public class EntrySecurity {

    public static native boolean isSignature(Context context, boolean debug);

    public static native String  getSignature(Context context);

    public static native String  getRequestToken();


}
