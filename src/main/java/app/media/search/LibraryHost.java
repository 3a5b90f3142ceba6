/*
 * Host type for the library screen; it adds nothing to FragmentHost.
 */
package app.media.search;

import app.browse.fragment.FragmentHost;

public interface LibraryHost extends FragmentHost {
}
