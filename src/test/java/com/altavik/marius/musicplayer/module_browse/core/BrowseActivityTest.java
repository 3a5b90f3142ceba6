/*
 * Drives the browse screen end to end under Robolectric. Every test starts the activity through
 * StartRunner over stubs/library.txt and acts on it with drawer taps, back presses or panel page
 * changes. It then asserts on the tabs, the drawer, the fragment back stack and the now-playing
 * panel. StartRunner keeps the activity and playback service in static fields, so each start must
 * be paired with the stop in tearDown.
 */
package com.altavik.marius.musicplayer.module_browse.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.altavik.marius.musicplayer.module_browse.fragments.mod_folder_list.FolderFragment;
import com.altavik.marius.musicplayer.module_browse.fragments.mod_queue.QueueFragment;
import com.altavik.marius.musicplayer.module_player.PlayerFragment;


import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The start as the program joins it: the browse tabs over the library, the drawer, and the sliding
 * panel.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class BrowseActivityTest {
    /**
     * Read twice: by StartRunner to fill the media store, and by the first test to get the titles
     * it expects, so the two always agree.
     */
    private static final String LIBRARY = "stubs/library.txt";

    @After
    public void tearDown() {
        // Runs after every test, passing or failing, so the static activity, service and scheduler
        // hook set by start don't carry into the next test.
        StartRunner.stop();
    }

    @Test
    public void startShowsTheFourTabsAndTheTracksTabListsTheLibrary() throws Exception {
        BrowseActivity activity = StartRunner.start(LIBRARY);

        assertEquals(4, activity.tabLayout.getTabCount());
        String[] titles = {"Tracks", "Artists", "Albums", "Genres"};
        for (int i = 0; i < 4; i++) {
            assertEquals(titles[i], activity.tabLayout.getTabAt(i).getText().toString());
        }
        // The pager opens on position 0, the Tracks tab.
        assertEquals(0, activity.viewPager.getCurrentItem());
        StringBuilder shown = new StringBuilder();
        StartRunner.collectTexts(activity.viewPager, shown);
        for (String line : Files.readAllLines(Paths.get(LIBRARY))) {
            if (!line.startsWith("#")) {
                // Lines starting with # are skipped; field 1 of the pipe-separated line is the
                // track title.
                String title = line.split("\\|")[1];
                // Requiring the newline means a shown text must end with the title, so a title
                // that only starts a longer text doesn't pass; the message carries all shown text
                // for a failure.
                assertTrue(title + " in\n" + shown, shown.toString().contains(title + "\n"));
            }
        }
        // The first four entries are the fixed menu items, and the fifth is already the newest
        // track.
        assertEquals(List.of("Library", "Search library", "Folders", "Playlists", RECENT.get(0)),
                StartRunner.drawerTitles(activity).subList(0, 5));
        // Entries 4 to 13 are the ten recent tracks in RECENT's order, overlapping the previous
        // check at entry 4.
        assertEquals(RECENT, StartRunner.drawerTitles(activity).subList(4, 14));
    }

    /** The library's songs, newest first: the drawer's recent tracks. */
    private static final List<String> RECENT = List.of("Blue Hour", "Paper Moons", "Driftwood", "Lighthouse",
            "Sea Wall", "Ice Field", "Permafrost", "Solar Wind", "Polar Night", "First Light");

    @Test
    public void aRecentTracksEntryPlaysFromThatTrack() throws Exception {
        BrowseActivity activity = StartRunner.start(LIBRARY);

        StartRunner.clickDrawerEntry(activity, "Polar Night");

        // Tapping a recent entry queues the whole recent list, not just that track; index 8 is
        // Polar Night's place in RECENT, counting Blue Hour as 0.
        assertEquals(RECENT, StartRunner.trackTitles(StartRunner.service.get().queue.tracks));
        assertEquals(8, StartRunner.service.get().queue.index);
        assertFalse(activity.drawer.isDrawerOpen());
    }

    @Test
    public void theLibraryEntryGoesBackToTheTabs() throws Exception {
        BrowseActivity activity = StartRunner.start(LIBRARY);
        // Folders pushes a fragment onto the back stack above the tabs.
        StartRunner.clickDrawerEntry(activity, "Folders");
        assertTrue(activity.getCurrentFragment() instanceof FolderFragment);

        StartRunner.clickDrawerEntry(activity, "Library");

        // Library pops every entry, leaving the tabs with an empty back stack, and closes the
        // drawer.
        assertEquals(0, activity.getBackStackEntryCount());
        assertFalse(activity.drawer.isDrawerOpen());
    }

    @Test
    public void backClosesAnOpenDrawerAndDoesNothingElse() throws Exception {
        BrowseActivity activity = StartRunner.start(LIBRARY);
        StartRunner.clickDrawerEntry(activity, "Folders");
        StartRunner.openDrawer(activity);
        assertTrue(activity.drawer.isDrawerOpen());

        activity.onBackPressed();
        // frames draws 60 frames 17 ms apart, about a second of clock, so the drawer's close
        // animation finishes before it is checked.
        StartRunner.frames(activity);

        assertFalse(activity.drawer.isDrawerOpen());
        assertTrue(activity.getCurrentFragment() instanceof FolderFragment);
        // The Folders entry is still on the stack and the activity isn't finishing, so back did
        // nothing besides closing the drawer.
        assertEquals(1, activity.getBackStackEntryCount());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void thePanelHoldsThePlayerAndTheQueuePages() throws Exception {
        BrowseActivity activity = StartRunner.start(LIBRARY);

        assertEquals(2, activity.mainPagerAdapter.getCount());
        assertTrue(activity.getNowPlayingFragment(0) instanceof PlayerFragment);
        assertTrue(activity.getNowPlayingFragment(1) instanceof QueueFragment);

        activity.showNowPlayingPage(1);
        // Idling the main looper runs anything the page change queued before both page readings
        // are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, activity.getNowPlayingPage());
        // The activity and the slider manager must report the same page.
        assertEquals(1, activity.sliderViewManager.currentPage);
    }
}
