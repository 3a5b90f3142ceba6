/*
 * Lifecycle callbacks a presenter receives from its activity; handleDestroy is told whether
 * destruction is part of a configuration change.
 */
package app.presenter.activity;

import android.os.Bundle;

public interface ActivityPresenter {
    void handleDestroy(boolean isChangingConfig);

    void onCreate(Bundle state);

    void onPause();

    void onResume();

    void onRestart();

    void onSaveState(Bundle bundle);

    void onStart();

    void onStop();
}
