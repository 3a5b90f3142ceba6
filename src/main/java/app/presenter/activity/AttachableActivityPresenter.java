/*
 * Lifecycle presenter that a recreated activity re-binds to itself with attachView when it reuses
 * a retained instance.
 */
package app.presenter.activity;

import android.os.Bundle;

public interface AttachableActivityPresenter {
    void attachView(ActivityView activityView);

    void handleDestroy(boolean z);

    void onCreate(Bundle bundle);

    void onPause();

    void onRestart();

    void onResume();

    void onSaveState(Bundle bundle);

    void onStart();

    void onStop();
}
