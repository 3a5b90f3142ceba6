/*
 * Shows the album list in a RecyclerView and acts as the view side of an album list presenter.
 * createPresenter builds a bridge and presenter pair, and attachPresenter stores that result under
 * two interfaces. onCreateView then binds views and asks the presenter to load albums. The
 * presenter calls back into showAlbums, updateItem, removeItem and setSelection. Playback and
 * navigation go through the host activity, which must implement MainNavigator.
 */
package com.altavik.marius.musicplayer.module_browse.fragments.mod_album;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.altavik.marius.musicplayer.R;
import com.altavik.marius.musicplayer.core.adapters.core.WrapContentLinearLayoutManager;

import app.presenter.fragment.AttachableLifecycle;
import app.browse.fragment.ActionHandler;
import app.browse.fragment.SnackbarFragment;
import app.media.library.AlbumList;
import app.media.library.TrackList;
import app.browse.ui.MainNavigator;
import app.media.store.MediaStoreRepository;
import app.ui.album.AlbumAdapter;
import app.ui.album.AlbumItemListener;
import app.ui.album.AlbumListActions;
import app.ui.album.AlbumListBridge;
import app.ui.album.AlbumListPresenterImpl;
import app.ui.album.AlbumListView;

public class AlbumFragmentV2 extends SnackbarFragment implements AlbumListView, AlbumItemListener {
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.parentLayout)
    public ConstraintLayout parentLayout;

    /**
     * Set only in attachPresenter; onCreateView calls loadAlbums on it, so attachPresenter must
     * run first.
     */
    public AlbumListActions albumActions;
    /**
     * Kept so getSelectedCount can ask for the first visible position.
     */
    public WrapContentLinearLayoutManager layoutManager;
    /**
     * Null until showAlbums runs, so updateItem or removeItem called earlier would fail.
     */
    public AlbumAdapter adapter;

    @Override
    public void updateItem(int position) {
        adapter.notifyItemChanged(position);
    }

    @Override
    public void attachPresenter(AttachableLifecycle presenter) {
        // The same object is cast to two interfaces, so whatever createPresenter returns must
        // implement both ActionHandler and AlbumListActions.
        this.presenter = (ActionHandler) presenter;
        albumActions = (AlbumListActions) presenter;
    }

    @Override
    public void setSelection(int position) {
        recyclerView.scrollToPosition(position);
    }

    /**
     * getActivity() is cast directly, so the host activity must implement MainNavigator.
     */
    @Override
    public void playAlbumSongs(TrackList trackList, String albumName) {
        ((MainNavigator) getActivity()).addTracksToPlaylist(trackList, albumName);
    }

    @Override
    public void removeItem(int position) {
        adapter.notifyItemRemoved(position);
    }

    @Override
    public AttachableLifecycle createPresenter() {
        // The bridge and presenter refer to each other, so the presenter is assigned to the
        // bridge's three slots (model, own presenter, lifecycle callbacks) after construction.
        AlbumListBridge view = new AlbumListBridge(this);
        // Each call creates a new MediaStoreRepository for the new presenter.
        AlbumListPresenterImpl impl = new AlbumListPresenterImpl(view, new MediaStoreRepository());
        view.model = impl;
        view.presenter = impl;
        view.callbacks = impl;
        // The bridge, not the presenter, is returned, so the bridge is what attachPresenter
        // receives and casts.
        return view;
    }

    @Override
    public View getAnchorView() {
        return parentLayout;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false, so the container attaches the returned view itself.
        ViewGroup viewGroup = (ViewGroup) inflater.inflate(R.layout.fragment_list, container, false);
        // Binding must come before recyclerView is used on the next lines.
        ButterKnife.bind(this, viewGroup);
        layoutManager = new WrapContentLinearLayoutManager(requireContext());
        recyclerView.setLayoutManager(layoutManager);
        // Loading starts only after the layout manager is set, so showAlbums can safely set an
        // adapter on the list.
        albumActions.loadAlbums();
        return viewGroup;
    }

    @Override
    public void openAlbumDetail(Bundle bundle) {
        ((MainNavigator) getActivity()).showAlbumTracks(bundle);
    }

    @Override
    public void showAlbums(AlbumList albumList) {
        // Each call builds a new adapter, which replaces any previous one along with its data.
        adapter = new AlbumAdapter(requireContext(), this, albumList);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @Override
    public int getSelectedCount() {
        // Returns the first visible adapter position, e.g. 0 when scrolled to the top, or -1 when
        // no item is visible.
        return layoutManager.findFirstVisibleItemPosition();
    }

    @Override
    public void onItemClick(int position) {
        // Only the position is forwarded; the presenter resolves which album it refers to.
        albumActions.openAlbum(position);
    }

    /**
     * albumName is not passed on; the track list goes to playShuffled.
     */
    @Override
    public void enqueueAlbumSongs(TrackList trackList, String albumName) {
        ((MainNavigator) getActivity()).playShuffled(trackList);
    }
}
