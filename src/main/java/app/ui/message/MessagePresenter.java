package app.ui.message;

import com.altavik.marius.musicplayer.R;

import d.g.b.b.l.u;

import java.lang.ref.WeakReference;

/**
 * Base presenter that shows messages and errors to the user via the Snackbar of its
 * {@link SnackbarView}.
 */
public abstract class MessagePresenter extends app.presenter.activity.BasePresenter
    implements MessageCallbacks, MessageHost {

  /**
   * Held weakly so the presenter does not keep a destroyed view alive.
   */
  public WeakReference<SnackbarView> presenterRef;

  public MessagePresenter(SnackbarView view) {
    super(view);
    presenterRef = new WeakReference<>(view);
  }

  /**
   * Shows a Message with the given text.
   *
   * @param text The text to show.
   */
  public void showMessage(String text) {
    // Dismissing first keeps one Snackbar at a time, since showSnackbar replaces the stored
    // reference.
    if (getView().isSnackbarShown()) {
      getView().dismissSnackbar();
    }
    getView().showSnackbar(text, R.color.colorError, R.color.white, -1);
  }

  /**
   * Shows a Message with the given text resource.
   *
   * @param textRes The text resource to show.
   */
  public void showMessageAsync(int textRes) {
    // The body runs inside u.a, which reports a failure instead of throwing it.
    u.a(() -> {
      if (getView().isSnackbarShown()) {
        getView().dismissSnackbar();
      }
      getView().showSnackbar(getView().getContext().getString(textRes), R.color.colorError,
          2131034922, -1);
    });
  }

  /**
   * Shows an Error with the given text resource.
   *
   * @param textRes The resource ID of the text to show.
   */
  public void showErrorAsync(int textRes) {
    u.a(() -> {
      if (getView().isSnackbarShown()) {
        getView().dismissSnackbar();
      }
      getView().showSnackbar(getView().getContext().getString(textRes), R.color.green_700,
          2131034922, -1);
    });
  }

  /**
   * Throws NullPointerException once the view has been collected, rather than returning null.
   */
  public final SnackbarView getView() {
    if (presenterRef.get() == null) {
      throw new NullPointerException();
    }
    return presenterRef.get();
  }
}
