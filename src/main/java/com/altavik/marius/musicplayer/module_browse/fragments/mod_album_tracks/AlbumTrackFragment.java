package com.altavik.marius.musicplayer.module_browse.fragments.mod_album_tracks;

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

import app.album.presenter.ItemContract;
import app.album.presenter.ItemDisplay;
import app.album.presenter.ItemPresenter;
import app.album.presenter.ItemViewPresenter;
import app.media.store.MediaStoreRepository;
import app.media.library.TrackList;
import app.ui.media.holder.MediaItemCallbacks;
import app.ui.media.holder.MediaListAdapter;
import app.queue.presenter.PlaylistFragment;
import app.presenter.fragment.AttachableLifecycle;

/**
 * Fragment listing an album's tracks; the view half of a presenter pair built in createPresenter
 * and reached through trackPresenter.
 */
public class AlbumTrackFragment
		extends PlaylistFragment implements ItemDisplay, MediaItemCallbacks {

	public ItemContract trackPresenter;
	public MediaListAdapter adapter;

	public static final String TAG = AlbumTrackFragment.class.getSimpleName();

	@SuppressWarnings("FieldCanBeLocal") @BindView(R.id.recyclerView) public RecyclerView recyclerView;
	public WrapContentLinearLayoutManager layoutManager;
	@SuppressWarnings("FieldCanBeLocal") @BindView(R.id.parent_layout) public ConstraintLayout parentLayout;

	/**
	 * Wires a two-way pair: the view presenter holds this fragment and forwards to the inner
	 * presenter through four slots (model, playlist view, lifecycle callbacks, own presenter), all
	 * set to the same object.
	 */
	@Override public AttachableLifecycle createPresenter() {
		ItemViewPresenter viewPresenter = new ItemViewPresenter(this);
		ItemPresenter presenter = new ItemPresenter(viewPresenter, new MediaStoreRepository());
		viewPresenter.model = presenter;
		viewPresenter.view = presenter;
		viewPresenter.callbacks = presenter;
		viewPresenter.presenter = presenter;
		return viewPresenter;
	}

	/**
	 * The cast requires the presenter to implement ItemContract; the object from createPresenter
	 * must satisfy it or this throws ClassCastException.
	 */
	@Override
	public void attachPresenter(AttachableLifecycle basePresenter) {
		super.attachPresenter(basePresenter);
		trackPresenter = (ItemContract) basePresenter;
	}

	/**
	 * Binding must precede the layout manager and load, since recyclerView is only assigned by
	 * ButterKnife.bind.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.recyclerview_default, container, false);
		ButterKnife.bind(this, rootView);
		layoutManager = new WrapContentLinearLayoutManager(getContext());
		recyclerView.setLayoutManager(layoutManager);
		// Requires attachPresenter to have run first; trackPresenter is null until then. The fragment
		// arguments are passed through unchanged, possibly null.
		trackPresenter.load(getArguments());
		return rootView;
	}

	/**
	 * Builds a new adapter for every delivered list instead of updating the old one, so getMediaAdapter
	 * stays null until the first load.
	 */
	@Override
	public void showItem(TrackList tracks) {
		adapter = new MediaListAdapter(getContext(), tracks, this);
		recyclerView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}


	@Override public View getAnchorView() {return parentLayout;}
	@Override public LinearLayoutManager getLayoutManager() {return layoutManager;}
	@Override public RecyclerView getRecyclerView() {return recyclerView;}
	@Override public MediaListAdapter getMediaAdapter() {return adapter;}
}
