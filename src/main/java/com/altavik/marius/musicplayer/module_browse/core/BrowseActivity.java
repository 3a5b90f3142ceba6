/*
 * The main screen: it builds the toolbar, drawer, browse tabs and sliding now-playing panel in
 * onCreate, then hands control to the presenter through initPermissions. Afterwards it serves two
 * roles. As MainPanelView it gives the presenter small view operations: drawer entries, back
 * stack, panel state and dialogs. As MainNavigator it takes requests from fragments and mostly
 * forwards them to that same presenter. The drawer's item order (fixed screens, then playlists,
 * then recent tracks) is shared state that the counting and insertion methods all depend on.
 */
package com.altavik.marius.musicplayer.module_browse.core;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.altavik.marius.musicplayer.R;
import com.altavik.marius.musicplayer.common.FontAwareTabLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.DrawerBuilder;
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.util.List;

import app.browse.fragment.SnackbarFragment;
import app.browse.ui.BrowsePagerAdapter;
import app.browse.ui.MainNavigator;
import app.browse.ui.MainPagerAdapter;
import app.browse.ui.PageChangeListener;
import app.events.PlayerStateEvent;
import app.media.library.Folder;
import app.media.library.Track;
import app.media.library.TrackList;
import app.media.library.Video;
import app.media.store.MediaStoreRepository;
import app.ui.builders.PrimaryOptionsBuilder;
import app.ui.builders.SecondaryOptionsBuilder;
import app.ui.message.BaseSnackbarActivity;
import butterknife.ButterKnife;
import d.h.a.a.e.a.MainPanelView;
import app.browse.ui.MainView;
import io.github.inflationx.viewpump.ViewPumpContextWrapper;

/**
 * The main screen: a toolbar, the four browse tabs and the sliding panel with the player (page 0)
 * and the queue (page 1). Sub-screens replace the container; the navigation drawer holds the
 * screens with no tab, then the playlists (their ids as identifiers), then the recent tracks.
 * Navigation goes to the presenter.
 */
public class BrowseActivity extends BaseSnackbarActivity implements MainPanelView, MainNavigator {

    /** The retry button's handler. */
    public interface RetryPresenter {
        /**
         * Called from the snackbar's retry action; the default implementation below starts the
         * permission flow again.
         */
        void retry();
    }

    /** Lets the panel be dragged on the player page only, so the queue page scrolls its list. */
    public class SliderViewManager {
        /**
         * Index of the now-playing pager's current page; update reads it, so it must be set before
         * update is called.
         */
        public int currentPage;

        public void update() {
            // Only page 0 lets the panel take drags; on page 1 touches go to the queue list
            // instead.
            slidingPanel.setTouchEnabled(currentPage == 0);
        }
    }

    public Toolbar toolbar;
    public FontAwareTabLayout tabLayout;
    public ViewPager viewPager;
    public AppBarLayout appBarLayout;
    public LinearLayout emptyContainerPrompt;
    public ViewPager nowPlayingViewPager;
    public SlidingUpPanelLayout slidingPanel;
    public Drawer drawer;

    /**
     * Every navigation call goes to this presenter, and onCreate calls it directly, so it must be
     * set before onCreate runs.
     */
    public MainView browsePresenter;
    /**
     * The lambda reads browsePresenter only when retry runs, so it still works when that field is
     * assigned after construction.
     */
    public RetryPresenter retryPresenter = () -> browsePresenter.initPermissions();
    /**
     * Final and shared, so the page listener and the panel always use the same manager.
     */
    public final SliderViewManager sliderViewManager = new SliderViewManager();

    /**
     * Holds the four tab fragments by position; getTabFragment, getCurrentTabFragment and
     * getTabCount read it.
     */
    public BrowsePagerAdapter browsePagerAdapter;
    /**
     * Holds the player (0) and queue (1) fragments; getNowPlayingFragment reads
     * fragmentsByPosition.
     */
    public MainPagerAdapter mainPagerAdapter;

    /** The drawer's entries for the screens without a tab, above the playlists. */
    private static final int SCREENS = 4;

