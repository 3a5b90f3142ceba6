/*
 * Connects the main screen view, held through a weak reference, to a LibraryView that does the
 * library and playlist work. Navigation methods build a fragment, attach a Bundle, and hand it to
 * showFragment, which collapses an expanded sliding panel and swaps the fragment into the
 * container under its tag. Playlist and playback actions are forwarded to playback, which must be
 * assigned before any of them, hasMusic checks or refreshTracks run. Drawer list changes go
 * through runUpdatingRecentTracks or runUpdatingPlaylistEntries, which bracket the change with
 * suppressDrawerLayout and resumeDrawerLayout. handleBack decides in a fixed order which part of
 * the screen consumes a back press.
 */
package app.browse.ui;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.altavik.marius.musicplayer.R;
import com.altavik.marius.musicplayer.module_browse.fragments.mod_album_tracks.AlbumTrackFragment;
import com.altavik.marius.musicplayer.module_browse.fragments.mod_artist_tracks.ArtistTrackFragment;
import com.altavik.marius.musicplayer.module_browse.fragments.mod_folder_list.FolderFragment;
import com.altavik.marius.musicplayer.module_browse.fragments.mod_folder_track_list.FolderTrackListFragment;
import com.altavik.marius.musicplayer.module_browse.fragments.mod_genre_tracks.GenreTrackFragment;
import com.altavik.marius.musicplayer.module_browse.fragments.mod_manage_playlists.ManagePlaylistFragment;
import com.altavik.marius.musicplayer.module_browse.fragments.mod_view_playlist.core.PlaylistFragmentV2;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.tbruyelle.rxpermissions2.RxPermissions;

import d.g.b.b.l.u;
import app.events.PlayerStateEvent;
import app.events.RemoveTrackEvent;
import app.util.Screen;
import app.util.ScreenDispatcher;
import app.presenter.activity.ActivityView;
import d.h.a.a.e.a.MainPanelView;

import app.browse.fragment.SnackbarFragment;
import app.data.ThrowingRunnable;
import app.media.library.Folder;
import app.media.library.Track;
import app.media.library.TrackList;
import app.media.library.Video;
import app.media.library.VideoList;
import app.search.results.SearchResultsFragment;
import app.ui.message.MessagePresenter;
import app.ui.message.SnackbarView;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.functions.ObjectHelper;

import org.greenrobot.eventbus.EventBus;

import java.lang.ref.WeakReference;
import java.util.List;

public class MainPresenter extends MessagePresenter implements MainHost, MainView, Screen {

    public ScreenDispatcher storage;
    /**
     * Not set by the constructor; until it is assigned, every method that reads it throws
     * NullPointerException.
     */
    public LibraryView playback;

    /**
     * Weak, so the presenter does not keep the view alive; getHost reads it and attachView
     * replaces it.
     */
    public WeakReference<MainPanelView> viewRef;

    public MainPresenter(MainPanelView view, ScreenDispatcher storage) {
        super(view);

        viewRef = new WeakReference<>(view);
        this.storage = storage;
    }

    // Clears the queue and adds the first numberOfItems tracks
    public void showRecentTracks(TrackList tracks, final int numberOfItems) throws Exception {
        // Each addition happens inside the u.a wrapper and inside runUpdatingRecentTracks, so a visible
        // view is suspended for the whole clear-and-refill. numberOfItems must not exceed the size
        // of tracks.
        runUpdatingRecentTracks(() -> u.a(()-> {
            getHost().clearRecentTracks();

            // Reads positions 0 to numberOfItems-1 in order; with numberOfItems 3 and ten tracks,
            // only the first three are added and the rest are ignored.
            for (int i = 0; i < numberOfItems; i++) {
                getHost().addRecentTrack((Track) tracks.getItem(i));
            }
     }));
    }

    /**
     * Requests the runtime permissions the app needs.
     */
    @Override
    public void initPermissions() {
        u.a(this::requestPermissions);
    }

