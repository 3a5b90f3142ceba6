/*
 * Checks the Artists and Albums tabs over a playable copy of stubs/library.txt. setUp starts the
 * app with an empty file per track registered with ShadowMediaPlayer. Each test then selects a tab
 * and reads and clicks rows through their view holders. It checks the fragment opened by tag, the
 * playlists read back through MediaStoreRepository, the queue page and whether the player plays.
 * Both menu tests go in the same order: save as playlist, then shuffle, then a long press.
 */
package com.altavik.marius.musicplayer.module_browse.fragments;

import static com.altavik.marius.musicplayer.module_browse.core.StartRunner.longPress;
import static com.altavik.marius.musicplayer.module_browse.core.StartRunner.pickPopupItem;
import static com.altavik.marius.musicplayer.module_browse.core.StartRunner.trackTitles;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.media.library.Video;
import app.media.store.MediaStoreRepository;
import app.queue.presenter.PlaylistFragment;
import app.ui.media.holder.AlbumViewHolder;
import app.ui.media.holder.SongViewHolder;

import com.altavik.marius.musicplayer.R;
import com.altavik.marius.musicplayer.module_browse.core.BrowseActivity;
import com.altavik.marius.musicplayer.module_browse.core.StartRunner;
import com.altavik.marius.musicplayer.module_browse.fragments.mod_album.AlbumFragmentV2;
import com.altavik.marius.musicplayer.module_browse.fragments.mod_album_tracks.AlbumTrackFragment;
import com.altavik.marius.musicplayer.module_browse.fragments.mod_artist.core.ArtistFragmentV2;
import com.altavik.marius.musicplayer.module_browse.fragments.mod_artist_tracks.ArtistTrackFragment;
import com.altavik.marius.musicplayer.module_browse.fragments.mod_queue.QueueFragment;


import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPopupMenu;

