package app.browse.ui;

import app.events.PlayerStateEvent;
import app.ui.message.MessageLifecycle;
import app.media.library.Folder;
import app.media.library.TrackList;

/** Operations of the library screen, implemented by LibraryPresenter */

public interface LibraryView extends MessageLifecycle {

    /**
     * Get the {@link PlayerStateEvent}
     * @return {@link PlayerStateEvent} current Player State
     */
    PlayerStateEvent getPlaybackState();

    /**
     * True when at least one music entry exists in the repository. Returns false on query failure.
     */
    boolean hasMusic();

    /**
     * Loads the playlists and then the recently added tracks.
     */
    void loadPlaylists();

    void showFolderTracks(Folder folder);

    /**
     * Called when a new track id is known; reloads the recent tracks if they contain it
     * @param newId id of new track
     */
    void onLibraryScanFinished(Long newId);

    /**
     * Adds the tracks to an existing playlist and reports how many were added.
     */
    void insertTracksIntoPlaylist(long playlistId, String playlistName, TrackList trackList);

    /**
     * Show the playlists so the user can pick one for the given tracks
     * @param trackList the tracks to add
     */
    void pickPlaylistForTracks(TrackList trackList);

    /**
     * Create a playlist with the given name
     * @param name of the playlist
     */
    void createPlaylist(String name);

    /**
     * Create a playlist and add the tracks to it
     * @param trackList the tracks to add
     * @param playlist  The name of the new playlist
     */
    void addTracksToPlaylist(TrackList trackList, String playlist);

    /**
     * @param name playlist name
     * @param playlistId playlist id
     */
    void renamePlaylist(String name, long playlistId);

    /**
     * Deletes the playlist and updates any open views that show it.
     */
    void deletePlaylist(long playlistId);

    /**
     * Refreshes the drawer entry of the loaded playlist with this id, if it is present.
     */
    void refreshPlaylistEntry(long trackId);

    void playRecentTrack(long trackId);

    void playShuffled(TrackList trackList);

    /**
     * pos includes any header rows of trackList.
     */
    void playFrom(int pos, TrackList trackList);

}