    /**
     * Shows an album tracks fragment.
     */
    @Override
    public void showAlbumTracks(Bundle args) {
        // Unlike showPlaylist or showFolders, this does not first pop an earlier back stack entry
        // with the same tag.
        AlbumTrackFragment sFragmentTracks = new AlbumTrackFragment();
        sFragmentTracks.setArguments(args);
        u.a(() -> showFragment(sFragmentTracks, AlbumTrackFragment.TAG));
    }

    public void removePlaylistEntry(long id) throws Exception {
        // indexOfPlaylistEntry returns -1 when the id is not listed, and the removal is then
        // skipped without touching the drawer.
        final int index = getHost().indexOfPlaylistEntry(id);
        if (index == -1) return;

        // The index is looked up before the removal, so it refers to the queue as it was when
        // removePlaylistEntry was called.
        runUpdatingPlaylistEntries(() -> getHost().removeDrawerItem(index));
    }

    @Override
    public void playRecentTrack(long id) {
        playback.playRecentTrack(id);
    }

    /**
     * Shows an Artist tracks fragment.
     */
    @Override
    public void showArtistTracks(Bundle args) {
        ArtistTrackFragment sFragmentTracks = new ArtistTrackFragment();
        sFragmentTracks.setArguments(args);
        u.a(() -> showFragment(sFragmentTracks, ArtistTrackFragment.TAG));
    }

    @Override
    public void showSongPicker(long id) {
        // This is the app.search.results SearchResultsFragment, a different class from the
        // app.search.ui one that showOverview opens; it reads the playlist id from "playlist_key",
        // the same key showPlaylist uses.
        SearchResultsFragment fragmentPlaylist = new SearchResultsFragment();
        Bundle args = new Bundle();
        args.putLong("playlist_key", id);
        fragmentPlaylist.setArguments(args);
        u.a(() -> {
            // The inclusive pop removes an earlier picker entry and everything above it, so at
            // most one picker sits on the back stack after this.
            getHost().popBackStack(SearchResultsFragment.TAG, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            showFragment(fragmentPlaylist, SearchResultsFragment.TAG);
        });
    }

    @Override
    public void clearBackStack() {
        u.a(() -> {
            // The count is read once before popping, so the loop runs a fixed number of times;
            // with 3 entries it calls popBackStack three times.
            int index = getHost().getBackStackEntryCount();

            for (int i = 0; i < index; i++) {
                getHost().popBackStack();
            }

            if (getHost().isDrawerOpen()) {
                // The same delay closeDrawerAfterDelay passes, whereas handleBack passes 0 to
                // close the drawer at once.
                getHost().closeDrawerAfter(500);
            }
        });
    }

    @Override
    public PlayerStateEvent getPlaybackState() {
        return playback.getPlaybackState();
    }

    @Override
    public void closeDrawerAfterDelay() {
        u.a(() -> {
            if (getHost().isDrawerOpen()) {
                getHost().closeDrawerAfter(500);
            }
        });
    }

    // CONNECT METHODS

    @Override
    public void attachView(ActivityView view) {
        // All three references point at the same object. The casts need view to implement both
        // SnackbarView and MainPanelView, and otherwise throw ClassCastException.
        super.viewRef = new WeakReference<>(view);
        this.presenterRef = new WeakReference<>((SnackbarView) view);
        this.viewRef = new WeakReference<>((MainPanelView) view);
    }

    public final void requestPermissions() {
        // Requires the host activity to be an AppCompatActivity; any other activity makes this
        // cast throw ClassCastException.
        androidx.appcompat.app.AppCompatActivity activity = (androidx.appcompat.app.AppCompatActivity) getHost().getActivity();
        RxPermissions rxPermissions = new RxPermissions(activity);
        // ensure emits one Boolean, true only when all five permissions are granted.
        String[] permissions = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.ACCESS_NETWORK_STATE", "android.permission.INTERNET",
                "android.permission.WAKE_LOCK"};
        // The transformer issues the request when trigger emits; just emits one item, so each call
        // requests once.
        Observable<Object> trigger = Observable.just(RxPermissions.TRIGGER);
        ObservableTransformer<Object, Boolean> composer = rxPermissions.ensure(permissions);
        ObjectHelper.requireNonNull(composer, "composer is null");
        // The Boolean result is handed to ScreenDispatcher.dispatch together with this presenter;
        // with ON_ERROR_MISSING, a stream error reaches RxJavaPlugins as
        // OnErrorNotImplementedException.
        ObservableSource<Boolean> source = composer.apply(trigger);
        ObjectHelper.requireNonNull(source, "source is null");
        (source instanceof Observable ? (Observable<Boolean>) source : Observable.wrap(source))
                .subscribe(hasPermissions -> ScreenDispatcher.dispatch(this, (Boolean) hasPermissions),
                        Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer());
    }

