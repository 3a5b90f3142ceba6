// Stand-in for the native library loader (ReLinker) that loads the crash reporter's ANR plugin:
// no native library can be loaded on this host, so it loads nothing.
package com.getkeepsafe.relinker;

import android.content.Context;

public class ReLinker {
    /**
     * Unlike ReLinker, loads nothing.
     */
    public static void loadLibrary(Context context, String library, String version, Object listener) {
    }
}
