/*
 * Checks the now playing panel's queue page under Robolectric with shadowed media session classes.
 * setUp starts the activity over three playable tracks, Alpha, Bravo and Charlie, and taps track
 * row 2, which leaves Bravo playing. It then shows panel page 1 and takes its queue screen. Tests
 * tap rows or pick header menu items, then read the service's queue, the media store and each
 * row's playing indicator. Queue rows start at adapter position 2, so the three tracks sit at rows
 * 2, 3 and 4.
 */
package com.altavik.marius.musicplayer.module_browse.fragments.mod_queue;

import static com.altavik.marius.musicplayer.module_browse.core.StartRunner.clickTrackRow;
import static com.altavik.marius.musicplayer.module_browse.core.StartRunner.pickPopupItem;
import static com.altavik.marius.musicplayer.module_browse.core.StartRunner.trackTitles;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;

import app.media.store.MediaStoreRepository;
import app.ui.media.holder.TrackViewHolder;

import com.altavik.marius.musicplayer.R;
import com.altavik.marius.musicplayer.module_browse.core.BrowseActivity;
import com.altavik.marius.musicplayer.module_browse.core.ShadowSessionHost;
import com.altavik.marius.musicplayer.module_browse.core.StartRunner;


import java.util.Arrays;
import java.util.HashSet;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The queue page of the panel: the queue with its playing row, play from a row, save and shuffle. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp",
        shadows = {ShadowSessionHost.class, ShadowSessionHost.Controller.class, ShadowSessionHost.Controls.class})
public class QueueJobsTest {
    @Rule public TemporaryFolder folder = new TemporaryFolder();

    // Application context used to read playlists from the store.
    private final Application app = RuntimeEnvironment.getApplication();
    private BrowseActivity activity;
    private QueueFragment queue;

    @Before
    public void setUp() throws Exception {
        activity = StartRunner.startPlayable(folder.getRoot(), "Alpha", "Bravo", "Charlie");
        clickTrackRow(activity, 2);
        activity.showNowPlayingPage(1);
        // The page is built on the main looper, so it is idled before the fragment is fetched.
        shadowOf(Looper.getMainLooper()).idle();
        queue = (QueueFragment) activity.getNowPlayingFragment(1);
    }

    @After
    public void tearDown() {
        StartRunner.stop();
    }

    private TrackViewHolder row(int position) {
        return (TrackViewHolder) queue.recyclerView.findViewHolderForAdapterPosition(position);
    }

    private void openHeaderMenu() {
        // Row 0 of the queue holds the header menu button.
        queue.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btnArtistPopupMenu).performClick();
    }

    private void assertPlayingRow(int position) {
        // Only rows 2 to 4 are checked: the given row must show its indicator and the other two
        // must be GONE.
        for (int i = 2; i < 5; i++) {
            assertEquals("row " + i, i == position ? View.VISIBLE : View.GONE, row(i).playingIndicator.getVisibility());
        }
    }

    @Test
    public void showsTheQueueAndMarksThePlayingRow() {
        assertEquals(Arrays.asList("Alpha", "Bravo", "Charlie"), trackTitles(queue));
        // Row 3 is Bravo, playing since setUp.
        assertPlayingRow(3);
    }

    @Test
    public void aTappedRowPlays() {
        // Row 4 is Charlie.
        row(4).rowView.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Charlie", StartRunner.service.get().queue.currentTrack().title);
        assertPlayingRow(4);
    }

    @Test
    public void savesTheQueueAsAPlaylist() {
        openHeaderMenu();
        // The header item with this id saves the queue as a playlist.
        pickPopupItem(R.id.nameLabel);

        MediaStoreRepository store = new MediaStoreRepository();
        // No other playlist exists, so the first one is the saved queue.
        long id = store.getAllPlaylists(app).getVideos().get(0).id;
        assertEquals(Arrays.asList("Alpha", "Bravo", "Charlie"), trackTitles(store.getPlaylistSongs(app, id)));
    }

    @Test
    public void shufflePlaysTheQueueShuffledFromItsFirstRow() {
        openHeaderMenu();
        pickPopupItem(R.id.countLabel);

        // The shuffled order is random, so only the set of titles is compared.
        assertEquals(new HashSet<>(Arrays.asList("Alpha", "Bravo", "Charlie")), new HashSet<>(trackTitles(queue)));
        assertTrue(StartRunner.service.get().mediaPlayer.isPlaying());
        // Playback must start from row 2, the first row of the shuffled queue.
        assertPlayingRow(2);
    }
}
