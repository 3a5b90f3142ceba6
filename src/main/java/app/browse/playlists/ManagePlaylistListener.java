/*
 * Adds no members to ClickListener; holders cast instances to ManagePlaylistFragment to reach its
 * presenter.
 */
package app.browse.playlists;

import app.ui.base.ClickListener;

public interface ManagePlaylistListener extends ClickListener {
}
