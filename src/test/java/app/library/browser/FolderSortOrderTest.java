package app.library.browser;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.PopupMenu;

import androidx.fragment.app.FragmentActivity;

import com.altavik.marius.musicplayer.R;
import com.altavik.marius.musicplayer.module_browse.fragments.mod_folder_list.FolderFragment;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPopupMenu;

import app.browse.model.Item;
import app.media.library.Folder;
import app.stubs.MediaStoreProvider;
import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

/** The folders screen lists each music folder once under its two header rows, sorted from the header's menu. */
@RunWith(RobolectricTestRunner.class)
public class FolderSortOrderTest {
    private FolderFragment fragment;

    @Before
    public void setUp() throws Exception {
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media").load(new StringReader(
                "/m/Zeta/a.mp3|A|X|Z|G|1000|1\n/m/Zeta/b.mp3|B|X|Z|G|1000|2\n/m/Zeta/c.mp3|C|X|Z|G|1000|3\n"
                + "/m/Alpha/d.mp3|D|Y|A|G|1000|4\n/m/Mid/e.mp3|E|Y|M|G|1000|5\n/m/Mid/f.mp3|F|Y|M|G|1000|6\n"));
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        fragment = new FolderFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    private String rows() {
        List<String> rows = new ArrayList<>();
        for (Item item : fragment.adapter.library.items) {
            rows.add(item instanceof Folder ? ((Folder) item).name + " " + ((Folder) item).trackCount : "type " + item.getType());
        }
        return rows.toString();
    }

    private void sortFromMenu(int itemId) {
        fragment.recyclerView.measure(0, 0);
        fragment.recyclerView.layout(0, 0, 480, 800);
        fragment.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.folder_sort_button).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(itemId));
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void foldersSortByNameThenByTrackCount() {
        assertEquals("[type 10, type 0, Alpha 1, Mid 2, Zeta 3]", rows());
        sortFromMenu(R.id.sort_size);
        assertEquals("[type 10, type 0, Zeta 3, Mid 2, Alpha 1]", rows());
        sortFromMenu(R.id.sort_name);
        assertEquals("[type 10, type 0, Alpha 1, Mid 2, Zeta 3]", rows());
    }
}
