package app.events;

/** Asks the service to seek to a position in milliseconds. */
public class SeekEvent {
    /**
     * Milliseconds from the start of the track; the field is final, so it is set once.
     */
    public final int position;

    public SeekEvent(int position) {
        this.position = position;
    }
}
