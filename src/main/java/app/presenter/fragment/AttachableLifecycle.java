/*
 * Fragment-lifecycle presenter that can be re-bound to a new host through attachHost, as
 * BaseFragment does when a fragment is re-attached.
 */
package app.presenter.fragment;

import android.os.Bundle;

public interface AttachableLifecycle {
    void attachHost(ViewAttachable viewAttachable);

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
