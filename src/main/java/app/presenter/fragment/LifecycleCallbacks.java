/*
 * Receiver of the fragment lifecycle events BaseDelegate forwards, one method per
 * AttachableLifecycle event except attachHost.
 */
package app.presenter.fragment;

import android.os.Bundle;

public interface LifecycleCallbacks {
    void onActivityCreated(Bundle bundle);

    void onCreateView(Bundle bundle);

    void onDestroy();

    void onDestroyView();

    void onPause();

    void onResume();

    void onSaveState();

    void onStart();

    void onStop();

    void onViewCreated(Bundle bundle);
}