/**
 * The Artists and Albums tabs over stubs/library.txt: the lists, opening one, and its menu, whose
 * "Save as playlist" saves the songs as a new playlist named after it and "Shuffle" plays them in
 * random order.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class ArtistsAlbumsJobsTest {
    /**
     * Holds the track files and the rewritten library; JUnit deletes it after each test.
     */
    @Rule public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Used only to read saved playlists and their songs back.
     */
    private final MediaStoreRepository store = new MediaStoreRepository();
    private BrowseActivity activity;

    @Before
    public void setUp() throws Exception {
        // The library's files exist and the player can play them, so that a shuffled list plays.
        activity = StartRunner.startPlayable(folder.getRoot(), Files.readAllLines(Paths.get("stubs/library.txt")));
    }

    @After
    public void tearDown() {
        // Stops the activity and service that setUp started, so static state doesn't leak into the
        // next test.
        StartRunner.stop();
    }

    private void showTab(int tab) {
        activity.tabLayout.getTabAt(tab).select();
        // A second of looper time lets the tab change settle and the tab's list fill before its
        // rows are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private View row(RecyclerView list, int position, int id) {
        // findViewHolderForAdapterPosition gives null for a row that isn't laid out, so a position
        // off screen throws here.
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    private String text(RecyclerView list, int position, int id) {
        return ((TextView) row(list, position, id)).getText().toString();
    }

    private List<String> playlistSongs(String name) {
        for (Video playlist : store.getAllPlaylists(activity).getVideos()) {
            // Playlists are matched by title, and the first match wins.
            if (playlist.title.equals(name)) return trackTitles(store.getPlaylistSongs(activity, playlist.id));
        }
        // No playlist with that name gives null, which then fails the caller's equality check.
        return null;
    }

    /** The songs in the play queue, as the queue page lists them. */
    private HashSet<String> queueSongs() {
        // A set, because the shuffled order differs from run to run and only membership is
        // checked.
        return new HashSet<>(trackTitles((QueueFragment) activity.getNowPlayingFragment(1)));
    }

    @Test
    public void theArtistsTabListsTheArtistsAndOpensOneWithItsTracksUnderAHeader() {
        showTab(1);
        RecyclerView list = ((ArtistFragmentV2) activity.getTabFragment(1)).recyclerView;
        // Three artist rows; rows 2 and 0 are read for a name and for album and track counts.
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("The Harbour Band", text(list, 2, 2131230826));
        assertEquals("1 Album - 2 Tracks", text(list, 0, 2131230823));

        row(list, 0, 2131230993).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The opened artist is found by its fragment tag; its row 0 is a header holding the
        // artist's name.
        PlaylistFragment artist = (PlaylistFragment) activity.findFragment(ArtistTrackFragment.TAG);
        AlbumViewHolder header = (AlbumViewHolder) artist.getRecyclerView().findViewHolderForAdapterPosition(0);
        assertEquals("Mira Vale", header.titleView.getText().toString());
        // trackTitles keeps only Track items, so the header isn't in this list.
        assertEquals(Arrays.asList("Paper Moons", "Blue Hour"), trackTitles(artist));
    }

    @Test
    public void theArtistMenuSavesItsSongsAsAPlaylistOrShufflesThem() {
        showTab(1);
        RecyclerView list = ((ArtistFragmentV2) activity.getTabFragment(1)).recyclerView;

        row(list, 0, 2131231047).performClick();
        // R.id.action_play is the item that saves the artist's songs, in list order, as a playlist
        // named after the artist.
        pickPopupItem(R.id.action_play);
        assertEquals(Arrays.asList("Paper Moons", "Blue Hour"), playlistSongs("Mira Vale"));

        row(list, 0, 2131231047).performClick();
        // R.id.action_enqueue shuffles: the queue holds both songs and the player has started.
        pickPopupItem(R.id.action_enqueue);
        assertEquals(new HashSet<>(Arrays.asList("Paper Moons", "Blue Hour")), queueSongs());
        assertTrue(StartRunner.service.get().mediaPlayer.isPlaying());

        // A long press on the row opens the menu too, and does not open the artist as well.
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        longPress(row(list, 0, 2131230993));
        // A different latest popup shows that the long press opened a new menu.
        assertNotSame(menu, ShadowPopupMenu.getLatestPopupMenu());
        // No artist track fragment was added, so the press didn't also act as a click.
        assertNull(activity.findFragment(ArtistTrackFragment.TAG));
    }

    @Test
    public void theAlbumsTabListsTheAlbumsAndOpensOneWithItsTracksUnderAHeader() {
        showTab(2);
        RecyclerView list = ((AlbumFragmentV2) activity.getTabFragment(2)).recyclerView;
        // Row 0 is the ad row.
        assertEquals(5, list.getAdapter().getItemCount());
        // With the ad row at 0, the albums sit at positions 1 to 4, and Tundra is last.
        assertEquals("Tundra", text(list, 4, R.id.album_title_tv));
        assertEquals("Northern Lights", text(list, 1, R.id.album_subtitle_tv));

        row(list, 1, R.id.material_item_album_selectable_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The opened album, found by tag, puts a SongViewHolder header holding the album name at
        // row 0.
        PlaylistFragment album = (PlaylistFragment) activity.findFragment(AlbumTrackFragment.TAG);
        SongViewHolder header = (SongViewHolder) album.getRecyclerView().findViewHolderForAdapterPosition(0);
        assertEquals("Aurora", header.titleView.getText().toString());
        assertEquals(Arrays.asList("First Light", "Polar Night", "Solar Wind"), trackTitles(album));
    }

    @Test
    public void theAlbumMenuSavesItsSongsAsAPlaylistOrShufflesThem() {
        showTab(2);
        RecyclerView list = ((AlbumFragmentV2) activity.getTabFragment(2)).recyclerView;

        row(list, 1, R.id.album_item_options_menu_btn).performClick();
        // R.id.option_play saves the album's three songs as playlist Aurora.
        pickPopupItem(R.id.option_play);
        assertEquals(Arrays.asList("First Light", "Polar Night", "Solar Wind"), playlistSongs("Aurora"));

        row(list, 1, R.id.album_item_options_menu_btn).performClick();
        // R.id.option_enqueue fills the queue with the same three songs and starts playback.
        pickPopupItem(R.id.option_enqueue);
        assertEquals(new HashSet<>(Arrays.asList("First Light", "Polar Night", "Solar Wind")), queueSongs());
        assertTrue(StartRunner.service.get().mediaPlayer.isPlaying());

        // A long press on the row opens the menu too, and does not open the album as well.
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        longPress(row(list, 1, R.id.material_item_album_selectable_layout));
        assertNotSame(menu, ShadowPopupMenu.getLatestPopupMenu());
        // A new popup and no album track fragment: the long press opened the menu only.
        assertNull(activity.findFragment(AlbumTrackFragment.TAG));
    }
}
