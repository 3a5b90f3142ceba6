/*
 * View operations the selection flow calls: playlist edits and single-row adapter updates.
 */
package app.search.results;

import app.media.search.SearchableLibraryView;

public interface SearchResultsView extends SearchableLibraryView {

    void addSong(long playlistKey, Long audioId);

    void removeSong(long playlistKey, Long audioId);

    void notifyItemRemoved(int position);

    void notifyItemChanged(int position);
}
