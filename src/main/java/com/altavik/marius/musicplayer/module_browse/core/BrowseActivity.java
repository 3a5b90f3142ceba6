package com.altavik.marius.musicplayer.module_browse.core;

import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.altavik.marius.musicplayer.R;
import com.altavik.marius.musicplayer.common.FontAwareTabLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.util.ArrayList;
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
import app.ui.message.BaseSnackbarActivity;
import butterknife.ButterKnife;
import d.h.a.a.e.a.MainPanelView;
import d.h.a.a.e.a.MainView;
import io.github.inflationx.viewpump.ViewPumpContextWrapper;

/**
 * The main screen: a toolbar, the four browse tabs and the sliding panel with the player (page 0)
 * and the queue (page 1). Sub-screens replace the container; the options menu holds the screens
 * with no tab, the playlists and the recent tracks. Navigation goes to the presenter.
 */
public class BrowseActivity extends BaseSnackbarActivity implements MainPanelView, MainNavigator {

    /** The retry button's handler. */
    public interface RetryPresenter {
        void retry();
    }

    /** Lets the panel be dragged on the player page only, so the queue page scrolls its list. */
    public class SliderViewManager {
        public int currentPage;

        public void update() {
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

    public MainView browsePresenter;
    public RetryPresenter retryPresenter = () -> browsePresenter.initPermissions();
    public final SliderViewManager sliderViewManager = new SliderViewManager();

    public BrowsePagerAdapter browsePagerAdapter;
    public MainPagerAdapter mainPagerAdapter;
    public final List<Video> playlists = new ArrayList<>();
    public final List<Track> recentTracks = new ArrayList<>();

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(base));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        slidingPanel = findViewById(R.id.sliding_layout);
        setSupportActionBar(toolbar);

        browsePagerAdapter = new BrowsePagerAdapter(getSupportFragmentManager(), 4);
        viewPager.setAdapter(browsePagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        String[] titles = getResources().getStringArray(R.array.browse_tabs);
        for (int i = 0; i < titles.length; i++) tabLayout.getTabAt(i).setText(titles[i]);

        mainPagerAdapter = new MainPagerAdapter(getSupportFragmentManager(), 2);
        nowPlayingViewPager.setAdapter(mainPagerAdapter);
        nowPlayingViewPager.addOnPageChangeListener(new PageChangeListener(this));

        View container = findViewById(R.id.container);
        getSupportFragmentManager().addOnBackStackChangedListener(() -> container.setVisibility(
                getIndex() > 0 ? View.VISIBLE : View.GONE));
        browsePresenter.initPermissions();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        for (int i = 0; i < playlists.size(); i++) menu.add(1, i, Menu.NONE, playlists.get(i).title);
        for (int i = 0; i < recentTracks.size(); i++) menu.add(2, i, Menu.NONE, recentTracks.get(i).title);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_search) browsePresenter.showOverview();
        else if (item.getItemId() == R.id.action_folders) browsePresenter.showFolders();
        else if (item.getItemId() == R.id.action_playlists) browsePresenter.showPlaylistManager();
        else if (item.getGroupId() == 1) browsePresenter.showPlaylist(playlists.get(item.getItemId()).id);
        else if (item.getGroupId() == 2) browsePresenter.onTrackRemoved(recentTracks.get(item.getItemId()).audioId);
        else return super.onOptionsItemSelected(item);
        return true;
    }

    /** Asks for a name, prefilled with the given one, and hands it on. */
    public final void askName(int title, String name, java.util.function.Consumer<String> onName) {
        EditText input = new EditText(this);
        input.setText(name);
        new AlertDialog.Builder(this).setTitle(title).setView(input)
                .setPositiveButton(android.R.string.ok, (d, w) -> onName.accept(input.getText().toString()))
                .setNegativeButton(android.R.string.cancel, null).show();
    }

    // MAIN PANEL VIEW

    @Override
    public int indexOfId(long id) {
        for (int i = 0; i < playlists.size(); i++) if (playlists.get(i).id == id) return i;
        return -1;
    }

    @Override
    public void setQueue(List<Video> data, TrackList trackList) {
        String[] names = new String[data.size()];
        for (int i = 0; i < names.length; i++) names[i] = data.get(i).title;
        new AlertDialog.Builder(this).setTitle(R.string.add_to_playlist)
                .setItems(names, (d, w) -> browsePresenter.renamePlaylist(data.get(w).id, names[w], trackList)).show();
    }

    @Override
    public void addVideo(Video track) {
        playlists.add(track);
    }

    @Override
    public void addTrack(Track track) {
        recentTracks.add(track);
    }

    @Override
    public void removeAt(int i) {
        playlists.remove(i);
    }

    @Override
    public int getIndex() {
        return getSupportFragmentManager().getBackStackEntryCount();
    }

    @Override
    public boolean isEnabled() {
        return false;
    }

    @Override
    public void showPage(int index) {
        nowPlayingViewPager.setCurrentItem(index);
    }

