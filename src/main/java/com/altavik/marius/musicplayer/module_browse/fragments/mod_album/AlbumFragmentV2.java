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

import d.j.a.b.b_2;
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

/**
 * Album list screen; the presenter drives loading and item changes while this fragment updates the
 * RecyclerView.
 */
public class AlbumFragmentV2 extends SnackbarFragment implements AlbumListView, AlbumItemListener {
    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView;
    @BindView(R.id.musicActivityRoot)
    public ConstraintLayout parentLayout;

    public AlbumListActions presenter2;
    public WrapContentLinearLayoutManager layoutManager;
    public AlbumAdapter adapter;

    @Override
    public void updateItem(int position) {
        adapter.notifyItemChanged(position);
    }

    @Override
    public void setModel(b_2 presenter) {
        // The same object is stored under two interfaces; both casts must succeed or binding
        // fails.
        this.presenter = (ActionHandler) presenter;
        presenter2 = (AlbumListActions) presenter;
    }

    @Override
    public void setSelection(int position) {
        recyclerView.scrollToPosition(position);
    }

    @Override
    public void playAlbumSongs(TrackList trackList, String albumName) {
        ((MainNavigator) M()).addTracksToPlaylist(trackList, albumName);
    }

    @Override
    public void removeItem(int position) {
        adapter.notifyItemRemoved(position);
    }

    @Override
    public b_2 createPresenter() {
        // The bridge and presenter refer to each other, so the presenter is assigned to the
        // bridge's three model fields after construction.
        AlbumListBridge view = new AlbumListBridge(this);
        AlbumListPresenterImpl impl = new AlbumListPresenterImpl(view, new MediaStoreRepository());
        view.model = impl;
        view.listModel = impl;
        view.albumModel = impl;
        return view;
    }

    @Override
    public View getAnchorView() {
        return parentLayout;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup viewGroup = (ViewGroup) inflater.inflate(2131427386, container, false);
        ButterKnife.bind(this, viewGroup);
        // The wrapping layout manager keeps adapter index mismatches from crashing this list.
        layoutManager = new WrapContentLinearLayoutManager(Q());
        recyclerView.setLayoutManager(layoutManager);
        // Loading starts only after binding and the layout manager are in place, since showAlbums
        // uses recyclerView.
        presenter2.loadAlbums();
        return viewGroup;
    }

    @Override
    public void openAlbumDetail(Bundle bundle) {
        ((MainNavigator) M()).showAlbumTracks(bundle);
    }

    @Override
    public void showAlbums(AlbumList albumList) {
        // Each load replaces the adapter; updateItem and removeItem before the first load would
        // hit a null adapter.
        adapter = new AlbumAdapter(Q(), this, albumList);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @Override
    public int getSelectedCount() {
        // Reads a value from the layout manager, so it needs onCreateView to have run.
        return layoutManager.s();
    }

    @Override
    public void openAlbum(int position) {
        presenter2.openAlbum(position);
    }

    @Override
    public void enqueueAlbumSongs(TrackList trackList, String albumName) {
        ((MainNavigator) M()).enqueueTracks(trackList);
    }
}
