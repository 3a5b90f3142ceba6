/*
 * Empty extension of PlaylistHost; WeakViewQueuePresenter implements it and QueuePresenter holds
 * one.
 */
package app.queue;

import app.queue.presenter.PlaylistHost;

public interface QueueScreen extends PlaylistHost {
}
