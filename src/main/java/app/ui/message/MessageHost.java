package app.ui.message;

import d.j.a.a.d_2;

/**
 * Presenter functionality of an activity screen.
 */
public interface MessageHost extends d_2 {
}
