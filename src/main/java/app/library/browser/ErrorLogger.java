package app.library.browser;

/**
 * Error consumer passed to subscriptions; it prints the stack trace and never touches the
 * presenter it holds.
 */
public final class ErrorLogger implements e.b.o.b_2 {
  private final LibraryPresenter presenter;

  @Override
  public final void a(Object o) {
    Throwable t = (Throwable) o;
    t.printStackTrace();
  }

  public ErrorLogger(LibraryPresenter presenter) {
    this.presenter = presenter;
  }
}
