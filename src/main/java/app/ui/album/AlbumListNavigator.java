/*
 * Adds nothing to FragmentHost; the presenter casts it to AlbumListBridge to reach the view.
 */
package app.ui.album;

import app.browse.fragment.FragmentHost;

public interface AlbumListNavigator
        extends FragmentHost {
}
