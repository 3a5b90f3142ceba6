package app.media.library2;

import app.browse.fragment.FragmentHost;

/**
 * Marker type for fragments that host a library presenter.
 */
public interface LibraryHost extends FragmentHost {
}
