/*
 * Supplies a TrackList; QueueSelectedEvent carries one and QueuePresenter reads it.
 */
package app.queue;

import app.media.library.TrackList;

public interface QueueProvider {
   TrackList getQueue();
}
