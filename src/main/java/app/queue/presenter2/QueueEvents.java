package app.queue.presenter2;

import app.queue.presenter.PlaylistScreen;

/**
 * Screen lifecycle calls that are passed on to QueueActions.
 */
public interface QueueEvents extends PlaylistScreen {
   void register();

   void onPause();

   void onResume();
}
