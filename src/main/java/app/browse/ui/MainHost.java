/*
 * Host type for the library presenter, adding nothing to MessageHost.
 */
package app.browse.ui;

import app.ui.message.MessageHost;

public interface MainHost extends MessageHost {

}
