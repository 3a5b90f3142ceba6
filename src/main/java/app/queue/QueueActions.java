/*
 * Playlist view contract adding register, save-as-playlist and shuffle-all; QueuePresenter
 * implements it.
 */
package app.queue;

import app.queue.presenter.PlaylistView;

public interface QueueActions extends PlaylistView {
   void register();

   void saveAsPlaylist();

   void shuffleAll();
}
