package app.ui.message;

import app.presenter.activity.AttachableActivityPresenter;

/**
 * Presenter functionality of an activity screen.
 */
public interface MessageHost extends AttachableActivityPresenter {
}
