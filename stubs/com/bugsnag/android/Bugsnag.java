package com.bugsnag.android;

import android.util.Log;

/**
 * Stand-in for the Bugsnag crash-reporting client (com.bugsnag.android.Bugsnag): no report is
 * sent anywhere; a breadcrumb goes to the log.
 */
public final class Bugsnag {
    private Bugsnag() {
    }

    public static void leaveBreadcrumb(String message) {
        Log.i("Bugsnag", message);
    }
}
