/*
 * Search screen for adding songs to a playlist. It wires a SearchResultsPresenter to a
 * SongSelectionPresenter and shows results through a SearchResultsAdapter. Playlist edits are
 * relayed to the hosting activity and row changes to the adapter.
 */
package app.search.results;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.altavik.marius.musicplayer.module_browse.fragments.mod_search.SearchFragment;

import app.browse.model.ItemList;
import app.browse.ui.MainNavigator;
import app.media.store.MediaStoreRepository;
import app.presenter.fragment.AttachableLifecycle;

public class SearchResultsFragment extends SearchFragment implements
        SearchResultsView,
        SearchResultsHost {

    public static final String TAG = SearchResultsFragment.class.getSimpleName();

    public SongSelectionView songSelection;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.createView(inflater, container, savedInstanceState);
        recyclerView.setVisibility(View.VISIBLE);
        textInputEditText.setHint(2131755076);
        return view;
    }

    @Override
    public AttachableLifecycle createPresenter() {
        SearchResultsPresenter presenter = new SearchResultsPresenter(this);
        // The selection presenter reports back to this presenter, and the same instance fills all
        // four presenter roles, so both sides share one selection state.
        SongSelectionPresenter selectionPresenter = new SongSelectionPresenter(presenter, new MediaStoreRepository());
        presenter.callbacks = selectionPresenter;
        presenter.presenter = selectionPresenter;
        presenter.model = selectionPresenter;
        presenter.selection = selectionPresenter;
        return presenter;
    }

    @Override
    public void attachPresenter(AttachableLifecycle presenter) {
        super.attachPresenter(presenter);
        // Works only when the presenter is a SearchResultsPresenter, which implements
        // SongSelectionView; the adapter reads the selection through this field.
        this.songSelection = (SongSelectionView) presenter;
    }

    @Override
    public void showItems(SparseArray<ItemList> sections) {
        // Each call builds a fresh adapter over the new sections.
        adapter = new SearchResultsAdapter(getContext(), sections, this);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Playlist edits are delegated to the activity, which must implement MainNavigator.
     */
    @Override
    public void addSong(long playlistKey, Long audioId) {
        ((MainNavigator) getActivity()).addSong(playlistKey, audioId);
    }

    @Override
    public void removeSong(long playlistKey, Long audioId) {
        ((MainNavigator) getActivity()).removeSong(playlistKey, audioId);
    }

    @Override
    public void notifyItemRemoved(int position) {
        adapter.notifyItemRangeRemoved(position, 1);
    }

    @Override
    public void notifyItemChanged(int position) {
        // A null payload makes the row rebind fully, so bindSongRow reapplies its selected or
        // faded alpha.
        adapter.notifyItemRangeChanged(position, 1, null);
    }
}
