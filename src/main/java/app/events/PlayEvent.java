package app.events;

import app.media.library.TrackList;

/** Asks the service to play the given list from an index. */
public class PlayEvent {
    /**
     * LibraryPresenter sends this index with header rows already subtracted.
     */
    public final int index;
    public final TrackList tracks;

    public PlayEvent(int index, TrackList tracks) {
        this.index = index;
        this.tracks = tracks;
    }
}
