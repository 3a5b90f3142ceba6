package app.ui.message;

import app.presenter.activity.PresenterContract;

/**
 * Set of callbacks for the Presenter associated with an activity screen.
 */
public interface MessageCallbacks extends PresenterContract {
}
