/*
 * Drives the playlist screens end to end under Robolectric. Each test starts the browse activity
 * over stubs/library.txt with a playlist named Mix holding three songs. It then works the screens
 * only through drawer clicks, long presses, popup picks, dialogs and raw touch events. Assertions
 * read both the media store, through MediaStoreRepository, and the texts the lists show, so each
 * job is checked in the data and on the screen. The main looper is idled after each step that
 * finishes on it. The tall h2000dp screen lets every row be laid out, which the row and text
 * helpers depend on.
 */
package com.altavik.marius.musicplayer.module_browse.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.altavik.marius.musicplayer.R;
import com.altavik.marius.musicplayer.module_browse.core.BrowseActivity;
import com.altavik.marius.musicplayer.module_browse.core.StartRunner;
import com.altavik.marius.musicplayer.module_browse.fragments.mod_manage_playlists.ManagePlaylistFragment;
import com.altavik.marius.musicplayer.module_browse.fragments.mod_queue.QueueFragment;
import com.altavik.marius.musicplayer.module_browse.fragments.mod_view_playlist.core.PlaylistFragmentV2;
import com.google.android.material.snackbar.SnackbarContentLayout;

import app.browse.model.Item;
import app.media.library.Track;
import app.media.library.Video;
import app.media.store.MediaStoreRepository;
import app.search.results.SearchResultsFragment;


import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

