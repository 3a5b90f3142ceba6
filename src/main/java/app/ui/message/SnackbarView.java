package app.ui.message;

/**
 * A View that uses a Snackbar to notify the user about information and errors.
 */
public interface SnackbarView extends app.presenter.activity.ActivityView {

  /**
   * Presents a Snackbar with a given text to the user.
   */
  void showSnackbar(String text, int color, int action, int duration);

  /**
   * Dismisses the currently visible Snackbar.
   */
  void dismissSnackbar();

  /**
   * Returns whether a Snackbar is currently presented to the user.
   */
  boolean isSnackbarShown();
}