    @Override
    public void hideFragments() {
        viewPager.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean isVisible() {
        return true;
    }

    @Override
    public void registerFragment(String title, int status) {
        getSupportFragmentManager().popBackStackImmediate(title, status);
    }

    @Override
    public boolean isLoading() {
        return false;
    }

    @Override
    public int getPanelState() {
        return nowPlayingViewPager.getCurrentItem();
    }

    @Override
    public void playFromPosition(int delay) {
        closeOptionsMenu();
    }

    @Override
    public void refreshFragments() {
        invalidateOptionsMenu();
    }

    @Override
    public boolean isEmpty() {
        return playlists.isEmpty();
    }

    @Override
    public int getCount() {
        return recentTracks.size();
    }

    @Override
    public boolean isRepeating() {
        return false;
    }

    @Override
    public boolean isShuffled() {
        return getSupportFragmentManager().popBackStackImmediate();
    }

    @Override
    public boolean isPlaying() {
        return false;
    }

    @Override
    public int getTrackCount() {
        return playlists.size();
    }

    @Override
    public int getCurrentPosition() {
        return browsePagerAdapter.getCount();
    }

    @Override
    public void stop() {
        askName(R.string.playlist_new, "", name -> browsePresenter.addPlaylist(name));
    }

    @Override
    public void refresh() {
        appBarLayout.setExpanded(true);
    }

    @Override
    public FragmentManager.BackStackEntry getPageAt(int i) {
        return getSupportFragmentManager().getBackStackEntryAt(i);
    }

    @Override
    public SnackbarFragment getCurrentFragment() {
        return (SnackbarFragment) getSupportFragmentManager().findFragmentById(R.id.container);
    }

    @Override
    public void setPanelState(SlidingUpPanelLayout.PanelState panelState) {
        slidingPanel.setPanelState(panelState);
    }

    @Override
    public void clear() {
        recentTracks.clear();
    }

    @Override
    public void updateVideo(Video trackAt, int index) {
        playlists.set(index, trackAt);
    }

    @Override
    public void setVisibility(int visibility) {
        emptyContainerPrompt.setVisibility(visibility);
    }

    @Override
    public void suspendAt(int size) {
        closeOptionsMenu();
    }

    @Override
    public void resumeAt(int i) {
        invalidateOptionsMenu();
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
        getSupportFragmentManager().beginTransaction().setCustomAnimations(enter, exit, popEnter, popExit)
                .replace(containerId, fragment, tag).addToBackStack(name).commit();
    }

    @Override
    public SnackbarFragment getTopFragment() {
        return browsePagerAdapter.fragments.get(viewPager.getCurrentItem());
    }

    @Override
    public SlidingUpPanelLayout.PanelState getSlidingPanel() {
        return slidingPanel.getPanelState();
    }

    @Override
    public SnackbarFragment getFragmentAt(int i) {
        return browsePagerAdapter.fragments.get(i);
    }

    @Override
    public SnackbarFragment getFragmentAtPage(int i) {
        return mainPagerAdapter.fragmentsByPosition.get(i);
    }

    // MAIN NAVIGATOR

    @Override
    public void enqueueTracks(TrackList audioIds) {
        browsePresenter.enqueueTracks(audioIds);
    }

    @Override
    public void addTracksToPlaylist(TrackList audioIds, String playlistName) {
        browsePresenter.addTracksToPlaylist(audioIds, playlistName);
    }

    @Override
    public void removeTrack(TrackList audioIds) {
        browsePresenter.removeTrack(audioIds);
    }

    @Override
    public void showPlaylist(long id) {
        browsePresenter.showPlaylist(id);
    }

    @Override
    public void setPlaylistPlaying(long id) {
        browsePresenter.setPlaylistPlaying(id);
    }

    @Override
    public void playAll() {
        browsePresenter.playAll();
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
    public void insertTrack(int index, TrackList audioIds) {
        browsePresenter.insertTrack(index, audioIds);
    }

    @Override
    public void onPlayerEvent(Folder folder) {
        browsePresenter.onPlayerEvent(folder);
    }

    @Override
    public void removeTrackById(long id) {
        browsePresenter.onTrackRemoved(id);
    }

    /** Pops the back stack down to the screen with this tag (flags as popBackStack takes them). */
    @Override
    public void onSearchIndex(String query, int index) {
        registerFragment(query, index);
    }

    /** Renames the playlist. */
    @Override
    public void onSearchLong(String query, long id) {
        askName(R.string.playlist_rename, query, name -> browsePresenter.renameTrack(id, query, name));
    }

    /** Plays the playlist's songs from the first. */
    @Override
    public void onTrackRemoved(long playlistId) {
        browsePresenter.insertTrack(0, new MediaStoreRepository().getPlaylistSongs(this, playlistId));
    }

    @Override
    public void createPlaylist(long playlistId) {
        browsePresenter.createPlaylist(playlistId);
    }

    @Override
    public void addSong(long playlistId, Long audioId) {
        browsePresenter.onPlaylistItemAdded(playlistId, audioId);
    }

    @Override
    public void removeSong(long playlistId, Long audioId) {
        browsePresenter.onPlaylistItemRemoved(playlistId, audioId);
    }

    @Override
    public void updateItemId(long playlistId, Long audioId) {
        browsePresenter.onPlaylistItemAdded(playlistId, audioId);
    }
}
