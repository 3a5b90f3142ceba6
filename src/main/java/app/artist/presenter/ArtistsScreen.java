/*
 * Artist screen operations: showing the list, playing or showing songs, opening detail, and row
 * updates by index. The selected index feeds back handling, where 0 and -1 end it.
 */
package app.artist.presenter;

import android.os.Bundle;

import app.browse.fragment.SnackbarFragmentView;
import app.media.library.ArtistList;
import app.media.library.TrackList;

public interface ArtistsScreen extends SnackbarFragmentView {

    void updateItemAt(int index);
    void removeItemAt(int index);
    void setSelectedIndex(int future);
    void showArtists(ArtistList library);
    void showSongs(TrackList trackList, String title);
    void playSongs(TrackList trackList, String title);
    int getSelectedIndex();
    void openDetail(Bundle data);
}
