package app.search.ui;

import app.media.library2.SearchableLibraryView;

/**
 * Search view that also reports which result groups are turned on.
 */
public interface SearchResultsFragmentContract extends SearchableLibraryView {
  boolean isAlbumsEnabled();
  boolean isTracksEnabled();
  boolean isArtistsEnabled();
}
