/*
 * Carries now-playing state from the media controller to listeners; the one-argument form is for a
 * bare state and leaves title, artist and cover null and the audio id at -1.
 */
package app.events;

import android.graphics.Bitmap;

/** Now-playing state posted from the media controller: state 3 means playing. */
public class PlayerStateEvent {
    public final int state;
    public final String title;
    public final String artist;
    public final Bitmap cover;
    public final Long audioId;

    public PlayerStateEvent(int state) {
        this(state, null, null, null, -1L);
    }

    public PlayerStateEvent(int state, String title, String artist, Bitmap cover, long audioId) {
        this.state = state;
        this.title = title;
        this.artist = artist;
        this.cover = cover;
        this.audioId = audioId;
    }
}
