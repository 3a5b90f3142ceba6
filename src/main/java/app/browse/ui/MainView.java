package app.browse.ui;

import android.os.Bundle;

import app.events.PlayerStateEvent;
import app.ui.message.MessageCallbacks;
import app.media.library.Folder;
import app.media.library.Track;
import app.media.library.TrackList;

/**
 * Operations the main screen offers to its presenters and fragments.
 */
public interface MainView extends MessageCallbacks {

    void setPlaylistPlaying(long playlistId);

    void refreshTracks(Track track);

    void clearQueue();

    void removeTrack(TrackList trackList);

    void initPermissions();

    void showFolders();

    void stopAfterDelay();

    void addTracksToPlaylist(TrackList tracks, String playlist);

    void showArtistTracks(Bundle args);

    void insertTrack(int pos, TrackList moveTrack);

    void onBackPressed();

    /**
     * oldposition is boxed and may be null.
     */
    void onPlaylistItemRemoved(long playlistId, Long oldposition);

    void showAlbumTracks(Bundle args);

    void playAll();

    void enqueueTracks(TrackList trackList);

    void showGenreTracks(Bundle args);

    void createPlaylist(long id);

    void addPlaylist(String s);

    void onItemMoved(long playlistId, Long oldposition);

    void onPlayerEvent(Folder folder);

    /**
     * Takes a long first and two strings, in that order.
     */
    void renameTrack(long moveFrom, String newId, String title);

    void showOverview();

    void onTrackRemoved(long newId);

    void showAlbumTracksAlt(Bundle bundle);

    void onPlaylistItemAdded(long playlistId, Long newPosition);

    void renamePlaylist(long playlistId, String playlistName, TrackList trackList);

    void showArtistTracksAlt(Bundle bundle);

    PlayerStateEvent getPlaybackState();

    void showPlaylistManager();

    /**
     * Opens the playlist with the given id.
     */
    void showPlaylist(long playerState);
}