    public final ManagePlaylistFragment getManagePlaylistFragment() {
        // Returns null when no fragment has this tag; a fragment of another class under the tag
        // would make the cast throw.
        Fragment managePlaylistFragment = findFragment(ManagePlaylistFragment.TAG);
        return managePlaylistFragment == null
                ? null
                : (ManagePlaylistFragment) managePlaylistFragment;
    }

    @Override
    public void onBackPressed() {
        u.a(this::handleBack);
    }

    // Returns the attached view
    public final MainPanelView getHost() {
        // Throws once the view has been garbage collected or was never attached, so every caller
        // of getHost needs a live view.
        if (viewRef.get() == null) throw new NullPointerException();
        return viewRef.get();
    }

    // Handle the back key
    public final void handleBack() {
        // Checks run in this order: open drawer, expanded panel, back stack, current tab, and
        // finally closing the screen. A drawer that is locked open is not closed here and falls
        // through to the next checks.
        if (!getHost().isDrawerLockedOpen() && getHost().isDrawerOpen()) {

            getHost().closeDrawerAfter(0);

            return;
        }

        // The expanded panel is handled only when the drawer is not visible.
        if (!getHost().isDrawerVisible() && getHost().getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED) {

            // page 1 is the queue, page 0 the player
            if (getHost().getNowPlayingPage() == 1) {
                SnackbarFragment fragment = getHost().getNowPlayingFragment(1);
                // The queue page gets the first chance to consume back; if it declines, or its
                // fragment is not instantiated, the pager returns to the player page.
                if (fragment == null || !fragment.dispatchBackPressed()) {
                    getHost().showNowPlayingPage(0);
                }
            } else {
                // On the player page, back collapses the panel instead of leaving the screen.
                getHost().setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
            }
            return;
        }

        // A value of -1 here means no page, so the page-fragment step is skipped. The popBackStack
        // check still runs.
        int index = getHost().getBackStackEntryCount() - 1;
        if (index >= 0) {
            // The entry name is used as a fragment tag, which works because showFragment passes
            // the same tag as both the fragment tag and the entry name.
            String tag = getHost().getBackStackEntryAt(index).getName();
            // Throws ClassCastException if the fragment under this tag is not a SnackbarFragment.
            SnackbarFragment child = (SnackbarFragment) getHost().findFragment(tag);
            if (child != null) {
                if (child.dispatchBackPressed()) {
                    return;
                }
            }
            // The top fragment declined the press, so the top entry is popped.
            if (getHost().popBackStack()) {
                return;
            }
        } else if (getHost().popBackStack()) {
            return;
        }

        // Reached only when nothing was popped; if the current tab consumes the press, the app bar
        // is expanded again.
        SnackbarFragment fragment = getHost().getCurrentTabFragment();
        if (fragment != null) {
            if (fragment.dispatchBackPressed()) {
                getHost().expandAppBar();
                return;
            }
        }

        // No part of the screen consumed the press.
        getHost().close();
    }

    @Override
    public void addTracksToPlaylist(TrackList tracks, String name) {
        // This method and the next three pass their arguments to playback unchanged.
        playback.addTracksToPlaylist(tracks, name);
    }

    @Override
    public void insertTracksIntoPlaylist(long id, String name, TrackList tracks) {
        playback.insertTracksIntoPlaylist(id, name, tracks);
    }

    @Override
    public void pickPlaylistForTracks(TrackList audioIds) {
        playback.pickPlaylistForTracks(audioIds);
    }

