// Stand-in for the ads SDK's start listener; the status it is given is empty.
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(Object status);
}
