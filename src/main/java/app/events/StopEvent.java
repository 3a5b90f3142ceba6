package app.events;

/** The service could not play a track. */
public class StopEvent {
}