    @Override
    protected void attachBaseContext(Context base) {
        // Wrapping in attachBaseContext, before any view is inflated, lets ViewPump's interceptors
        // see every view this activity inflates.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(base));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to exist before ButterKnife.bind and findViewById can find views in it.
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        slidingPanel = findViewById(R.id.sliding_layout);
        // The toolbar becomes the action bar before the drawer is built with it, so the drawer's
        // toggle goes on that toolbar.
        setSupportActionBar(toolbar);
        // The four items added here are the screens counted by SCREENS, so they take positions 0
        // to 3. The first one only clears the back stack and returns true without scheduling a
        // close; the other three go through thenClose.
        drawer = new DrawerBuilder().withActivity(this).withToolbar(toolbar).addDrawerItems(
                new PrimaryOptionsBuilder().setTitle(getString(R.string.drawer_library))
                        .withOnDrawerItemClickListener((v, position, item) -> {
                            browsePresenter.clearBackStack();
                            return true;
                        }),
                new PrimaryOptionsBuilder().setTitle(getString(R.string.search_library))
                        .withOnDrawerItemClickListener(thenClose(() -> browsePresenter.showOverview())),
                new PrimaryOptionsBuilder().setTitle(getString(R.string.action_folders))
                        .withOnDrawerItemClickListener(thenClose(() -> browsePresenter.showFolders())),
                new PrimaryOptionsBuilder().setTitle(getString(R.string.action_playlists))
                        .withOnDrawerItemClickListener(thenClose(() -> browsePresenter.showPlaylistManager()))).build();

        // Four pages, one per browse tab; getTabCount reports this number.
        browsePagerAdapter = new BrowsePagerAdapter(getSupportFragmentManager(), 4);
        viewPager.setAdapter(browsePagerAdapter);
        // setupWithViewPager creates one tab per adapter page; that is why the titles can be set
        // by index afterwards.
        tabLayout.setupWithViewPager(viewPager);
        String[] titles = getResources().getStringArray(R.array.browse_tabs);
        // The title array may hold at most as many entries as the adapter has pages, because
        // getTabAt returns null past the last tab.
        for (int i = 0; i < titles.length; i++) tabLayout.getTabAt(i).setText(titles[i]);

        mainPagerAdapter = new MainPagerAdapter(getSupportFragmentManager(), 2);
        nowPlayingViewPager.setAdapter(mainPagerAdapter);
        // The listener gets this activity so that page changes can reach the panel, for example
        // through sliderViewManager.
        nowPlayingViewPager.addOnPageChangeListener(new PageChangeListener(this));

        View container = findViewById(R.id.container);
        // Every replaceFragment call adds to the back stack, so the container shows while a
        // sub-screen is open and hides when the stack is back to zero. This uncovers the tabs
        // again.
        getSupportFragmentManager().addOnBackStackChangedListener(() -> container.setVisibility(
                getBackStackEntryCount() > 0 ? View.VISIBLE : View.GONE));
        // Runs last, after every view and adapter above exists, because the presenter may call
        // back into any of them.
        browsePresenter.initPermissions();
    }

    /** A drawer entry's click: runs the action, then the drawer closes after the presenter's delay. */
    public final Drawer.OnDrawerItemClickListener thenClose(Runnable action) {
        // Returning true marks the click as handled; closing the drawer is left to the presenter's
        // delayed closeDrawerAfterDelay.
        return (v, position, item) -> {
            action.run();
            browsePresenter.closeDrawerAfterDelay();
            return true;
        };
    }

    /** A playlist's drawer entry: a click opens the playlist. */
    public final IDrawerItem playlistEntry(Video playlist) {
        // The playlist id becomes the item's identifier. indexOfPlaylistEntry looks entries up by
        // it, and getPlaylistEntryCount counts entries by it.
        return new SecondaryOptionsBuilder().setTitle(playlist.title).withIdentifier(playlist.id)
                .withOnDrawerItemClickListener(thenClose(() -> browsePresenter.showPlaylist(playlist.id)));
    }

