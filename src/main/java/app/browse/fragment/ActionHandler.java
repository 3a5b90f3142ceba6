package app.browse.fragment;

import app.media.library.Track;
import app.presenter.fragment.AttachableLifecycle;

/**
 * Presenter contract of a fragment that shows a Snackbar with an action.
 */
public interface ActionHandler extends AttachableLifecycle {

  /**
   * Called when the action of the Snackbar is clicked.
   */
  void onAction();

  /**
   * Sets the model of this fragment
   */
  void setModel(Track model);

  /**
   * Dispatches back pressed to fragment, if handled by the presenter return true.
   *
   * @return boolean indicating if event was handled or not.
   */
  boolean onBackPressed();
}
