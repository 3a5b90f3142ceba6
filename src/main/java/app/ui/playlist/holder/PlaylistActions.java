/*
 * Adds nothing to MediaItemCallbacks; it only narrows what PlaylistMenuHolder accepts.
 */
package app.ui.playlist.holder;

import app.ui.media.holder.MediaItemCallbacks;

public interface PlaylistActions extends MediaItemCallbacks {
}
