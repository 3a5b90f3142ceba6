/*
 * Exercises the Genres tab and the Folders and Search screens reached from the drawer. Each test
 * writes its own small library into a temporary folder, one pipe-separated line per track (path,
 * title, artist, album, genre, duration, number). It starts the app over that library and reads
 * the screen's adapter data through holders and items. Search filters off the main thread, so
 * results waits a fixed time and idles the looper before reading rows.
 */
package com.altavik.marius.musicplayer.module_browse.fragments;

import static com.altavik.marius.musicplayer.module_browse.core.StartRunner.pickPopupItem;
import static com.altavik.marius.musicplayer.module_browse.core.StartRunner.trackTitles;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.altavik.marius.musicplayer.R;
import com.altavik.marius.musicplayer.module_browse.core.BrowseActivity;
import com.altavik.marius.musicplayer.module_browse.core.StartRunner;
import com.altavik.marius.musicplayer.module_browse.fragments.mod_album_tracks.AlbumTrackFragment;
import com.altavik.marius.musicplayer.module_browse.fragments.mod_folder_list.FolderFragment;
import com.altavik.marius.musicplayer.module_browse.fragments.mod_folder_track_list.FolderTrackListFragment;
import com.altavik.marius.musicplayer.module_browse.fragments.mod_genre.GenreFragment;
import com.altavik.marius.musicplayer.module_browse.fragments.mod_genre_tracks.GenreTrackFragment;
import com.altavik.marius.musicplayer.module_browse.fragments.mod_queue.QueueFragment;
import com.app.media.core.playback.PlaybackQueue;


import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPopupMenu;

import app.browse.model.Item;
import app.browse.model.SearchItem;
import app.browse.model.SectionItem;
import app.media.library.Album;
import app.media.library.Artist;
import app.media.library.Folder;
import app.media.library.Playlist;
import app.media.library.Track;
import app.media.store.MediaStoreRepository;
import app.queue.presenter.PlaylistFragment;
import app.search.ui.SearchResultsFragment;
import app.ui.media.holder.TrackViewHolder;

