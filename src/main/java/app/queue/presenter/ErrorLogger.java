package app.queue.presenter;

import io.reactivex.functions.Consumer;

/**
 * Error consumer that prints the stack trace of a received error.
 */
public final class ErrorLogger implements Consumer<Object> {

  private final QueueBasePresenter handler;

  public ErrorLogger(QueueBasePresenter host) {
    this.handler = host;
  }

  /**
   * A null error is ignored; anything that is not a Throwable fails the cast.
   */
  @Override public final void accept(Object message) {
    Throwable error = (Throwable) message;
    if (error != null) {
      error.printStackTrace();
    }
  }
}
