package app.queue.presenter;

import app.browse.fragment.FragmentHost;

/**
 * FragmentHost for views which display playlists.
 */
public interface PlaylistHost extends FragmentHost {
}
