package app.events;

/** Asks the service for its repeat flag without changing it. */
public class PlaybackToggleEvent {
    /**
     * Receives the current repeat flag, which stays unchanged.
     */
    public final PlaybackStateEvent.Callback callback;

    public PlaybackToggleEvent(PlaybackStateEvent.Callback callback) {
        this.callback = callback;
    }
}
