package com.bugsnag.android;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Bugsnag crash-reporting client (com.bugsnag.android.Bugsnag): no report is
 * sent anywhere; the start and each breadcrumb go to the log.
 */
public final class Bugsnag {
    private Bugsnag() {
    }

    /**
     * Unlike Bugsnag, catches no crashes.
     */
    public static void start(Context context) {
        Log.i("Bugsnag", "crash reporting started for " + context.getPackageName());
    }

    public static void leaveBreadcrumb(String message) {
        Log.i("Bugsnag", message);
    }
}