/**
 * The playlist jobs as the main screen joins them: the manage screen from the drawer, its
 * rows and their menu, the playlist screen with its header menu, rows, drag and song picker.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class PlaylistsJobsTest {
    /**
     * A second repository over the media store, reached through the activity's context; used to
     * set up Mix and to read playlists back outside the screens.
     */
    private final MediaStoreRepository store = new MediaStoreRepository();
    private BrowseActivity activity;
    /**
     * Id of the Mix playlist made in setUp, used to read its songs straight from the store.
     */
    private long mix;

    @Before
    public void setUp() throws Exception {
        activity = StartRunner.start("stubs/library.txt");
        mix = store.createPlaylist(activity, "Mix");
        // Each title is matched against every song, so Mix gets First Light, Polar Night and Solar
        // Wind in that order. A title found twice would be added twice, and one not found is
        // skipped without error.
        for (String title : new String[] {"First Light", "Polar Night", "Solar Wind"}) {
            for (Item item : store.getAllSongs(activity).items) {
                if (((Track) item).title.equals(title)) store.addSongToPlaylist(activity, ((Track) item).audioId, mix);
            }
        }
        // The screen loads its playlists again, as its retry button makes it.
        activity.retryPresenter.retry();
        idle();
    }

    @After
    public void tearDown() {
        StartRunner.stop();
    }

    private static void idle() {
        // Runs the main looper's tasks falling due within the next 50 ms of simulated time,
        // advancing the clock, so posted and briefly delayed UI work is done before the next step.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    private ManagePlaylistFragment openManager() {
        // Opens the manage screen the way a user does, through its drawer entry, then fetches it
        // by its tag.
        StartRunner.clickDrawerEntry(activity, activity.getString(R.string.action_playlists));
        return (ManagePlaylistFragment) activity.findFragment(ManagePlaylistFragment.TAG);
    }

    private static View row(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, so a
        // position past the list's end fails here with a NullPointerException.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The texts of the views with this id, row by row. */
    private static List<String> texts(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        // Walks only the attached children, in screen order, and skips rows without this id such
        // as header rows.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(id);
            if (text != null) texts.add(text.getText().toString());
        }
        return texts;
    }

    private List<String> playlistNames() {
        List<String> names = new ArrayList<>();
        // Reads names from the store, not the screen, casting each playlist item to Video as the
        // repository returns it.
        for (Item item : store.getAllPlaylists(activity).items) names.add(((Video) item).title);
        return names;
    }

    private static void answerName(String name) {
        // Works on the most recent dialog shown, so it must follow the click that opens the naming
        // dialog. The name goes into the first EditText in its views before the positive button is
        // pressed.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        findEditText(dialog.getWindow().getDecorView()).setText(name);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static EditText findEditText(View view) {
        // Depth-first search of the view tree; returns the first EditText found, or null if there
        // is none.
        if (view instanceof EditText) return (EditText) view;
        if (!(view instanceof ViewGroup)) return null;
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = findEditText(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    /** Opens Mix from the manage screen; its rows are the header, the menu row, then the tracks. */
    private PlaylistFragmentV2 openMix() {
        RecyclerView list = openManager().recyclerView;
        // Row 2 of the manage screen is the first playlist, here Mix, the only one; the click
        // lands on its folder_row view.
        row(list, 2).findViewById(R.id.folder_row).performClick();
        idle();
        return (PlaylistFragmentV2) activity.findFragment(PlaylistFragmentV2.TAG);
    }

    /** Long-presses the row, then moves the finger one row at a time to the target position. */
    private static void drag(RecyclerView list, int from, int to) {
        View dragged = row(list, from);
        float x = dragged.getWidth() / 2f;
        // The finger starts at the centre of the dragged row, and the down event comes before the
        // long click so a touch is in progress when the drag begins.
        float y = dragged.getTop() + dragged.getHeight() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, x, y, 0));
        dragged.findViewById(R.id.clickableRow).performLongClick();
        int step = to > from ? 1 : -1;
        // Each pass moves y one row height toward the target. From 2 to 4 that is two passes,
        // ending two row heights below the start; from 2 to 1 it is one pass upward.
        for (int i = from; i != to; i += step) {
            y += step * dragged.getHeight();
            // Two move events per row, one and two pixels past the new centre, each followed by an
            // idle, so the list sees motion at every row on the way.
            for (int k = 1; k <= 2; k++) {
                list.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y + step * k, 0));
                idle();
            }
        }
        // Lifting the finger ends the drag at the last row reached.
        list.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    @Test
    public void aLongPressOnARowOpensNothingButItsMenu() {
        ManagePlaylistFragment manager = openManager();
        // Row 2 is Mix. A long press must leave the manage screen current and only show the row's
        // menu, which holds the play item.
        StartRunner.longPress(row(manager.recyclerView, 2));

        assertEquals(manager, activity.getCurrentFragment());
        assertTrue(ShadowPopupMenu.getLatestPopupMenu().getMenu().findItem(R.id.action_play_playlist) != null);

        PlaylistFragmentV2 playlist = openMix();
        // Row 3 on the playlist screen is the second track, Polar Night. Pressing it long must put
        // nothing on the queue page.
        StartRunner.longPress(row(playlist.recyclerView, 3));

        assertEquals(List.of(), StartRunner.trackTitles((QueueFragment) activity.getNowPlayingFragment(1)));
    }

    @Test
    public void theManageScreenListsThePlaylists() {
        RecyclerView list = openManager().recyclerView;

        assertEquals(List.of("Mix"), texts(list, R.id.playlist_name));
        // The count line reflects the three songs added in setUp.
        assertEquals(List.of("3 tracks"), texts(list, R.id.playlist_count));
    }

    @Test
    public void theNewButtonCreatesANamedPlaylist() {
        RecyclerView list = openManager().recyclerView;

        // Row 0 of the manage screen holds the new playlist button.
        row(list, 0).findViewById(R.id.new_playlist_button).performClick();
        answerName("Road");

        assertEquals(List.of("Mix", "Road"), playlistNames());
        assertEquals(List.of("Mix", "Road"), texts(list, R.id.playlist_name));
        // The drawer lists the playlists from its fifth entry, in creation order, ahead of the
        // Blue Hour entry.
        assertEquals(List.of("Mix", "Road", "Blue Hour"), StartRunner.drawerTitles(activity).subList(4, 7));
    }

    @Test
    public void renameFromTheRowMenuRenamesThePlaylist() {
        RecyclerView list = openManager().recyclerView;

        // The row's own menu button opens the menu here, not a long press.
        row(list, 2).findViewById(R.id.playlist_menu_button).performClick();
        StartRunner.pickPopupItem(R.id.action_rename_playlist);
        answerName("Evening");

        assertEquals(List.of("Evening"), playlistNames());
        assertEquals(List.of("Evening"), texts(list, R.id.playlist_name));
        // The renamed playlist keeps its drawer slot.
        assertEquals("Evening", StartRunner.drawerTitles(activity).get(4));
    }

    @Test
    public void aRowClickOpensThePlaylistWithItsTracks() {
        PlaylistFragmentV2 playlist = openMix();

        assertEquals(List.of("First Light", "Polar Night", "Solar Wind"), texts(playlist.recyclerView, R.id.track_title));
        StringBuilder shown = new StringBuilder();
        StartRunner.collectTexts(playlist.recyclerView, shown);
        // Only the start of the header's text is fixed: name, three tracks, one album. What
        // follows the album count is not checked.
        assertTrue(shown.toString(), shown.toString().startsWith("Mix\n3 Tracks - 1 Album - "));
    }

    @Test
    public void aDrawerEntryOpensThePlaylist() {
        // Mix is reached straight from its drawer entry, without passing through the manage
        // screen.
        StartRunner.clickDrawerEntry(activity, "Mix");

        PlaylistFragmentV2 playlist = (PlaylistFragmentV2) activity.getCurrentFragment();
        assertEquals(List.of("First Light", "Polar Night", "Solar Wind"), texts(playlist.recyclerView, R.id.track_title));
    }

    @Test
    public void deleteFromTheHeaderMenuRemovesThePlaylist() {
        PlaylistFragmentV2 playlist = openMix();

        // Row 1 holds the header's menu button. The item picked by this id deletes the playlist,
        // after which the manage screen is current again.
        row(playlist.recyclerView, 1).findViewById(R.id.btnHeaderPopupMenu).performClick();
        StartRunner.pickPopupItem(R.id.actionAddTrackBelow);
        idle();

        assertEquals(List.of(), playlistNames());
        ManagePlaylistFragment manager = (ManagePlaylistFragment) activity.getCurrentFragment();
        assertEquals(List.of(), texts(manager.recyclerView, R.id.playlist_name));
        assertFalse(StartRunner.drawerTitles(activity).contains("Mix"));
    }

    @Test
    public void thePickerAddsASongToThePlaylist() {
        PlaylistFragmentV2 playlist = openMix();

        // The add button opens the song picker as a search results screen, found below by its tag.
        playlist.getView().findViewById(R.id.add_music_button).performClick();
        idle();
        RecyclerView picker = ((SearchResultsFragment) activity.findFragment(SearchResultsFragment.TAG)).recyclerView;
        // Only the row titled Sea Wall is clicked, through its container view. Rows without a
        // title view are passed over.
        for (int i = 0; i < picker.getChildCount(); i++) {
            TextView title = picker.getChildAt(i).findViewById(R.id.title);
            if (title != null && title.getText().toString().equals("Sea Wall")) {
                picker.getChildAt(i).findViewById(R.id.container).performClick();
            }
        }
        idle();

        List<String> expected = List.of("First Light", "Polar Night", "Solar Wind", "Sea Wall");
        // The store already holds the new song at the end before the playlist screen is shown
        // again.
        assertEquals(expected, StartRunner.trackTitles(store.getPlaylistSongs(activity, mix)));
        // Going back returns to the playlist screen, which must show the song too.
        activity.onBackPressed();
        idle();
        assertEquals(expected, texts(playlist.recyclerView, R.id.track_title));
    }

    @Test
    public void aDeletedSongLeavesThePickerAndOnlyIt() {
        openMix().getView().findViewById(R.id.add_music_button).performClick();
        idle();
        SearchResultsFragment picker = (SearchResultsFragment) activity.findFragment(SearchResultsFragment.TAG);
        // The media scanner's callback reports the deleted song.
        activity.refreshTracks((Track) picker.adapter.getItem(2));
        idle();
        // Only the first four titles of the picker's queue section are checked, so the reported
        // track must be gone while its neighbours stay in order.
        assertEquals(List.of("First Light", "Polar Night", "Sea Wall", "Lighthouse"),
                StartRunner.trackTitles(picker.adapter.queueSection).subList(0, 4));
    }

    @Test
    public void removeFromTheRowMenuTakesTheSongOutAndUndoPutsItBack() {
        PlaylistFragmentV2 playlist = openMix();

        // Row 3 is Polar Night. Its edit button opens the row menu, and the item with this id
        // takes it out of Mix.
        row(playlist.recyclerView, 3).findViewById(R.id.edit_btn).performClick();
        StartRunner.pickPopupItem(R.id.menu_add_to_playlist);
        idle();

        assertEquals(List.of("First Light", "Solar Wind"), StartRunner.trackTitles(store.getPlaylistSongs(activity, mix)));
        assertEquals(List.of("First Light", "Solar Wind"), texts(playlist.recyclerView, R.id.track_title));

        ((SnackbarContentLayout) ((ViewGroup) playlist.snackbar.getView()).getChildAt(0)).getActionView().performClick();
        idle();

        // Undo must put Polar Night back in its old second place, in the store and on the screen.
        List<String> all = List.of("First Light", "Polar Night", "Solar Wind");
        assertEquals(all, StartRunner.trackTitles(store.getPlaylistSongs(activity, mix)));
        assertEquals(all, texts(playlist.recyclerView, R.id.track_title));
    }

    @Test
    public void dragMovesTheSongInTheStoreAndOnTheScreen() {
        PlaylistFragmentV2 playlist = openMix();

        // Drags the first track from row 2 to row 4, the last track's row, so First Light moves to
        // the end.
        drag(playlist.recyclerView, 2, 4);

        List<String> moved = List.of("Polar Night", "Solar Wind", "First Light");
        assertEquals(moved, StartRunner.trackTitles(store.getPlaylistSongs(activity, mix)));
        assertEquals(moved, texts(playlist.recyclerView, R.id.track_title));
    }

    @Test
    public void aDropOnTheHeaderRowsLeavesTheOrderAndSaysSo() {
        PlaylistFragmentV2 playlist = openMix();

        // Row 1 is the header menu row. A drop there must leave the order unchanged and show the
        // failure text in the snackbar.
        drag(playlist.recyclerView, 2, 1);

        List<String> same = List.of("First Light", "Polar Night", "Solar Wind");
        assertEquals(same, StartRunner.trackTitles(store.getPlaylistSongs(activity, mix)));
        assertEquals(same, texts(playlist.recyclerView, R.id.track_title));
        TextView message = playlist.snackbar.getView().findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals(activity.getString(R.string.failed_update_playlist), message.getText().toString());
    }

    @Test
    public void playFromTheRowMenuQueuesThePlaylist() {
        RecyclerView list = openManager().recyclerView;

        row(list, 2).findViewById(R.id.playlist_menu_button).performClick();
        // The row menu's play item must put the playlist's songs on the queue page in their stored
        // order.
        StartRunner.pickPopupItem(R.id.action_play_playlist);
        idle();

        QueueFragment queue = (QueueFragment) activity.getNowPlayingFragment(1);
        assertEquals(List.of("First Light", "Polar Night", "Solar Wind"), StartRunner.trackTitles(queue));
    }
}
