package app.events;

/** Asks the service to flip its repeat flag; the callback gets the new value. */
public class PlaybackStateEvent {
    /**
     * PlaybackToggleEvent reuses this callback type to receive the flag.
     */
    public interface Callback {
        void accept(boolean value);
    }

    public final Callback callback;

    public PlaybackStateEvent(Callback callback) {
        this.callback = callback;
    }
}
