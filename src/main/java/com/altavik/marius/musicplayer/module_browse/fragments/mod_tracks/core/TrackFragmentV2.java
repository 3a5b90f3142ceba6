/*
 * Shows a track list that a PlaylistLoadPresenter loads through a MediaStoreRepository.
 * createPresenter returns a WeakPlaylistHost around this fragment, and attachPresenter keeps it as
 * a Refreshable. onCreateView uses that Refreshable to start a load, so the presenter must be
 * attached before the view is created. The loaded TrackList comes back through onModelReady, which
 * puts it in a new MediaListAdapter.
 */
package com.altavik.marius.musicplayer.module_browse.fragments.mod_tracks.core;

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

import app.playlist.presenter.ModelListener;
import app.playlist.presenter.PlaylistLoadPresenter;
import app.playlist.presenter.Refreshable;
import app.playlist.presenter.WeakPlaylistHost;
import app.media.library.TrackList;
import app.media.store.MediaStoreRepository;
import app.ui.media.holder.MediaListAdapter;
import app.queue.presenter.PlaylistFragment;
import app.presenter.fragment.AttachableLifecycle;

public class TrackFragmentV2 extends PlaylistFragment implements ModelListener
{
    @BindView(R.id.recycler_view2) public RecyclerView recyclerView;
    @BindView(R.id.parent_layout) public ConstraintLayout constraintLayout;

    public MediaListAdapter adapter;
    public WrapContentLinearLayoutManager layoutManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // The view is inflated without attaching it to the container.
        ViewGroup rootView = (ViewGroup)inflater.inflate(R.layout.fragment_recycler_view, container, false);

        // Bind view
        ButterKnife.bind(this, rootView);

        // Get recycler view ready
        layoutManager = new WrapContentLinearLayoutManager(requireContext());
        recyclerView.setLayoutManager(layoutManager);

        // The load starts only after the layout manager is set, so a result that arrives at once
        // can still be drawn.
        trackPresenter.refresh();

        return rootView;
    }

    @Override
    public void onModelReady(TrackList list)
    {
        // Each loaded model gets a new adapter, so getMediaAdapter() is null before the first load.
        adapter = new MediaListAdapter(requireContext(), list, this);
        recyclerView.setAdapter(adapter);
        // Notified after it is attached, so the list draws the new data.
        adapter.notifyDataSetChanged();
    }

    @Override
    public AttachableLifecycle createPresenter()
    {
        // The presenter uses the weak host as its view, and the loader fills all four slots of
        // that host: its own loader, the playlist view, the model and the lifecycle callbacks.
        WeakPlaylistHost view = new WeakPlaylistHost(this);
        // Each presenter gets its own MediaStoreRepository instance.
        PlaylistLoadPresenter loader = new PlaylistLoadPresenter(view, new MediaStoreRepository());
        view.loader = loader;
        view.view = loader;
        view.model = loader;
        view.callbacks = loader;

        return view;
    }

    @Override
    public View getAnchorView()
    {
        return constraintLayout;
    }

    @Override
    public LinearLayoutManager getLayoutManager()
    {
        return layoutManager;
    }

    @Override
    public RecyclerView getRecyclerView()
    {
        return recyclerView;
    }

    @Override
    public MediaListAdapter getMediaAdapter()
    {
        return adapter;
    }

    @Override
    public void attachPresenter(AttachableLifecycle presenter)
    {
        super.attachPresenter(presenter);
        // Throws ClassCastException if the lifecycle object does not implement Refreshable.
        trackPresenter = (Refreshable)(presenter);
    }

    /**
     * Null until attachPresenter sets it, and onCreateView calls refresh on it.
     */
    public Refreshable trackPresenter;
}
