/*
 * Shows artists in a list and turns row actions into presenter calls. createPresenter builds a UI
 * presenter that holds this fragment and an inner presenter backed by a media-store repository;
 * attachPresenter keeps it, and onCreateView binds the views and asks it for artists. The list
 * returns through showArtists, taps return by row position through the TrackActionListener
 * methods, and results go to the host activity, which must implement MainNavigator or those casts
 * throw ClassCastException.
 */
package com.altavik.marius.musicplayer.module_browse.fragments.mod_artist.core;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.altavik.marius.musicplayer.R;
import com.altavik.marius.musicplayer.core.adapters.core.WrapContentLinearLayoutManager;

import app.browse.ui.MainNavigator;
import app.artist.presenter.ArtistsListView;
import app.artist.presenter.ArtistsPresenterImpl;
import app.artist.presenter.ArtistsScreen;
import app.artist.presenter.ArtistsUiPresenter;
import app.media.store.MediaStoreRepository;
import app.media.library.ArtistList;
import app.media.library.TrackList;
import app.ui.library.LibraryAdapter;
import app.ui.library.TrackActionListener;
import app.browse.fragment.ActionHandler;
import app.browse.fragment.SnackbarFragment;
import d.g.b.b.l.u;
import app.presenter.fragment.AttachableLifecycle;

public class ArtistFragmentV2
		extends SnackbarFragment implements ArtistsScreen, TrackActionListener {

	/**
	 * The same object as the inherited presenter field; null until attachPresenter runs, which
	 * onCreateView and every tap forwarder below depend on.
	 */
	public ArtistsListView artistPresenter;
	/**
	 * Replaced on each showArtists call and null before the first one, so updateItemAt or
	 * removeItemAt called earlier would throw NullPointerException.
	 */
	public LibraryAdapter adapter;

	@SuppressWarnings("FieldCanBeLocal") @BindView(R.id.recyclerView) public RecyclerView recyclerView;
	public WrapContentLinearLayoutManager layoutManager;
	@SuppressWarnings("FieldCanBeLocal") @BindView(R.id.parent_layout) public ConstraintLayout parentLayout;

	/**
	 * Three slots are wired here (own presenter, model, lifecycle callbacks), unlike the track
	 * fragments, which also set a playlist view on their outer presenter.
	 */
	@Override public AttachableLifecycle createPresenter() {
		ArtistsUiPresenter uiPresenter = new ArtistsUiPresenter(this);
		ArtistsPresenterImpl presenter = new ArtistsPresenterImpl(uiPresenter,
				new MediaStoreRepository());
		uiPresenter.mPresenter = presenter;
		uiPresenter.model = presenter;
		uiPresenter.callbacks = presenter;
		return uiPresenter;
	}

	/**
	 * Skips super.attachPresenter, so presenter is assigned directly; both casts require the object
	 * from createPresenter to implement ActionHandler and ArtistsListView.
	 */
	@Override public void attachPresenter(AttachableLifecycle basePresenter) {
		presenter = (ActionHandler) basePresenter;
		artistPresenter = (ArtistsListView) basePresenter;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
		ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.recyclerview_default, container, false);
		ButterKnife.bind(this, rootView);

		layoutManager = new WrapContentLinearLayoutManager(getContext());
		recyclerView.setLayoutManager(layoutManager);

		// Needs attachPresenter to have set artistPresenter, and the recycler view bound above.
		artistPresenter.loadArtists();
		return rootView;
	}

	@Override public void showArtists(ArtistList artists) {
		adapter = new LibraryAdapter(getContext(), artists, this);
		recyclerView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}

	/**
	 * The null check skips disposal when the view is torn down before any artist list arrived.
	 */
	@Override public void onDestroyView() {
		super.onDestroyView();
		// the adapter's artwork loader is released through the run-and-report helper
		if (adapter != null) u.a(adapter.imageLoader::dispose);
	}

	/**
	 * Reports the first visible row, not a chosen item; RecyclerView.NO_POSITION (-1) comes back
	 * when no row is visible, for example on an empty list.
	 */
	@Override public int getSelectedIndex() {return layoutManager.findFirstVisibleItemPosition();}

	@Override public void updateItemAt(int position) {adapter.notifyItemChanged(position);}
	/**
	 * Only announces the removal; the adapter's data must already be without that row.
	 */
	@Override public void removeItemAt(int position) {adapter.notifyItemRemoved(position);}
	@Override public void setSelectedIndex(int position) {recyclerView.scrollToPosition(position);}

	@Override public View getAnchorView() {
		return parentLayout;
	}

	/**
	 * getActivity is null once the fragment is detached, so this call would then throw
	 * NullPointerException.
	 */
	@Override public void openDetail(Bundle args) {
		((MainNavigator) getActivity()).showArtistTracksAlt(args);
	}

	/**
	 * Positions are adapter row indexes and pass to the presenter unchanged.
	 */
	@Override public void onItemClick(int position) {artistPresenter.openArtist(position);}
	@Override public void onAddToQueue(int position) {artistPresenter.queueArtistSongs(position);}
	@Override public void onPlay(int position) {artistPresenter.playArtistSongs(position);}

	/**
	 * showSongs drops the title and hands the tracks to playShuffled; playSongs passes tracks and
	 * title to addTracksToPlaylist.
	 */
	@Override public void showSongs(TrackList t, String title) {((MainNavigator) getActivity()).playShuffled(t);}
	@Override public void playSongs(TrackList t, String title) {((MainNavigator) getActivity()).addTracksToPlaylist(t, title);}
}
