/*
 * Rx error consumer that casts each value it receives to Throwable and prints its stack trace, so
 * passing anything else throws ClassCastException.
 */
package app.library.browser;

public final class ErrorLogger implements io.reactivex.functions.Consumer {
  private final LibraryPresenter presenter;

  @Override
  public final void accept(Object o) {
    Throwable t = (Throwable) o;
    t.printStackTrace();
  }

  public ErrorLogger(LibraryPresenter presenter) {
    this.presenter = presenter;
  }
}