    /** Asks for a name, prefilled with the given one, and hands it on. */
    public final void askName(int title, String name, java.util.function.Consumer<String> onName) {
        // A fresh EditText on each call, so no earlier text carries over; the prefill is the given
        // name (empty for a new playlist).
        EditText input = new EditText(this);
        input.setText(name);
        // OK passes on whatever text is in the field, including an empty string; Cancel calls
        // nothing.
        new AlertDialog.Builder(this).setTitle(title).setView(input)
                .setPositiveButton(android.R.string.ok, (d, w) -> onName.accept(input.getText().toString()))
                .setNegativeButton(android.R.string.cancel, null).show();
    }

    // MAIN PANEL VIEW

    @Override
    public int indexOfPlaylistEntry(long id) {
        // Looks up the entry by identifier, which for playlist entries is the playlist id.
        return drawer.getPosition(id);
    }

    @Override
    public void showPlaylistPicker(List<Video> data, TrackList trackList) {
        // names runs parallel to data, so the clicked index w selects both; for example, a click
        // on the second name passes data.get(1).id and names[1].
        String[] names = new String[data.size()];
        for (int i = 0; i < names.length; i++) names[i] = data.get(i).title;
        new AlertDialog.Builder(this).setTitle(R.string.add_to_playlist)
                .setItems(names, (d, w) -> browsePresenter.insertTracksIntoPlaylist(data.get(w).id, names[w], trackList)).show();
    }

    @Override
    public void addPlaylistEntry(Video playlist) {
        // The insert position is just past the last playlist and ahead of the recent tracks; with
        // 2 playlists it is 4 + 2 = 6.
        drawer.addItemAtPosition(playlistEntry(playlist), SCREENS + getPlaylistEntryCount());
    }

    /** Adds a recent track's entry at the end: a click plays from that track. */
    @Override
    public void addRecentTrack(Track track) {
        // addItem appends, so recent tracks stay at the bottom of the drawer, below the playlists.
        drawer.addItem(new SecondaryOptionsBuilder().setTitle(track.title).withSelectable(false)
                .withOnDrawerItemClickListener(thenClose(() -> browsePresenter.playRecentTrack(track.audioId))));
    }

    @Override
    public void removeDrawerItem(int i) {
        drawer.removeItemByPosition(i);
    }

    @Override
    public int getBackStackEntryCount() {
        return getSupportFragmentManager().getBackStackEntryCount();
    }

    @Override
    public boolean isDrawerOpen() {
        return drawer.isDrawerOpen();
    }

    @Override
    public void showNowPlayingPage(int index) {
        nowPlayingViewPager.setCurrentItem(index);
    }

