package app.browse.fragment;

import app.presenter.fragment.ViewAttachable;

/**
 * A View that uses a Snackbar to notify the user about information and errors.
 */
public interface SnackbarFragmentView extends ViewAttachable {

  /**
   * Presents a Snackbar with a given text to the user.
   */
  void showSnackbar(String text, int color, int action, int duration);

  /**
   * Presents a Snackbar with a given text and an action to the user.
   */
  void showActionSnackbar(String text, int color, int action, int duration, String actionText,
      int actionColor);

  /**
   * Dismisses the currently visible Snackbar.
   */
  void dismissSnackbar();

  /**
   * Returns whether a Snackbar is currently presented to the user.
   */
  boolean isSnackbarShown();
}
