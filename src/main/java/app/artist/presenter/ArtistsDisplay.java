/*
 * Marker contract over FragmentHost, declaring no members of its own.
 */
package app.artist.presenter;

import app.browse.fragment.FragmentHost;

public interface ArtistsDisplay extends FragmentHost {

}