    @Override
    public void showTabs() {
        viewPager.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean isDrawerVisible() {
        return drawer.getDrawerLayout().isDrawerVisible(GravityCompat.START);
    }

    /** Pops the back stack down to the screen with this tag (flags as popBackStack takes them). */
    @Override
    public void popBackStack(String name, int flags) {
        // The immediate pop runs synchronously, so the back stack count has already changed when
        // this returns and the container's visibility listener has already run.
        getSupportFragmentManager().popBackStackImmediate(name, flags);
    }

    @Override
    public int getNowPlayingPage() {
        return nowPlayingViewPager.getCurrentItem();
    }

    @Override
    public void closeDrawerAfter(int delay) {
        // Posts the close on the drawer layout's handler to run delay milliseconds later.
        drawer.getDrawerLayout().postDelayed(drawer::closeDrawer, delay);
    }

    @Override
    public void refreshDrawer() {
        drawer.getAdapter().notifyAdapterDataSetChanged();
    }

    @Override
    public boolean hasNoPlaylistEntries() {
        return getPlaylistEntryCount() == 0;
    }

    /** The recent tracks' entries, below the playlists'. */
    @Override
    public int getRecentTrackCount() {
        // Subtracts the fixed screens and the playlists from the total item count. For example, 9
        // items with 2 playlists give 9 - 4 - 2 = 3 recent tracks.
        return drawer.getDrawerItems().size() - SCREENS - getPlaylistEntryCount();
    }

    @Override
    public boolean popBackStack() {
        // Returns false when the back stack is empty and there was nothing to pop.
        return getSupportFragmentManager().popBackStackImmediate();
    }

    @Override
    public boolean isDrawerLockedOpen() {
        return drawer.getDrawerLayout().getDrawerLockMode(GravityCompat.START) == DrawerLayout.LOCK_MODE_LOCKED_OPEN;
    }

    /** The playlists' entries: the ones whose identifier is a playlist id (the drawer gives the others negative ones). */
    @Override
    public int getPlaylistEntryCount() {
        int count = 0;
        // Counts every item with a non-negative identifier, whatever its position in the drawer.
        for (IDrawerItem item : drawer.getDrawerItems()) if (item.getIdentifier() >= 0) count++;
        return count;
    }

    @Override
    public int getTabCount() {
        return browsePagerAdapter.getCount();
    }

    @Override
    public void askNewPlaylistName() {
        // Starts the prompt empty; the entered name goes to the presenter's createPlaylist.
        askName(R.string.playlist_new, "", name -> browsePresenter.createPlaylist(name));
    }

    @Override
    public void expandAppBar() {
        appBarLayout.setExpanded(true);
    }

    @Override
    public FragmentManager.BackStackEntry getBackStackEntryAt(int i) {
        return getSupportFragmentManager().getBackStackEntryAt(i);
    }

    @Override
    public SnackbarFragment getCurrentFragment() {
        // The cast assumes the container holds a SnackbarFragment; with no fragment there, the
        // result is null.
        return (SnackbarFragment) getSupportFragmentManager().findFragmentById(R.id.container);
    }

    @Override
    public void setPanelState(SlidingUpPanelLayout.PanelState panelState) {
        slidingPanel.setPanelState(panelState);
    }

    /**
     * Removes the last drawer item as long as any recent track remains. Recent tracks sit at the
     * end, so only they are removed, and the count is worked out again on each pass.
     */
    @Override
    public void clearRecentTracks() {
        while (getRecentTrackCount() > 0) drawer.removeItemByPosition(drawer.getDrawerItems().size() - 1);
    }

    @Override
    public void updatePlaylistEntry(Video playlist, int index) {
        // Replaces the entry at that position with a newly built one, so the title and click
        // handler both reflect the updated playlist.
        drawer.updateItemAtPosition(playlistEntry(playlist), index);
    }

    @Override
    public void setEmptyPromptVisibility(int visibility) {
        emptyContainerPrompt.setVisibility(visibility);
    }

    @Override
    public void suppressDrawerLayout(int size) {
        // While suppressed, the drawer's list defers layout passes, so a series of drawer edits is
        // laid out once when resumeDrawerLayout lifts the suppression.
        drawer.getRecyclerView().suppressLayout(true);
    }

    @Override
    public void resumeDrawerLayout(int i) {
        drawer.getRecyclerView().suppressLayout(false);
    }

    @Override
    public void close() {
        finish();
    }

    @Override
    public Fragment findFragment(String tag) {
        return getSupportFragmentManager().findFragmentByTag(tag);
    }

    @Override
    public void replaceFragment(int containerId, SnackbarFragment fragment, String tag, String name, int enter, int exit, int popEnter, int popExit) {
        // The transaction is added to the back stack under name, so popBackStack(name, flags) can
        // find it later. The animations go in the order enter, exit, popEnter, popExit.
        getSupportFragmentManager().beginTransaction().setCustomAnimations(enter, exit, popEnter, popExit)
                .replace(containerId, fragment, tag).addToBackStack(name).commit();
    }

    @Override
    public SnackbarFragment getCurrentTabFragment() {
        // The tab fragments are indexed by pager position, so the selected page picks its
        // fragment.
        return browsePagerAdapter.fragments.get(viewPager.getCurrentItem());
    }

    @Override
    public SlidingUpPanelLayout.PanelState getPanelState() {
        return slidingPanel.getPanelState();
    }

    @Override
    public SnackbarFragment getTabFragment(int i) {
        return browsePagerAdapter.fragments.get(i);
    }

    @Override
    public SnackbarFragment getNowPlayingFragment(int i) {
        return mainPagerAdapter.fragmentsByPosition.get(i);
    }

    // MAIN NAVIGATOR

    @Override
    public void playShuffled(TrackList audioIds) {
        // From here down, the navigator methods pass their arguments straight to the presenter.
        // The exceptions are renamePlaylist and playPlaylist, and the three song edits, which map
        // onto the presenter's playlist item callbacks.
        browsePresenter.playShuffled(audioIds);
    }

    @Override
    public void addTracksToPlaylist(TrackList audioIds, String playlistName) {
        browsePresenter.addTracksToPlaylist(audioIds, playlistName);
    }

    @Override
    public void pickPlaylistForTracks(TrackList audioIds) {
        browsePresenter.pickPlaylistForTracks(audioIds);
    }

    @Override
    public void showPlaylist(long id) {
        browsePresenter.showPlaylist(id);
    }

    @Override
    public void deletePlaylist(long id) {
        browsePresenter.deletePlaylist(id);
    }

    @Override
    public void newPlaylist() {
        browsePresenter.newPlaylist();
    }

    @Override
    public void showArtistTracks(Bundle args) {
        browsePresenter.showArtistTracks(args);
    }

    @Override
    public void showArtistTracksAlt(Bundle args) {
        browsePresenter.showArtistTracksAlt(args);
    }

    @Override
    public void showAlbumTracks(Bundle args) {
        browsePresenter.showAlbumTracks(args);
    }

    @Override
    public void showAlbumTracksAlt(Bundle args) {
        browsePresenter.showAlbumTracksAlt(args);
    }

    @Override
    public void showGenreTracks(Bundle args) {
        browsePresenter.showGenreTracks(args);
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the back key does only what the presenter decides, such as
        // popping a screen or calling close.
        browsePresenter.onBackPressed();
    }

    @Override
    public void onPlaylistItemRemoved(long sourcePlaylistId, Long targetPlaylistId) {
        browsePresenter.onPlaylistItemRemoved(sourcePlaylistId, targetPlaylistId);
    }

    @Override
    public void onPlaylistItemAdded(long sourcePlaylistId, Long targetPlaylistId) {
        browsePresenter.onPlaylistItemAdded(sourcePlaylistId, targetPlaylistId);
    }

    @Override
    public void onItemMoved(long sourcePlaylistId, Long targetPlaylistId) {
        browsePresenter.onItemMoved(sourcePlaylistId, targetPlaylistId);
    }

    @Override
    public PlayerStateEvent getPlaybackState() {
        return browsePresenter.getPlaybackState();
    }

    @Override
    public void refreshTracks(Track track) {
        browsePresenter.refreshTracks(track);
    }

    @Override
    public void playFrom(int index, TrackList audioIds) {
        browsePresenter.playFrom(index, audioIds);
    }

    @Override
    public void showFolderTracks(Folder folder) {
        browsePresenter.showFolderTracks(folder);
    }

    @Override
    public void playRecentTrack(long id) {
        browsePresenter.playRecentTrack(id);
    }

    /** Renames the playlist. */
    @Override
    public void renamePlaylist(String name, long id) {
        // The dialog starts with the current name, and the presenter gets both the old name and
        // the new one.
        askName(R.string.playlist_rename, name, newName -> browsePresenter.renamePlaylist(id, name, newName));
    }

    /** Plays the playlist's songs from the first. */
    @Override
    public void playPlaylist(long playlistId) {
        // Reads the playlist's songs from MediaStore on the calling thread with a new repository,
        // then starts playback at index 0.
        browsePresenter.playFrom(0, new MediaStoreRepository().getPlaylistSongs(this, playlistId));
    }

    @Override
    public void showSongPicker(long playlistId) {
        browsePresenter.showSongPicker(playlistId);
    }

    @Override
    public void addSong(long playlistId, Long audioId) {
        // Adding a song is handed to onPlaylistItemAdded, with the audio id as the second
        // argument.
        browsePresenter.onPlaylistItemAdded(playlistId, audioId);
    }

    @Override
    public void removeSong(long playlistId, Long audioId) {
        // Removing a song is handed to onPlaylistItemRemoved, with the audio id as the second
        // argument.
        browsePresenter.onPlaylistItemRemoved(playlistId, audioId);
    }

    @Override
    public void updateItemId(long playlistId, Long audioId) {
        // Routed through onPlaylistItemAdded in the same way as addSong.
        browsePresenter.onPlaylistItemAdded(playlistId, audioId);
    }
}
