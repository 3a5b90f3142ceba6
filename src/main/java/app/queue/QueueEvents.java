package app.queue;

import app.queue.presenter.PlaylistScreen;

/**
 * Queue header menu calls that are passed on to QueueActions.
 */
public interface QueueEvents extends PlaylistScreen {
   void register();

   void saveAsPlaylist();

   void shuffleAll();
}
