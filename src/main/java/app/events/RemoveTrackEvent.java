package app.events;

/** A track was deleted: the service drops it from the queue. */
public class RemoveTrackEvent {
    /**
     * Boxed, so a caller may pass null.
     */
    public final Long audioId;

    public RemoveTrackEvent(Long audioId) {
        this.audioId = audioId;
    }
}
