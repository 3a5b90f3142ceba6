/*
 * Error handler for reactive subscriptions that casts the received value to Throwable and prints
 * its stack trace.
 */
package app.search.list;

import io.reactivex.functions.Consumer;

public final class StackTraceErrorConsumer implements Consumer {
  private final GenrePresenter presenter;

  @Override
  public final void accept(Object value) {
    ((Throwable) value).printStackTrace();
  }

  public StackTraceErrorConsumer(GenrePresenter presenter) {
    super();

    this.presenter = presenter;
  }
}
