package app.events;

/** Asks the service to shuffle the queue and play it. */
public class ShowPlayerEvent {
}
