package com.altavik.marius.musicplayer.module_browse.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.altavik.marius.musicplayer.module_browse.fragments.mod_queue.QueueFragment;
import com.altavik.marius.musicplayer.module_player.PlayerFragment;


import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The start as the program joins it: the browse tabs over the library, and the sliding panel. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class BrowseActivityTest {
    private static final String LIBRARY = "stubs/library.txt";

    @After
    public void tearDown() {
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
        assertEquals(0, activity.viewPager.getCurrentItem());
        StringBuilder shown = new StringBuilder();
        StartRunner.collectTexts(activity.viewPager, shown);
        for (String line : Files.readAllLines(Paths.get(LIBRARY))) {
            if (!line.startsWith("#")) {
                String title = line.split("\\|")[1];
                assertTrue(title + " in\n" + shown, shown.toString().contains(title + "\n"));
            }
        }
    }

    @Test
    public void thePanelHoldsThePlayerAndTheQueuePages() throws Exception {
        BrowseActivity activity = StartRunner.start(LIBRARY);

        assertEquals(2, activity.mainPagerAdapter.getCount());
        assertTrue(activity.getFragmentAtPage(0) instanceof PlayerFragment);
        assertTrue(activity.getFragmentAtPage(1) instanceof QueueFragment);

        activity.showPage(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, activity.getPanelState());
        assertEquals(1, activity.sliderViewManager.currentPage);
    }
}
