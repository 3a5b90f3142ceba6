/*
 * Library view contract for selection queries and toggles; SearchResultsPresenter implements it by
 * forwarding them.
 */
package app.search.results;

import app.media.library.Track;
import app.media.library.TrackList;
import app.media.search.LibraryView;

public interface SongSelectionView extends LibraryView {

    void setPlaylist(TrackList playlist);

    boolean isSelected(Long audioId);

    void toggleSong(Track item, int position);
}
