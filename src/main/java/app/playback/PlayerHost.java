/*
 * Marker for player hosts; declares nothing beyond FragmentHost.
 */
package app.playback;

import app.browse.fragment.FragmentHost;

public interface PlayerHost extends FragmentHost {

}
