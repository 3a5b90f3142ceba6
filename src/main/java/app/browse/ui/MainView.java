/*
 * Declares the operations of the main screen on top of MessageCallbacks: creating, renaming,
 * deleting and filling playlists, reacting to playlist items being added, moved or removed,
 * starting playback from a position, shuffled or from a recent track, and moving between folder,
 * artist, album, genre, overview and playlist manager pages. Several methods share names and
 * parameters with LibraryView, where LibraryPresenter holds their library-side work.
 */
package app.browse.ui;

import android.os.Bundle;

import app.events.PlayerStateEvent;
import app.ui.message.MessageCallbacks;
import app.media.library.Folder;
import app.media.library.Track;
import app.media.library.TrackList;

public interface MainView extends MessageCallbacks {

    void deletePlaylist(long playlistId);

    void refreshTracks(Track track);

    void clearBackStack();

    void pickPlaylistForTracks(TrackList trackList);

    void initPermissions();

    void showFolders();

    void closeDrawerAfterDelay();

    void addTracksToPlaylist(TrackList tracks, String playlist);

    void showArtistTracks(Bundle args);

    void playFrom(int pos, TrackList trackList);

    void onBackPressed();

    void onPlaylistItemRemoved(long playlistId, Long oldposition);

    void showAlbumTracks(Bundle args);

    void newPlaylist();

    void playShuffled(TrackList trackList);

    void showGenreTracks(Bundle args);

    void showSongPicker(long id);

    void createPlaylist(String name);

    void onItemMoved(long playlistId, Long oldposition);

    void showFolderTracks(Folder folder);

    /**
     * Unlike LibraryView.renamePlaylist, this takes both the old and the new name.
     */
    void renamePlaylist(long playlistId, String fromName, String toName);

    void showOverview();

    void playRecentTrack(long audioId);

    void showAlbumTracksAlt(Bundle bundle);

    void onPlaylistItemAdded(long playlistId, Long newPosition);

    void insertTracksIntoPlaylist(long playlistId, String playlistName, TrackList trackList);

    void showArtistTracksAlt(Bundle bundle);

    PlayerStateEvent getPlaybackState();

    void showPlaylistManager();

    void showPlaylist(long playerState);
}
