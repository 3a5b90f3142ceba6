// Stand-in for the ads SDK's start: no ad service can be had here, so it reports the start as
// complete at once.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        // Passes null; SDK doesn't.
        listener.onInitializationComplete(null);
    }
}
