package app.browse.ui;

import android.os.Bundle;

import app.events.PlayerStateEvent;

import app.media.library.Folder;
import app.media.library.Track;
import app.media.library.TrackList;

/**
 * Navigation and playlist actions the main screen exposes to its fragments and callbacks.
 */
public interface MainNavigator {

    void playShuffled(TrackList audioIds);

    void addTracksToPlaylist(TrackList audioIds, String playlistName);

    void pickPlaylistForTracks(TrackList audioIds);

    void showPlaylist(long id);

    void deletePlaylist(long id);

    void newPlaylist();

    void showArtistTracks(Bundle args);

    void showArtistTracksAlt(Bundle args);

    void showAlbumTracks(Bundle args);

    void showAlbumTracksAlt(Bundle args);

    void showGenreTracks(Bundle args);

    void onBackPressed();

    /**
     * For removal and addition, the first id is the playlist and the Long is the row. For moves,
     * it is the source and the target.
     */
    void onPlaylistItemRemoved(long sourcePlaylistId, Long targetPlaylistId);

    void onPlaylistItemAdded(long sourcePlaylistId, Long targetPlaylistId);

    void onItemMoved(long sourcePlaylistId, Long targetPlaylistId);

    PlayerStateEvent getPlaybackState();

    void refreshTracks(Track track);

    /**
     * The index is the row of the given tracks to play from, header rows included.
     */
    void playFrom(final int index, TrackList audioIds);

    void showFolderTracks(Folder folder);

    void playRecentTrack(long id);

    void popBackStack(String name, int flags);

    void renamePlaylist(String name, long id);

    /**
     * Plays the playlist with the given id.
     */
    void playPlaylist(long playlistId);

    /**
     * Opens the song picker that adds songs to the playlist with the given id.
     */
    void showSongPicker(long playlistId);

    void addSong(long playlistId, Long audioId);

    void removeSong(long playlistId, Long audioId);

    /**
     * The playlist chosen in the picker and the song added to it.
     */
    void updateItemId(long playlistId, Long audioId);
}
