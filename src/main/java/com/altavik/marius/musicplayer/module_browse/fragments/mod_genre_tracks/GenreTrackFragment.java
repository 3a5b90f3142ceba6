/*
 * Displays the tracks of one genre in a RecyclerView using the album presenter classes.
 * createPresenter pairs an AlbumPresenterImpl, which receives this fragment, with an
 * AlbumPresenter over a MediaStoreRepository, and returns the AlbumPresenterImpl. attachPresenter
 * keeps it as a SearchPresenterInterface. onCreateView passes the fragment's arguments to that
 * presenter, which answers through showAlbum and refreshItem. The fragment itself serves as the
 * adapter's MediaItemCallbacks.
 */
package com.altavik.marius.musicplayer.module_browse.fragments.mod_genre_tracks;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.altavik.marius.musicplayer.R;
import com.altavik.marius.musicplayer.core.adapters.core.WrapContentLinearLayoutManager;

import app.media.library.TrackList;
import app.queue.presenter.PlaylistFragment;
import app.search.presenter.AlbumPresenter;
import app.search.presenter.AlbumPresenterImpl;
import app.search.presenter.SearchPresenterInterface;
import app.search.presenter.AlbumView;
import app.ui.media.holder.MediaItemCallbacks;
import app.ui.media.holder.MediaListAdapter;
import app.media.store.MediaStoreRepository;
import app.presenter.fragment.AttachableLifecycle;

public class GenreTrackFragment extends PlaylistFragment implements AlbumView, MediaItemCallbacks {
    public static final String TAG = GenreTrackFragment.class.getSimpleName();

    @BindView(R.id.parentLayout) public ConstraintLayout parentLayout;
    @BindView(R.id.recyclerView) public RecyclerView recyclerView;
    public MediaListAdapter adapter;
    public WrapContentLinearLayoutManager layoutManager;

    public SearchPresenterInterface presenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup root = (ViewGroup) inflater.inflate(2131427386, container, false);
        ButterKnife.bind(this, root);

        layoutManager = new WrapContentLinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);

        // attachPresenter has to run before this point, since presenter is otherwise null;
        // getArguments() is null when no bundle was set, and that null is passed on as is.
        presenter.loadFromBundle(getArguments());
        return root;
    }

    @Override
    public AttachableLifecycle createPresenter() {
        AlbumPresenterImpl controller = new AlbumPresenterImpl(this);
        AlbumPresenter albumPresenter = new AlbumPresenter(controller, new MediaStoreRepository());
        // The same instance fills every collaborator slot of the controller
        controller.callbacks = albumPresenter;
        controller.model = albumPresenter;
        controller.view = albumPresenter;
        controller.presenter = albumPresenter;
        return controller;
    }

    @Override
    public View getAnchorView() {
        return parentLayout;
    }

    @Override
    public LinearLayoutManager getLayoutManager() {
        return layoutManager;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public MediaListAdapter getMediaAdapter() {
        return  adapter;
    }

    @Override
    public void showAlbum(TrackList list) {
        // this is passed as the adapter's MediaItemCallbacks; each call discards the previous
        // adapter, and adapter stays null until the first call.
        adapter = new MediaListAdapter(getContext(), list, this);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void refreshItem(int position, boolean canAnimate) {
        // canAnimate travels as a boxed Boolean payload, so the adapter can do a partial bind of
        // that row instead of a full rebind.
        adapter.notifyItemChanged(position, canAnimate);
    }

    @Override
    public void attachPresenter(AttachableLifecycle view) {
        super.attachPresenter(view);
        // The cast throws ClassCastException unless the attached object implements
        // SearchPresenterInterface.
        presenter = (SearchPresenterInterface) view;
    }
}
