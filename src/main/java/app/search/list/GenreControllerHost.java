/*
 * Marker type for genre controller hosts, adding nothing to FragmentHost.
 */
package app.search.list;

import app.browse.fragment.FragmentHost;

public interface GenreControllerHost extends FragmentHost {
}
