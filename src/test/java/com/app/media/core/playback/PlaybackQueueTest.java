/*
 * Tests PlaybackQueue on its own, with a fake controller in place of the media player: tracks are
 * added straight to the queue's list and the index is set by hand before nextTrack, validate,
 * currentTrack and the two guards are checked.
 */
package com.app.media.core.playback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import app.media.library.Track;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The service's queue: moving on, wrapping, and the two "cannot play" guards. */
@RunWith(RobolectricTestRunner.class)
public class PlaybackQueueTest {
    private boolean released;
    /**
     * The fake reports a stopped player at position 0, and isPlayerReleased reads the released
     * field on each call, so a test can change it after the queue is built.
     */
    private final PlaybackQueue queue = new PlaybackQueue(new PlaybackController() {
        @Override public int getCurrentPosition() { return 0; }
        @Override public boolean isPlaying() { return false; }
        @Override public boolean isPlayerReleased() { return released; }
        @Override public void stopPlayback() { }
    });

    private void add(String title) {
        Track track = new Track();
        track.title = title;
        queue.tracks.items.add(track);
    }

    @Test
    public void nextTrackWrapsFromTheLastToTheFirst() {
        add("a");
        add("b");
        // With tracks a and b and the index starting at 0, nextTrack moves to 1 and returns b,
        // then wraps from the last back to 0 and returns a.
        assertEquals("b", queue.nextTrack().title);
        assertEquals("a", queue.nextTrack().title);
        assertEquals(0, queue.index);
    }

    @Test
    public void validateBringsAnIndexOutsideTheListBackToTheFirst() {
        add("a");
        // With one track, index 3 lies past the end and -1 before the start; validate resets both
        // to 0.
        queue.index = 3;
        queue.validate();
        assertEquals(0, queue.index);
        queue.index = -1;
        queue.validate();
        assertEquals(0, queue.index);
    }

    @Test
    public void guardsStopOnAnEmptyQueueOrAReleasedPlayer() {
        // An empty queue counts as finished, and currentTrack throws IllegalStateException on it
        // rather than returning a track.
        assertTrue(queue.isFinished());
        assertThrows(IllegalStateException.class, queue::currentTrack);
        add("a");
        assertFalse(queue.isFinished());
        assertFalse(queue.isPlayerActive());
        released = true;
        assertTrue(queue.isPlayerActive());
    }
}
