package app.search.ui;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.browse.model.Item;
import app.browse.model.SearchItem;
import app.browse.model.SectionItem;
import app.media.library.Album;
import app.media.library.Artist;
import app.media.library.Track;
import app.stubs.MediaStoreProvider;
import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

/** Library search: sections start shortened, a section's "show" row expands it, and a query filters every section. */
@RunWith(RobolectricTestRunner.class)
public class SearchSectionsTest {
    private SearchResultsFragment fragment;

    @Before
    public void setUp() throws Exception {
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
        StringBuilder library = new StringBuilder("/m/b/t.mp3|Tune|Bob|Bl|G|1000|99\n");
        for (int i = 10; i < 22; i++) library.append("/m/a/").append(i).append(".mp3|Song ").append(i).append("|Ann|Al|G|1000|").append(i).append('\n');
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media").load(new StringReader(library.toString()));
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        fragment = new SearchResultsFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    /** The adapter's rows once the filter thread has published to the main looper. */
    private String rows() throws InterruptedException {
        for (int i = 0; i < 50; i++) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idle();
        }
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < fragment.adapter.getItemCount(); i++) {
            Item item = fragment.adapter.getItem(i);
            if (item instanceof Track) rows.add(((Track) item).title);
            if (item instanceof Artist) rows.add(((Artist) item).name);
            if (item instanceof Album) rows.add(((Album) item).title);
            if (item instanceof SearchItem) rows.add(((SearchItem) item).query);
            if (item instanceof SectionItem) rows.add(((SectionItem) item).title);
        }
        return rows.toString();
    }

    @Test
    public void sectionsExpandAndFilter() throws Exception {
        assertEquals(View.GONE, fragment.recyclerView.getVisibility());
        assertEquals("[Tracks, Song 10, Song 11, Song 12, Song 13, Song 14, Show all, Artists, Ann, Bob, Albums, Al, Bl]", rows());

        fragment.onQueueRefreshed();
        assertEquals("[Tracks, Song 10, Song 11, Song 12, Song 13, Song 14, Song 15, Song 16, Song 17, Song 18, Song 19,"
                + " Song 20, Song 21, Tune, Show less, Artists, Ann, Bob, Albums, Al, Bl]", rows());

        fragment.textInputEditText.setText("song 2");
        assertEquals("[Tracks, Song 20, Song 21]", rows());
        assertEquals(View.VISIBLE, fragment.recyclerView.getVisibility());
    }
}
