/*
 * Search screen fragment that reuses SearchFragment's view, hides its list at first and changes
 * the input hint. It wires a SearchPresenterImpl to a SearchResultsPresenterImpl built on a new
 * MediaStoreRepository. Selections become Bundle arguments passed to the hosting activity, which
 * must implement MainNavigator. The three enabled checks read collapse flags from the adapter.
 */
package app.search.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.browse.ui.MainNavigator;
import app.media.library.Album;
import app.media.library.Artist;
import app.media.library.TrackList;
import app.media.store.MediaStoreRepository;

import com.altavik.marius.musicplayer.R;
import com.altavik.marius.musicplayer.module_browse.fragments.mod_search.SearchFragment;

import app.presenter.fragment.AttachableLifecycle;

public class SearchResultsFragment extends SearchFragment implements SearchResultsFragmentContract, SearchResultsView {
  public static final String TAG = SearchResultsFragment.class.getSimpleName();

  public SearchResultsFragment() {}

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle saved) {
    View root = super.createView(inflater, group, saved);
    // The results list starts hidden.
    recyclerView.setVisibility(View.GONE);
    textInputEditText.setHint(R.string.search_library);
    return root;
  }

  @Override public boolean isAlbumsEnabled() {
    return adapter.albumsCollapsed;
  }

  @Override public boolean isTracksEnabled() {
    return adapter.artistsCollapsed;
  }

  @Override public boolean isArtistsEnabled() {
    return adapter.tracksCollapsed;
  }

  @Override public AttachableLifecycle createPresenter() {
    // One inner presenter is assigned to the presenter, callbacks and model fields, so a single
    // instance fills all three roles.
    SearchPresenterImpl input = new SearchPresenterImpl(this);
    SearchResultsPresenterImpl p = new SearchResultsPresenterImpl(input, new MediaStoreRepository());
    input.presenter = p;
    input.callbacks = p;
    input.model = p;
    return input;
  }

  @SuppressWarnings("unused")
  @Override public void attachPresenter(AttachableLifecycle presenter) {
    super.attachPresenter(presenter);
    SearchPresenterHost p = (SearchPresenterHost) presenter;
  }

  @Override public void openArtist(Artist artist) {
    Bundle args = new Bundle();
    args.putLong("id", artist.artistId);
    args.putString("name", artist.name);
    // The cast throws ClassCastException if the activity is not a MainNavigator. The call throws
    // NullPointerException if the fragment is detached and getActivity returns null.
    MainNavigator navigator = (MainNavigator) getActivity();
    navigator.showArtistTracks(args);
  }

  @Override public void openAlbum(Album album) {
    Bundle args = new Bundle();
    args.putString("name", album.title);
    args.putLong("id", album.getId());
    // The album's artist is stored under "art", next to the title under "name" and the id under
    // "id".
    args.putString("art", album.artist);
    MainNavigator navigator = (MainNavigator) getActivity();
    navigator.showAlbumTracksAlt(args);
  }

  @Override public void playTrack(TrackList playlist, int position) {
    MainNavigator navigator = (MainNavigator) getActivity();
    // The position comes first here, the reverse of playTrack's own parameter order.
    // The "show" row below the tracks is left out: the queue index counts the other rows above.
    navigator.playFrom(position, (TrackList) playlist.limitTo(playlist.countTypeFour(), ""));
  }
}
