/*
 * Adds nothing to ClickListener; album row holders cast it to AlbumFragmentV2 to act.
 */
package app.ui.album;

import app.ui.base.ClickListener;

public interface AlbumItemListener
        extends ClickListener {
}
