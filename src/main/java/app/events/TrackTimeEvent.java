package app.events;

import app.browse.model.Duration;

/** Position and length of the playing track. */
public class TrackTimeEvent {
    /**
     * Both fields are final, so each event is a fixed snapshot.
     */
    public final Duration current;
    public final Duration total;

    public TrackTimeEvent(Duration current, Duration total) {
        this.current = current;
        this.total = total;
    }
}
