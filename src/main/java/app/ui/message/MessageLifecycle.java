package app.ui.message;

import d.j.a.a.b_2;

/**
 * Lifecycle events for the View associated with an activity screen.
 */
public interface MessageLifecycle extends b_2 {
}
