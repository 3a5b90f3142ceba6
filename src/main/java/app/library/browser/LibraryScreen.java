/*
 * Marker type for the host the presenter talks to; it adds nothing to FragmentHost.
 */
package app.library.browser;

import app.browse.fragment.FragmentHost;

public interface LibraryScreen extends FragmentHost {
}
