/*
 * Display contract that WeakViewQueuePresenter forwards to: enqueue tracks, add them to a playlist
 * under a label, or show them.
 */
package app.queue;

import app.media.library.TrackList;
import app.queue.presenter.PlaylistBrowseView;

public interface QueueDisplay extends PlaylistBrowseView {
   void enqueueQueue(TrackList item);

   void addTracksToPlaylist(TrackList queue, String label);

   void showQueueItems(TrackList queue);
}
