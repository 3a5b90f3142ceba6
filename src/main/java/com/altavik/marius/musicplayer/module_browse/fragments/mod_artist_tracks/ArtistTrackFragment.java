package com.altavik.marius.musicplayer.module_browse.fragments.mod_artist_tracks;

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

import app.playlist.detail.PlaylistDetailPresenter;
import app.playlist.detail.PlaylistDetailUi;
import app.playlist.detail.PlaylistDetailWeakPresenter;
import app.playlist.detail.PlaylistLoadListener;
import app.media.library.TrackList;
import app.ui.media.holder.MediaItemCallbacks;
import app.ui.media.holder.MediaListAdapter;
import app.queue.presenter.PlaylistFragment;
import app.presenter.fragment.AttachableLifecycle;

/**
 * Fragment listing an artist's tracks, reusing the playlist detail presenters; load arguments come
 * from the fragment's arguments.
 */
public class ArtistTrackFragment extends PlaylistFragment implements PlaylistDetailUi, MediaItemCallbacks {

	public PlaylistLoadListener trackPresenter;
	public MediaListAdapter adapter;

	public static final String TAG = ArtistTrackFragment.class.getSimpleName();

	@SuppressWarnings("FieldCanBeLocal") @BindView(R.id.recyclerView) public RecyclerView recyclerView;
	public WrapContentLinearLayoutManager layoutManager;
	@SuppressWarnings("FieldCanBeLocal") @BindView(R.id.parent_layout) public ConstraintLayout parentContainer;

	/**
	 * Unlike the other fragments, the inner presenter gets no repository here; the outer presenter
	 * holds this fragment and all four slots (model, playlist view, lifecycle callbacks, own
	 * delegate) point at the inner one.
	 */
	@Override public AttachableLifecycle createPresenter() {
		PlaylistDetailWeakPresenter weakPresenter = new PlaylistDetailWeakPresenter(this);
		PlaylistDetailPresenter detailPresenter = new PlaylistDetailPresenter(weakPresenter);
		weakPresenter.model = detailPresenter;
		weakPresenter.view = detailPresenter;
		weakPresenter.callbacks = detailPresenter;
		weakPresenter.delegate = detailPresenter;
		return weakPresenter;
	}

	/**
	 * The cast requires the created presenter to implement PlaylistLoadListener, which is what
	 * createPresenter returns.
	 */
	@Override public void attachPresenter(AttachableLifecycle basePresenter) {
		super.attachPresenter(basePresenter);
		trackPresenter = (PlaylistLoadListener) basePresenter;
	}

	/**
	 * Binding comes first because recyclerView is null until ButterKnife assigns it; the load then
	 * needs trackPresenter from attachPresenter.
	 */
	@Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.recyclerview_default, container, false);
		ButterKnife.bind(this, rootView);
		layoutManager = new WrapContentLinearLayoutManager(getContext());
		recyclerView.setLayoutManager(layoutManager);
		trackPresenter.loadPlaylist(getArguments());
		return rootView;
	}

	/**
	 * Each delivered list gets a fresh adapter, so getMediaAdapter returns null before the first one.
	 */
	@Override public void showPlaylist(TrackList tracks) {
		adapter = new MediaListAdapter(getContext(), tracks, this);
		recyclerView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}

	@Override public View getAnchorView() {return parentContainer;}
	@Override public LinearLayoutManager getLayoutManager() {return layoutManager;}
	@Override public RecyclerView getRecyclerView() {return recyclerView;}
	@Override public MediaListAdapter getMediaAdapter() {return adapter;}
}
