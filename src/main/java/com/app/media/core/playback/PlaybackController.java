package com.app.media.core.playback;

/** The player side of the queue: BackgroundAudioService implements it. */
public interface PlaybackController {
    int getCurrentPosition();

    boolean isPlaying();

    /**
     * Read by PlaybackQueue's guard that refuses playback after release.
     */
    boolean isPlayerReleased();

    void stopPlayback();
}
