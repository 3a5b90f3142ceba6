/*
 * Relays artist actions from the screen to mPresenter, and results from mPresenter back to the
 * screen. It holds the screen through a weak reference, which attachHost replaces. Position-based
 * actions drop negative positions before forwarding. Back presses reset a nonzero selection to 0.
 */
package app.artist.presenter;

import android.os.Bundle;

import app.browse.fragment.BaseSnackbarFragment;
import app.browse.fragment.SnackbarFragmentView;
import app.media.library.ArtistList;
import app.media.library.TrackList;
import app.presenter.fragment.ViewAttachable;

import java.lang.ref.WeakReference;

public class ArtistsUiPresenter extends BaseSnackbarFragment
    implements ArtistsListView, ArtistsDisplay {

    public ArtistsPresenter mPresenter;

    public WeakReference<ArtistsScreen> viewRef;

    /**
     * Returns null once the weakly held screen has been collected.
     */
    public final ArtistsScreen getView() {
        return this.viewRef.get();
    }

    public ArtistsUiPresenter(SnackbarFragmentView view) {
        super(view);
        this.viewRef = new WeakReference<>((ArtistsScreen) view);
    }

    @Override
    public void attachHost(ViewAttachable view) {
        super.attachHost(view);
        this.viewRef = new WeakReference<>((ArtistsScreen) view);
    }

    @Override
    public void loadArtists() {
        // mPresenter must be assigned before any forwarded call, because the constructor leaves it
        // unset.
        mPresenter.loadArtists();
    }

    @Override
    public void queueArtistSongs(int position) {
        // Negative positions are dropped here, so the presenter only sees indices of zero or more.
        if (position < 0) { return; }
        mPresenter.queueArtistSongs(position);
    }

    @Override
    public void playArtistSongs(int position) {
        if (position < 0) { return; }
        mPresenter.playArtistSongs(position);
    }

    public void showArtists(ArtistList artists) {
        getView().showArtists(artists);
    }

    public void showSongs(TrackList trackList, String title) {
        getView().showSongs(trackList, title);
    }

    public void playSongs(TrackList trackList, String title) {
        getView().playSongs(trackList, title);
    }

    @Override
    public boolean onBackPressed() {
        try {
            // Worked case: a selection of 2 resets to 0 and consumes the press by returning true;
            // the next press sees 0 and returns false. A collected screen throws
            // NullPointerException, which also gives false.
            final int future = getView().getSelectedIndex();
            if (future == 0 || future == -1) { return false; }
            getView().setSelectedIndex(0);
        }
        catch (NullPointerException e) {
            e.printStackTrace(); return false;
        }
        return true;
    }

    @Override
    public void openArtist(int position) {
        if (position < 0) { return; }
        mPresenter.openArtist(position);
    }

    public void openDetail(Bundle data) {
        getView().openDetail(data);
    }

    public void removeItemAt(int index) {
        getView().removeItemAt(index);
    }

    public void updateItemAt(int index) {
        getView().updateItemAt(index);
    }
}
