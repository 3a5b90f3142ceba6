package app.ui.message;

import app.presenter.activity.ActivityPresenter;

/**
 * Lifecycle events for the View associated with an activity screen.
 */
public interface MessageLifecycle extends ActivityPresenter {
}
