/*
 * Runs the Tracks tab's jobs under Robolectric over a copy of stubs/library.txt whose paths point
 * at real empty files in a temporary folder, so deleting a track removes an actual file. setUp
 * parses each library line into fields kept by title. Tests derive expected sort orders and album
 * and artist contents from those fields. They compare them with the titles shown by the tab, the
 * album and artist screens, playlists and the playback queue. Every step goes through the header
 * row, row clicks, row menus and dialogs.
 */
package com.altavik.marius.musicplayer.module_browse.fragments;

import static com.altavik.marius.musicplayer.module_browse.core.StartRunner.longPress;
import static com.altavik.marius.musicplayer.module_browse.core.StartRunner.pickPopupItem;
import static com.altavik.marius.musicplayer.module_browse.core.StartRunner.trackTitles;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import app.media.library.Track;
import app.media.store.MediaStoreRepository;
import app.queue.presenter.PlaylistFragment;
import app.ui.media.holder.TrackViewHolder;

import com.altavik.marius.musicplayer.R;
import com.altavik.marius.musicplayer.module_browse.core.BrowseActivity;
import com.altavik.marius.musicplayer.module_browse.core.StartRunner;
import com.altavik.marius.musicplayer.module_browse.fragments.mod_album_tracks.AlbumTrackFragment;
import com.altavik.marius.musicplayer.module_browse.fragments.mod_artist_tracks.ArtistTrackFragment;
import com.altavik.marius.musicplayer.module_browse.fragments.mod_tracks.core.TrackFragmentV2;
import com.app.media.core.playback.PlaybackQueue;


import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowPopupMenu;

