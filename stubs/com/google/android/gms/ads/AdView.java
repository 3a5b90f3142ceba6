// Stand-in for the ads SDK's banner view, which no registry serves here: a plain empty view;
// loading a request shows nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Loads an ad request: nothing to load. */
    public void loadAd(AdRequest request) {
    }
}
