/*
 * Presenter for the search results screen that forwards every selection call to its
 * SongSelectionContract and turns selection outcomes into view updates. The view is held weakly
 * and replaced on each attach, and requireView fails fast if the view is gone.
 */
package app.search.results;

import android.os.Bundle;

import app.media.library.Track;
import app.media.library.TrackList;
import app.media.search.LibraryViewPresenter;
import app.media.search.SearchableLibraryView;
import app.presenter.fragment.ViewAttachable;

import java.lang.ref.WeakReference;

public class SearchResultsPresenter extends LibraryViewPresenter implements SongSelectionView, SongSelectionPresenterContract{

    public WeakReference<SearchResultsView> viewRef;
    public SongSelectionContract selection;

    public SearchResultsPresenter(SearchableLibraryView view) {
        super(view);
        viewRef = new WeakReference<>((SearchResultsView) view);
    }

    public final SearchResultsView requireView() {
        if (viewRef.get() == null) {
            // Fails fast instead of letting a selection callback act on a destroyed view.
            throw new NullPointerException();
        }
        return viewRef.get();
    }

    /**
     * The key comes back through slot 0 of the caller's array, so a lambda can return it; it is -1
     * when the saved state has no playlist_key.
     */
    public void readPlaylistKey(long[] key) {
        Bundle args = requireView().getSavedState();
        key[0] = args.getLong("playlist_key", -1);
    }

    @Override
    public void toggleSong(Track model, int position) {
        selection.toggleSong(model, position);
    }

    public void notifyRemoved(int position) {

        requireView().notifyItemRemoved(position);
    }

    /**
     * Refreshes the row first so its alpha shows the new selection, then asks the view to add the
     * song to the playlist.
     */
    public void notifySongAdded(int position, long playlistKey, Long audioId) {
        requireView().notifyItemChanged(position);
        requireView().addSong(playlistKey, audioId);
    }

    @Override
    public boolean isSelected(Long audioId) {
        return selection.isSelected(audioId);
    }

    @Override
    public void setPlaylist(TrackList playlist) {
        selection.setPlaylist(playlist);
    }

    public void notifySongRemoved(int position, long playlistKey, Long audioId) {
        requireView().notifyItemChanged(position);
        requireView().removeSong(playlistKey, audioId);
    }

    @Override
    public void attachHost(ViewAttachable view) {
        super.attachHost(view);
        viewRef = new WeakReference<>((SearchResultsView) view);
    }
}