/** The Genres tab and the main menu's Folders and Search screens, as BrowseActivity joins them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class GenresFoldersSearchJobsTest {
    @Rule public TemporaryFolder folder = new TemporaryFolder();
    /**
     * Only reads saved playlists back.
     */
    private final MediaStoreRepository store = new MediaStoreRepository();

    @After
    public void tearDown() {
        StartRunner.stop();
    }

    private BrowseActivity start(List<String> lines) throws Exception {
        // newFile fails if the file already exists, so this may run once per test.
        File library = folder.newFile("library.txt");
        Files.write(library.toPath(), lines);
        return StartRunner.start(library.getPath());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View row(RecyclerView list, int position) {
        // A null holder for an off-screen position throws here.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static PlaybackQueue queue() {
        // The play queue of the service StartRunner created.
        return StartRunner.service.get().queue;
    }

    private static void openFromDrawer(BrowseActivity activity, int title) {
        // The resource is resolved so that the lookup matches the drawer's own label text.
        StartRunner.clickDrawerEntry(activity, activity.getString(title));
    }

    @Test
    public void genresShowTheirAlbumStripsAndOpenAGenresTracks() throws Exception {
        // Rock gets two tracks on albums Al and Bl; Jazz gets one track on Cl.
        BrowseActivity activity = start(Arrays.asList("/m/a/1.mp3|One|Ann|Al|Rock|1000|1",
                "/m/b/2.mp3|Two|Bob|Bl|Rock|1000|2", "/m/c/3.mp3|Three|Cy|Cl|Jazz|1000|3"));
        activity.tabLayout.getTabAt(3).select();
        idle();
        GenreFragment genres = (GenreFragment) activity.getTabFragment(3);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < genres.adapter.getItemCount(); i++) {
            View row = row(genres.recyclerView, i);
            RecyclerView strip = row.findViewById(R.id.genre_list_nested_albums);
            // Each row reads as genre name, album-count text and album-strip size.
            shown.add(((Playlist) genres.adapter.data.getItem(i)).name + " "
                    + ((TextView) row.findViewById(R.id.text_album_detail_info)).getText() + " "
                    + strip.getAdapter().getItemCount());
        }
        // Rock's two albums give "2 Albums" and two strip items; Jazz's single album gives the
        // singular form.
        assertEquals("[Rock 2 Albums 2, Jazz 1 Album 1]", shown.toString());

        row(genres.recyclerView, 0).findViewById(R.id.genre_header).performClick();
        idle();
        // The header opens Rock's tracks, in library order.
        assertEquals(Arrays.asList("One", "Two"), trackTitles((GenreTrackFragment) activity.getCurrentFragment()));
    }

    @Test
    public void aLongPressOnAGenreOrAFolderShowsItsMenuAndOpensNothing() throws Exception {
        BrowseActivity activity = start(Arrays.asList("/m/a/1.mp3|One|Ann|Al|Rock|1000|1"));
        activity.tabLayout.getTabAt(3).select();
        idle();
        StartRunner.longPress(row(((GenreFragment) activity.getTabFragment(3)).recyclerView, 0).findViewById(R.id.genre_header));
        PopupMenu genreMenu = ShadowPopupMenu.getLatestPopupMenu();
        // The long press leaves a showing popup and no genre track screen.
        assertTrue(shadowOf(genreMenu).isShowing());
        assertFalse(activity.getCurrentFragment() instanceof GenreTrackFragment);

        openFromDrawer(activity, R.string.action_folders);
        FolderFragment folders = (FolderFragment) activity.getCurrentFragment();
        // Row 2 is the first folder, under the two header rows.
        StartRunner.longPress(row(folders.recyclerView, 2).findViewById(2131230993));
        assertNotSame(genreMenu, ShadowPopupMenu.getLatestPopupMenu());
        assertTrue(shadowOf(ShadowPopupMenu.getLatestPopupMenu()).isShowing());
        // The menu is new and showing, and the folder screen is still current.
        assertSame(folders, activity.getCurrentFragment());
    }

    /** The folder rows under the list's two header rows (their item types). */
    private static String folderRows(FolderFragment folders) {
        List<String> rows = new ArrayList<>();
        for (Item item : folders.adapter.library.items) {
            // Folders read as name and track count, and other items as their type number.
            rows.add(item instanceof Folder ? ((Folder) item).name + " " + ((Folder) item).trackCount : "type " + item.getType());
        }
        return rows.toString();
    }

    @Test
    public void foldersSortAndOpenOrPlayOrSaveAFoldersTracks() throws Exception {
        // The paths give two folders: Zeta with two tracks and Alpha with one.
        BrowseActivity activity = start(Arrays.asList("/m/Zeta/a.mp3|A|X|Z|G|1000|1",
                "/m/Zeta/b.mp3|B|X|Z|G|1000|2", "/m/Alpha/d.mp3|D|Y|A|G|1000|4"));
        openFromDrawer(activity, R.string.action_folders);
        FolderFragment folders = (FolderFragment) activity.getCurrentFragment();
        // Folders start in name order under the two header rows.
        assertEquals("[type 10, type 0, Alpha 1, Zeta 2]", folderRows(folders));

        row(folders.recyclerView, 0).findViewById(R.id.folder_sort_button).performClick();
        // Sorting by size puts the two-track Zeta before Alpha.
        pickPopupItem(R.id.sort_size);
        assertEquals("[type 10, type 0, Zeta 2, Alpha 1]", folderRows(folders));

        // "Save as playlist" saves the folder's songs as a new playlist named after the folder.
        row(folders.recyclerView, 3).findViewById(2131231047).performClick();
        // Row 3 is now Alpha, and R.id.action_play saves its songs.
        pickPopupItem(R.id.action_play);
        // Alpha is the only playlist, so it sits at index 0.
        assertEquals("Alpha", store.getAllPlaylists(activity).getVideos().get(0).title);
        long alpha = store.getAllPlaylists(activity).getVideos().get(0).id;
        assertEquals(Arrays.asList("D"), trackTitles(store.getPlaylistSongs(activity, alpha)));

        // Row 2 is Zeta after the sort; clicking it opens its track list.
        row(folders.recyclerView, 2).findViewById(2131230993).performClick();
        idle();
        FolderTrackListFragment tracks = (FolderTrackListFragment) activity.getCurrentFragment();
        assertEquals(Arrays.asList("A", "B"), trackTitles(tracks));
        ((TrackViewHolder) tracks.recyclerView.findViewHolderForAdapterPosition(3)).rowView.performClick();
        idle();
        assertEquals(Arrays.asList("A", "B"), trackTitles(queue().tracks));
        // Clicking adapter position 3 queues only the folder's tracks, with the index at 1, on B.
        assertEquals(1, queue().index);
    }

    @Test
    public void theFolderMenuShufflesAndPlaysTheFoldersSongs() throws Exception {
        // All three files share the temporary folder, so the list has one folder row, at 2.
        BrowseActivity activity = StartRunner.startPlayable(folder.getRoot(), "Alpha", "Bravo", "Charlie");
        openFromDrawer(activity, R.string.action_folders);
        row(((FolderFragment) activity.getCurrentFragment()).recyclerView, 2).findViewById(2131231047).performClick();
        // R.id.action_enqueue queues all three songs in shuffled order, so sets are compared.
        pickPopupItem(R.id.action_enqueue);

        assertEquals(new HashSet<>(Arrays.asList("Alpha", "Bravo", "Charlie")),
                new HashSet<>(trackTitles((QueueFragment) activity.getNowPlayingFragment(1))));
        assertTrue(StartRunner.service.get().mediaPlayer.isPlaying());
    }

    /** The result rows once the filter thread has published them to the main looper. */
    private static String results(SearchResultsFragment search) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            Thread.sleep(20);
            // A hundred rounds of a 20 ms sleep and an idle, about two seconds, give the filter
            // thread time and deliver what it posted; nothing checks that it finished.
            idle();
        }
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < search.adapter.getItemCount(); i++) {
            Item item = search.adapter.getItem(i);
            if (item instanceof Track) rows.add(((Track) item).title);
            if (item instanceof Artist) rows.add(((Artist) item).name);
            if (item instanceof Album) rows.add(((Album) item).title);
            if (item instanceof SearchItem) rows.add(((SearchItem) item).query);
            // Item kinds other than these five add nothing.
            if (item instanceof SectionItem) rows.add(((SectionItem) item).title);
        }
        return rows.toString();
    }

    @Test
    public void searchShowsSectionsThatExpandAndCollapseAndPlaysOrOpensAResult() throws Exception {
        List<String> lines = new ArrayList<>();
        // Twelve songs, Song 10 to Song 21, by Ann on album Al.
        for (int i = 10; i < 22; i++) lines.add("/m/a/" + i + ".mp3|Song " + i + "|Ann|Al|G|1000|" + i);
        lines.add("/m/b/t.mp3|Tune|Bob|Bl|G|1000|99");
        lines.add("/m/c/x.mp3|Other (Live)|Cy|Cl|G|1000|98");
        // Eleven pieces by Disco, each on its own album, Disc 0 to Disc 10.
        for (int i = 0; i < 11; i++) lines.add("/m/d/" + i + ".mp3|Piece " + i + "|Disco|Disc " + i + "|G|1000|" + (200 + i));
        BrowseActivity activity = start(lines);
        openFromDrawer(activity, R.string.search_library);
        SearchResultsFragment search = (SearchResultsFragment) activity.getCurrentFragment();
        // With no query, the result list is hidden.
        assertEquals(View.GONE, search.recyclerView.getVisibility());

        // Ten matches, five shown: the rest sit behind "Show all"; the text matches as typed.
        search.textInputEditText.setText("Song 1");
        // "Song 1" matches Song 10 to Song 19; five show after the Tracks header, then Show all.
        assertEquals("[Tracks, Song 10, Song 11, Song 12, Song 13, Song 14, Show all]", results(search));
        search.textInputEditText.setText("(Live)");
        // Parentheses are matched as plain text.
        assertEquals("[Tracks, Other (Live)]", results(search));

        // The albums section's rows follow the tracks section (7 rows) and the artists section (2).
        List<String> notices = new ArrayList<>();
        search.adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override public void onItemRangeInserted(int start, int count) { notices.add("+" + start); }
            // Only insertions and removals are recorded, by their start position.
            @Override public void onItemRangeRemoved(int start, int count) { notices.add("-" + start); }
        });
        search.textInputEditText.setText("Disc");
        results(search);
        // Albums: header at 9, five albums at 10 to 14, Show all at 15; clicking it inserts the
        // rest starting at 15.
        row(search.recyclerView, 15).findViewById(R.id.show_more_row).performClick();
        results(search);
        search.recyclerView.scrollToPosition(21);
        idle();
        // Expanded, the eleven albums fill 10 to 20 and Show less sits at 21, scrolled into view
        // first; clicking it removes rows from 15.
        row(search.recyclerView, 21).findViewById(R.id.show_more_row).performClick();
        assertEquals("[+15, -15]", notices.toString());

        search.textInputEditText.setText("n");
        String collapsed = "[Tracks, Song 10, Song 11, Song 12, Song 13, Song 14, Show all, Artists, Ann, Albums, Al]";
        assertEquals(collapsed, results(search));
        // Once there are results, the list is visible.
        assertEquals(View.VISIBLE, search.recyclerView.getVisibility());
        // Row 6 is Show all; expanding lists all thirteen tracks with Show less at 14.
        row(search.recyclerView, 6).findViewById(R.id.show_more_row).performClick();
        assertEquals("[Tracks, Song 10, Song 11, Song 12, Song 13, Song 14, Song 15, Song 16, Song 17, Song 18,"
                + " Song 19, Song 20, Song 21, Tune, Show less, Artists, Ann, Albums, Al]", results(search));
        row(search.recyclerView, 14).findViewById(R.id.show_more_row).performClick();
        assertEquals(collapsed, results(search));

        // A deleted track, as the media scanner's callback reports it, leaves the results alone.
        activity.refreshTracks((Track) search.adapter.getItem(3));
        // Item 3 was Song 12; it drops out and Song 15 fills the fifth slot.
        assertEquals("[Tracks, Song 10, Song 11, Song 13, Song 14, Song 15, Show all, Artists, Ann, Albums, Al]",
                results(search));

        row(search.recyclerView, 3).findViewById(R.id.container).performClick();
        idle();
        assertEquals(Arrays.asList("Song 10", "Song 11", "Song 13", "Song 14", "Song 15"), trackTitles(queue().tracks));
        // Row 3 is now Song 13; the queue is the five tracks shown, with index 2 on Song 13.
        assertEquals(2, queue().index);

        // Row 10 is album Al, after the collapsed tracks, Show all and the artists section;
        // clicking it opens the album's tracks.
        row(search.recyclerView, 10).findViewById(R.id.container).performClick();
        idle();
        List<String> album = trackTitles((PlaylistFragment) activity.findFragment(AlbumTrackFragment.TAG));
        // Only the first and twelfth titles are checked.
        assertEquals(Arrays.asList("Song 10", "Song 21"), Arrays.asList(album.get(0), album.get(11)));
    }
}
