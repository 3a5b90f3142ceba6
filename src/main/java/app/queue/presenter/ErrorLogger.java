package app.queue.presenter;

/**
 * Error consumer that prints the stack trace of a received error.
 */
public final class ErrorLogger implements e.b.o.b_2 {

  private final QueueBasePresenter handler;

  public ErrorLogger(QueueBasePresenter host) {
    this.handler = host;
  }

  /**
   * A null error is ignored; anything that is not a Throwable fails the cast.
   */
  @Override public final void a(Object message) {
    Throwable error = (Throwable) message;
    if (error != null) {
      error.printStackTrace();
    }
  }
}
