/*
 * Contract for presenters that track which songs are selected by audio id and toggle them by row
 * position.
 */
package app.search.results;

import app.media.library.Track;
import app.media.library.TrackList;
import app.media.search.LibraryPresenterApi;

public interface SongSelectionContract extends LibraryPresenterApi {

    void setPlaylist(TrackList playlist);

    boolean isSelected(Long audioId);

    void toggleSong(Track item, int position);

}
