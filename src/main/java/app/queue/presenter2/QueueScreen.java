package app.queue.presenter2;

import app.queue.presenter.PlaylistHost;

/**
 * Typed as the screen, but QueuePresenter casts it to WeakViewQueuePresenter.
 */
public interface QueueScreen extends PlaylistHost {
}
