/*
 * Receives a ready TrackList; QueuePresenter.register sends one inside a QueueUpdateEvent.
 */
package app.queue;

import app.media.library.TrackList;

public interface QueueCallback {
   void onQueueReady(TrackList queue);
}
