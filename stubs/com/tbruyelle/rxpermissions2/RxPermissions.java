// Stand-in for RxPermissions, which no registry serves here: its ensure transformer turns each
// trigger into true when the activity holds every one of the permissions, false otherwise; it
// shows no request dialog.
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import io.reactivex.ObservableTransformer;

public class RxPermissions {
    /** The item that triggers the permission check. */
    public static final Object TRIGGER = new Object();

    public final FragmentActivity activity;

    public RxPermissions(FragmentActivity activity) {
        this.activity = activity;
    }

    public <T> ObservableTransformer<T, Boolean> ensure(String... permissions) {
        return trigger -> trigger.map(t -> {
            // No permissions gives true here; RxPermissions throws instead.
            for (String name : permissions) {
                if (ContextCompat.checkSelfPermission(activity, name) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
            return true;
        });
    }
}
