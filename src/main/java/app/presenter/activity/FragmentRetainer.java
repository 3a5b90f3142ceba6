/*
 * Locates or creates, by tag in a FragmentManager, a headless fragment whose store map survives
 * activity recreation. PresenterActivity.onCreate fills in retainedFragment; the manager is held
 * weakly.
 */
package app.presenter.activity;

import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class FragmentRetainer {
    public final WeakReference<FragmentManager> managerRef;
    public RetainedFragment retainedFragment;
    public final String tag;

    public static class RetainedFragment extends Fragment {
        public final HashMap<String, Object> store = new HashMap<>();

        @Override
        public void onCreate(Bundle state) {
            super.onCreate(state);
            // setRetainInstance(true) keeps this fragment instance, and with it the store map,
            // alive when the activity is recreated for a configuration change.
            setRetainInstance(true);
        }
    }

    public FragmentRetainer(FragmentManager fragmentManager, String str) {
        managerRef = new WeakReference<>(fragmentManager);
        tag = str;
    }
}
