/*
 * Same four artist actions as ArtistsListView, declared on top of ModelHost.
 */
package app.artist.presenter;

import app.browse.fragment.ModelHost;

public interface ArtistsPresenter extends ModelHost {

    void loadArtists();
    void playArtistSongs(int position);
    void queueArtistSongs(int position);
    void openArtist(int position);
}
