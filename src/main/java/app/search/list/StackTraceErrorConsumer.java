package app.search.list;

import e.b.o.b_2;

/**
 * Error consumer that only prints the throwable's stack trace.
 */
public final class StackTraceErrorConsumer implements b_2 {
  private final GenrePresenter presenter;

  @Override
  public final void a(Object value) {
    ((Throwable) value).printStackTrace();
  }

  public StackTraceErrorConsumer(GenrePresenter presenter) {
    super();

    this.presenter = presenter;
  }
}
