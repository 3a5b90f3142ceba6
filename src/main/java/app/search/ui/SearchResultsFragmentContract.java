/*
 * View contract for the three section flags that the search presenter checks when back is pressed.
 */
package app.search.ui;

import app.media.search.SearchableLibraryView;

public interface SearchResultsFragmentContract extends SearchableLibraryView {
  boolean isAlbumsEnabled();
  boolean isTracksEnabled();
  boolean isArtistsEnabled();
}
