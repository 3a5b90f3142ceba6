/*
 * Artist list actions: loading, and per-position play, queue and open.
 */
package app.artist.presenter;

import app.browse.fragment.ActionHandler;

public interface ArtistsListView extends ActionHandler {
    void loadArtists();
    void playArtistSongs(int position);
    void queueArtistSongs(int position);
    void openArtist(int position);
}