    @Override
    public void playShuffled(TrackList audioIds) {
        playback.playShuffled(audioIds);
    }

    public void showPlaylistPicker(List<Video> tracks, TrackList audioIds) {
        getHost().showPlaylistPicker(tracks, audioIds);
    }


    public void updateHeaderVisibility() {
        // With no music the empty prompt is shown and tabs and playlists are left untouched; with
        // music the prompt is hidden, tabs are shown and playlists are loaded.
        boolean hasSong = playback.hasMusic();

        getHost().setEmptyPromptVisibility(hasSong ? View.GONE : View.VISIBLE);

        if (hasSong) {
            getHost().showTabs();
            playback.loadPlaylists();
        }
    }

    public void showError() {
        // showErrorAsync is used in this class for both failure strings and confirmation strings
        // such as message_playlist_updated.
        showErrorAsync(R.string.message_update_error);
    }

    @Override
    public void showPlaylist(long id) {
        // The playlist screen, overview, new playlist and playlist manager are all no-ops while the
        // library has no music.
        if (!playback.hasMusic()) return;

        PlaylistFragmentV2 fragmentPlaylist = new PlaylistFragmentV2();
        Bundle args = new Bundle();
        args.putLong("playlist_key", id);
        fragmentPlaylist.setArguments(args);
        u.a(() -> {
            // Pops any earlier playlist screen and everything above it, so opening another
            // playlist does not stack a second one.
            getHost().popBackStack(PlaylistFragmentV2.TAG, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            showFragment(fragmentPlaylist, PlaylistFragmentV2.TAG);
        });
    }

    @Override
    public void deletePlaylist(long id) {
        playback.deletePlaylist(id);
    }


    public void updatePlaylistEntry(Video video) throws Exception {
        // Matches the entry by video.id; an unlisted video leaves the drawer unchanged.
        final int index = getHost().indexOfPlaylistEntry(video.id);
        if (index == -1) return;

        // index is fixed before the change runs, so the update targets the row found at lookup.
        runUpdatingPlaylistEntries(() -> getHost().updatePlaylistEntry(video, index));
    }

    public void addPlaylistEntry(Video video) throws Exception {
        // Unlike update and remove, no index lookup is done, so no duplicate check happens here.
        runUpdatingPlaylistEntries(() -> getHost().addPlaylistEntry(video));
    }

    // Suspends the view around the change while it is visible
    public final synchronized void runUpdatingRecentTracks(ThrowingRunnable runnable) throws Exception {
        // The count is captured before the runnable runs, so resumeDrawerLayout gets the same index
        // as suppressDrawerLayout even if the change alters the count.
        int index = getHost().getRecentTrackCount();
        // Visibility is captured once, so a drawer that becomes visible during the change is not
        // resumed.
        boolean wasVisible = getHost().isDrawerVisible();

        // The view is suspended and resumed only when it was visible at the start. If runnable
        // throws, resumeDrawerLayout is skipped.
        if (wasVisible) getHost().suppressDrawerLayout(index);

        // Runs under the presenter's monitor; both runUpdating methods are synchronized on the
        // same object, so their changes never interleave.
        runnable.run();

        if (wasVisible) getHost().resumeDrawerLayout(index);
    }

    // Suspends the view around the change while it is empty, then refreshes the drawer
    public final synchronized void runUpdatingPlaylistEntries(ThrowingRunnable runnable) throws Exception {
        // Unlike runUpdatingRecentTracks, suspension depends on the list being empty, not on
        // drawer visibility.
        int index = getHost().getPlaylistEntryCount();
        boolean wasEmpty = getHost().hasNoPlaylistEntries();

        if (wasEmpty) getHost().suppressDrawerLayout(index);

        runnable.run();

        // refreshDrawer runs after every change, whether or not the view was empty. It is
        // skipped only if runnable throws.
        getHost().refreshDrawer();

        // Resumed with the count from before the change; starting from an empty list,
        // suppressDrawerLayout(0) is paired with resumeDrawerLayout(0).
        if (wasEmpty) getHost().resumeDrawerLayout(index);
    }

    @Override
    public void showOverview() {
        if (!playback.hasMusic()) return;

        // Opens the app.search.ui SearchResultsFragment without popping earlier entries with its
        // tag.
        u.a(() -> showFragment(new app.search.ui.SearchResultsFragment(), app.search.ui.SearchResultsFragment.TAG));
    }

    @Override
    public void newPlaylist() {
        if (!playback.hasMusic()) return;

        u.a(() -> getHost().askNewPlaylistName());
    }


    public void showPlaylistEntries(VideoList tracks, final int numberOfItems) throws Exception {
        // The whole batch runs inside one runUpdatingPlaylistEntries call, so refreshDrawer runs
        // once after all additions, not once per entry; numberOfItems must not exceed the size of
        // tracks.
        runUpdatingPlaylistEntries(() -> {
            for (int i = 0; i < numberOfItems; i++) {
                getHost().addPlaylistEntry((Video) tracks.getItem(i));
            }
        });
    }

    @Override
    public void showFolders() {
        FolderFragment fragment = new FolderFragment();
        u.a(() -> {
            // Pops an earlier folder list and everything above it before showing the new one.
            getHost().popBackStack(FolderFragment.TAG, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            showFragment(fragment, FolderFragment.TAG);
        });
    }

    public void showFolderTracks(FolderTrackListFragment fragment) {
        // Unlike the other navigation methods, this calls showFragment directly, without u.a and
        // without popping an earlier entry with the tag.
        showFragment(fragment, FolderTrackListFragment.TAG);
    }

    @Override
    public void showPlaylistManager() {
        if (!playback.hasMusic()) return;

        ManagePlaylistFragment sFragment = new ManagePlaylistFragment();
        u.a(() -> {
            // Keeps at most one playlist manager on the back stack, as showPlaylist does for
            // playlists.
            getHost().popBackStack(ManagePlaylistFragment.TAG, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            showFragment(sFragment, ManagePlaylistFragment.TAG);
        });
    }

    @Override
    public void onPlaylistItemRemoved(long playlistId, Long rowId) {
        // Order: refresh playback and the manager highlight, update the open playlist screen if
        // any, then show the message.
        refreshPlaylist(playlistId);

        // findFragment returns null when no playlist screen is shown; a fragment of another class
        // under this tag would make the cast throw.
        PlaylistFragmentV2 fragment = (PlaylistFragmentV2) findFragment(PlaylistFragmentV2.TAG);
        if (fragment != null) {
            fragment.tracksController.onTrackDeleted(playlistId, rowId);
        }

        showErrorAsync(R.string.message_playlist_updated);
    }


    @Override
    public void onPlaylistItemAdded(long playlistId, Long rowId) {
        refreshPlaylist(playlistId);

        PlaylistFragmentV2 fragment = (PlaylistFragmentV2) findFragment(PlaylistFragmentV2.TAG);
        if (fragment != null) {
            fragment.tracksController.onTrackAdded(playlistId, rowId);
        }

        showErrorAsync(R.string.message_playlist_updated);
    }

    @Override
    public void onItemMoved(long sourcePlaylistId, Long targetPlaylistId) {
        refreshPlaylist(sourcePlaylistId);

        PlaylistFragmentV2 fragment = (PlaylistFragmentV2) findFragment(PlaylistFragmentV2.TAG);
        if (fragment != null) {
            // A move is reported to the open playlist screen through onUndoDelete, with both ids
            // passed unchanged.
            fragment.tracksController.onUndoDelete(sourcePlaylistId, targetPlaylistId);
        }

        // Uses the move message, not the playlist-updated message of the add and remove callbacks.
        showErrorAsync(R.string.message_move_complete);
    }

    public final void refreshPlaylist(long sourcePlaylistId) {
        // playback refreshes first; the manager is highlighted only when its fragment is currently
        // found by tag.
        playback.refreshPlaylistEntry(sourcePlaylistId);
        ManagePlaylistFragment fragment = getManagePlaylistFragment();
        if (fragment != null) {
            fragment.presenter.highlightPlaylist(sourcePlaylistId);
        }
    }

    /**
     * Shared method for showing a fragment
     *
     * @param fragment fragment to show
     * @param tag      tag of fragment to show
     */
    public final void showFragment(SnackbarFragment fragment, String tag) {

        // An expanded panel is collapsed before the swap, so the new fragment is not left under
        // it.
        if (getHost().getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED) {
            getHost().setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        }

        // tag is passed twice, as the fragment tag and as the back stack name; handleBack and
        // refreshTracks look fragments up by entry name and depend on the two being equal.
        getHost().replaceFragment(
                R.id.container,
                fragment,
                tag,
                tag,
                R.animator.fade_in_animator,
                R.animator.fade_out_animator,
                R.animator.fade_in_animator,
                R.animator.fade_out_animator
        );
    }

    public final Fragment findFragment(String tag) {
        return getHost().findFragment(tag);
    }

    @Override
    public void showAlbumTracksAlt(Bundle args) {
        // Builds the same fragment in the same way as showAlbumTracks.
        AlbumTrackFragment fragment = new AlbumTrackFragment();
        fragment.setArguments(args);
        u.a(() -> showFragment(fragment, AlbumTrackFragment.TAG));
    }

    @Override
    public void showArtistTracksAlt(Bundle args) {
        ArtistTrackFragment fragment = new ArtistTrackFragment();
        fragment.setArguments(args);
        u.a(() -> showFragment(fragment, ArtistTrackFragment.TAG));
    }

    @Override
    public void showGenreTracks(Bundle args) {
        GenreTrackFragment fragment = new GenreTrackFragment();
        fragment.setArguments(args);
        u.a(() -> showFragment(fragment, GenreTrackFragment.TAG));
    }


    // Removes the deleted track from every shown fragment, then notifies subscribers
    @Override
    public void refreshTracks(Track track) {
        u.a(() -> {

            // Tab fragments are updated first, then back stack fragments, then the current
            // fragment; one that appears in more than one of these gets setModel more than once.
            int count = getHost().getTabCount();

            for (int i = 0; i < count; i++) {
                SnackbarFragment fragment = getHost().getTabFragment(i);
                if (fragment != null) {
                    fragment.presenter.setModel(track);
                }
            }
        });

        u.a(() -> {

            int count = getHost().getBackStackEntryCount();
            for (int i = 0; i < count; i++) {
                // As in handleBack, each entry name is used as the fragment tag.
                String tag = getHost().getBackStackEntryAt(i).getName();
                SnackbarFragment fragment = (SnackbarFragment) getHost().findFragment(tag);
                if (fragment != null) {
                    fragment.presenter.setModel(track);
                }
            }
        });

        u.a(() -> {
            SnackbarFragment fragment = getHost().getCurrentFragment();
            if (fragment != null) {
                fragment.presenter.setModel(track);
            }
        });

        // Playback and event subscribers are told only after the three UI passes have run.
        playback.onLibraryScanFinished(track.audioId);

        // Posted on the default EventBus with the track's audioId once the three UI passes and the
        // playback call have run.
        EventBus.getDefault().post(new RemoveTrackEvent(track.audioId));
    }

    @Override
    public void renamePlaylist(long id, String fromName, String toName) {
        // An unchanged name skips the rename; fromName must not be null, or equals throws
        // NullPointerException.
        if (fromName.equals(toName)) return;

        // playback takes the new name first and the id second, the reverse of this method's
        // parameter order.
        playback.renamePlaylist(toName, id);
    }

    @Override
    public void createPlaylist(String name) {
        playback.createPlaylist(name);
    }

    @Override
    public void playFrom(int position, TrackList audioIds) {
        // The position is forwarded as given, and no header offset is applied here.
        playback.playFrom(position, audioIds);
    }

    @Override
    public void showFolderTracks(Folder folder) {
        // Hands the folder to playback rather than building a FolderTrackListFragment through the
        // showFolderTracks overload.
        playback.showFolderTracks(folder);
    }
}