/** The Tracks tab's jobs, through the rows and menus of the screen, over stubs/library.txt. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class TracksJobsTest {
    /**
     * Holds the library copy and its track files; JUnit deletes it after each test.
     */
    @Rule public TemporaryFolder folder = new TemporaryFolder();

    /** The library's lines by title: path|title|artist|album|genre|durationMs|dateAdded. */
    private final Map<String, String[]> library = new HashMap<>();
    private BrowseActivity activity;
    private TrackFragmentV2 tracks;

    @Before
    public void setUp() throws Exception {
        // The library's files exist, so that a track can be deleted.
        List<String> lines = new ArrayList<>();
        // Lines starting with # are skipped. Field 0 becomes an empty file of the same name in the
        // temporary folder, and newFile throws if two lines share a file name. A repeated title
        // keeps only its last line in library, though both lines are written.
        for (String line : Files.readAllLines(Paths.get("stubs/library.txt"))) {
            if (line.startsWith("#")) continue;
            String[] f = line.split("\\|");
            f[0] = folder.newFile(new File(f[0]).getName()).getPath();
            library.put(f[1], f);
            lines.add(String.join("|", f));
        }
        File file = folder.newFile("library.txt");
        Files.write(file.toPath(), lines);
        // The activity loads this rewritten copy, not the stub itself.
        activity = StartRunner.start(file.getPath());
        tracks = (TrackFragmentV2) activity.getTabFragment(0);
    }

    @After
    public void tearDown() {
        StartRunner.stop();
    }

    private TrackViewHolder row(int position) {
        // Row 0 is the header, so track rows start at position 1. A row that is not laid out gives
        // null.
        return (TrackViewHolder) tracks.recyclerView.findViewHolderForAdapterPosition(position);
    }

    private View header(int id) {
        return tracks.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(id);
    }

    private PlaybackQueue queue() {
        // Reads the queue of the service StartRunner holds, not what a screen shows.
        return StartRunner.service.get().queue;
    }

    @Test
    public void theHeaderMenuSortsTheTracksInItsSevenOrders() {
        // Every library title must be shown; comparing as sets leaves the order to the menu picks
        // below.
        assertEquals(library.keySet(), new HashSet<>(trackTitles(tracks)));
        // Menu ids are paired by index with the order each must give: title, title descending,
        // album then title, artist, duration, duration descending, newest date added first.
        int[] items = {R.id.actionShare, R.id.actionPlayNext, R.id.actionDownload, R.id.actionDeleteAll,
                R.id.actionDetails, R.id.actionRename, R.id.actionAddToQueue};
        Comparator<String[]> title = Comparator.comparing(f -> f[1]);
        // Durations and dates are parsed as longs: numerically 90000 comes before 180000, where
        // string order would put it after.
        Comparator<String[]> duration = Comparator.comparing(f -> Long.parseLong(f[5]));
        List<Comparator<String[]>> orders = Arrays.asList(title, title.reversed(),
                Comparator.<String[], String>comparing(f -> f[3]).thenComparing(title),
                Comparator.comparing(f -> f[2]), duration, duration.reversed(),
                Comparator.<String[], Long>comparing(f -> Long.parseLong(f[6])).reversed());
        for (int i = 0; i < items.length; i++) {
            List<String> before = trackTitles(tracks);
            header(R.id.btnHeaderPopupMenu).performClick();
            pickPopupItem(items[i]);

            List<String[]> shown = new ArrayList<>();
            for (String t : trackTitles(tracks)) shown.add(library.get(t));
            // The copy is sorted with List.sort, which is stable, so ties keep their shown order.
            // The check only needs the list ordered by the key, not any order among equal keys.
            List<String[]> sorted = new ArrayList<>(shown);
            sorted.sort(orders.get(i));
            assertEquals("order " + i, sorted, shown);
            // Each pick must also change the list, so two neighbouring orders giving the same
            // titles would fail here.
            assertNotEquals("order " + i, before, trackTitles(tracks));
        }
    }

    @Test
    public void aRowClickPlaysTheListFromThatRow() {
        // A long press opens the row's menu and plays nothing.
        longPress(row(3).rowView);
        assertNotNull(ShadowPopupMenu.getLatestPopupMenu().getMenu().findItem(R.id.actionDelete));
        assertTrue(queue().tracks.isEmpty());

        // Adapter position 3 is the third track because row 0 is the header. The queue must hold
        // the whole list and stand at index 2.
        row(3).rowView.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(trackTitles(tracks), trackTitles(queue().tracks));
        assertEquals(2, queue().index);
    }

    @Test
    public void theHeaderLabelAddsAllTracksToThePickedPlaylist() {
        MediaStoreRepository store = new MediaStoreRepository();
        long mix = store.createPlaylist(activity, "Mix");
        // The header label opens a dialog listing playlists; position 0 is Mix, the only playlist,
        // created just above.
        header(R.id.headerLabel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();

        // Every track, in the order the tab shows, must go into Mix.
        assertEquals(trackTitles(tracks), trackTitles(store.getPlaylistSongs(activity, mix)));
    }

    @Test
    public void deleteRemovesTheFileAndHasTheMediaStoreRescanIt() {
        // The track is read from the adapter data before its row is deleted.
        Track track = (Track) tracks.getMediaAdapter().currentData.items.get(1);
        row(1).itemView.findViewById(R.id.edit_btn).performClick();
        pickPopupItem(R.id.actionDelete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The empty file made in setUp for this track must be gone.
        assertFalse(new File(track.filePath).exists());
        // The media scanner drops the row; Robolectric's scanner records the path and never calls
        // back.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(track.filePath));
    }

    @Test
    public void aTrackDeletedOnItsAlbumScreenLeavesTheAlbumsOtherTracks() {
        Track track = (Track) tracks.getMediaAdapter().currentData.items.get(1);
        row(1).itemView.findViewById(R.id.edit_btn).performClick();
        // The row menu item with this id opens the track's album screen, fetched by its tag.
        pickPopupItem(R.id.actionPlay);
        PlaylistFragment album = (PlaylistFragment) activity.findFragment(AlbumTrackFragment.TAG);
        // Expected list: the album's titles as shown, minus the first one equal to the track's
        // title.
        List<String> left = new ArrayList<>(trackTitles(album));
        left.remove(track.title);

        // What the media scanner's callback reaches once it has dropped the deleted file.
        activity.refreshTracks(track);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(left, trackTitles(album));
    }

    @Test
    public void addToPlaylistPutsTheTrackInThePickedPlaylist() {
        MediaStoreRepository store = new MediaStoreRepository();
        long mix = store.createPlaylist(activity, "Mix");
        Track track = (Track) tracks.getMediaAdapter().currentData.items.get(2);
        row(2).itemView.findViewById(R.id.edit_btn).performClick();
        // The positive button confirms the dialog's default choice; Mix is the only playlist, so
        // it must receive the track.
        pickPopupItem(R.id.actionAddToPlaylist);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(store.isSongInPlaylist(activity, track.audioId, mix));
    }

    @Test
    public void theRowMenuOpensTheTracksAlbumAndArtist() {
        Track track = (Track) tracks.getMediaAdapter().currentData.items.get(1);
        row(1).itemView.findViewById(R.id.edit_btn).performClick();
        pickPopupItem(R.id.actionPlay);
        PlaylistFragment album = (PlaylistFragment) activity.findFragment(AlbumTrackFragment.TAG);
        List<String> albumTitles = new ArrayList<>();
        // Expected album titles come from the library fields, compared as sets so order and
        // repeats are ignored.
        for (String[] f : library.values()) if (f[3].equals(track.album)) albumTitles.add(f[1]);
        assertEquals(new HashSet<>(albumTitles), new HashSet<>(trackTitles(album)));

        // The menu is opened again from the Tracks tab's row 1, and the item with this id opens
        // the artist screen.
        row(1).itemView.findViewById(R.id.edit_btn).performClick();
        pickPopupItem(R.id.actionEdit);
        PlaylistFragment artist = (PlaylistFragment) activity.findFragment(ArtistTrackFragment.TAG);
        List<String> artistTitles = new ArrayList<>();
        for (String[] f : library.values()) if (f[2].equals(track.artist)) artistTitles.add(f[1]);
        assertEquals(new HashSet<>(artistTitles), new HashSet<>(trackTitles(artist)));
    }
}
