package com.app.media.core.playback;

import app.media.library.Track;
import app.media.library.TrackList;

/** The service's play queue: the tracks, the playing index and the repeat-current-track flag. */
public class PlaybackQueue {
    public final PlaybackController controller;
    /**
     * Null is tolerated, because validate and isFinished both treat it as having no track.
     */
    public TrackList tracks = new TrackList();
    /**
     * Starts at 0, which is already out of range while the list is empty.
     */
    public int index;
    // Set means "replay the current track when it ends" (see BackgroundAudioService.onCompletion).
    public boolean repeat;

    public PlaybackQueue(PlaybackController controller) {
        this.controller = controller;
    }

    /** Throws when the queue holds no track at the index. */
    public Track currentTrack() {
        if (isFinished())
            throw new IllegalStateException("no track at " + index);
        return (Track) tracks.getItem(index);
    }

    /** Moves to the next track, wrapping from the last to the first. */
    public Track nextTrack() {
        // Example: with 3 tracks, index 2 becomes 3, then validate resets it to 0. With no tracks,
        // currentTrack still throws.
        index++;
        validate();
        return currentTrack();
    }

    /** Brings an index outside the list back to the first track. */
    public void validate() {
        if (index < 0 || tracks == null || index >= tracks.size())
            index = 0;
    }

    /** "Cannot play" guard: true when the player has been released. */
    public boolean isPlayerActive() {
        return controller.isPlayerReleased();
    }

    /** "Cannot play" guard: true when there is no track at the index. */
    public boolean isFinished() {
        return tracks == null || index < 0 || index >= tracks.size();
    }
}
