package app.ui.message;

import d.j.a.a.c_2;

/**
 * Set of callbacks for the Presenter associated with an activity screen.
 */
public interface MessageCallbacks extends c_2 {
}
