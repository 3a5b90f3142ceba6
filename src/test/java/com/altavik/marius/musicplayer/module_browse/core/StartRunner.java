package com.altavik.marius.musicplayer.module_browse.core;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.service.media.MediaBrowserService;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.artwork.AudioDbClient;
import app.browse.model.Item;
import app.media.library.Track;
import app.media.library.TrackList;
import app.queue.presenter.PlaylistFragment;
import app.stubs.AudioDbServer;
import app.stubs.MediaStoreProvider;

import com.altavik.marius.musicplayer.R;
import com.altavik.marius.musicplayer.audio.BackgroundAudioService;
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;
import com.mikepenz.materialdrawer.model.interfaces.Nameable;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.util.DataSource;

/**
 * The start: `mvn -q test -Dtest=StartRunner -Dlibrary=stubs/library.txt`. Does the host's part
 * (the MediaStore filled from the library file, the permissions granted), launches the main
 * screen, saves it as target/start-screen.png and prints the texts it shows.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartRunner {
    /**
     * These are static so test classes can reach what start built, and release it through stop.
     */
    private static ActivityController<BrowseActivity> screen;
    public static ServiceController<BackgroundAudioService> service;
    /** The TheAudioDB stand-in, filled from -Daudiodb (default stubs/audiodb.txt). */
    public static AudioDbServer audioDb;

    /**
     * Registers the MediaStore stand-in filled from the library file, grants the permissions and
     * lets the media browser bind the playback service.
     */
    public static void prepareHost(String library) throws Exception {
        // Only the io scheduler is hooked; main-thread work still waits for the looper to be
        // idled.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        // The provider must be registered before the activity is built, since the screen reads the
        // library while it sets up.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media").load(new File(library));
        audioDb = new AudioDbServer(new File(System.getProperty("audiodb", "stubs/audiodb.txt")));
        // This is set before the screen exists, so artwork lookups made during start go to the
        // local server.
        AudioDbClient.baseUrl = audioDb.url();
        Application app = RuntimeEnvironment.getApplication();
        // Permissions are granted in advance, as no permission dialog can be answered here.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.INTERNET, Manifest.permission.WAKE_LOCK);
        Intent bind = new Intent(MediaBrowserService.SERVICE_INTERFACE);
        // The bind intent carries the action a media browser binds with. The service is only
        // created; the next line hands its binder to whatever binds this component, so the screen
        // gets this very instance.
        service = Robolectric.buildService(BackgroundAudioService.class, bind).create();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, BackgroundAudioService.class),
                service.get().onBind(bind));
    }

    public static BrowseActivity start(String library) throws Exception {
        prepareHost(library);
        // setup runs the activity through create, start and resume; idling then runs the work
        // those steps posted.
        screen = Robolectric.buildActivity(BrowseActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return screen.get();
    }

    /**
     * Starts over a library of files made in dir that the player can play: track i is titles[i] by
     * "Artist i", i + 1 minutes long.
     */
    public static BrowseActivity startPlayable(File dir, String... titles) throws Exception {
        List<String> library = new ArrayList<>();
        for (int i = 0; i < titles.length; i++) {
            // For titles "A" and "B" this gives "A.mp3|A|Artist 0|Album|Rock|60000|0" and
            // "B.mp3|B|Artist 1|Album|Rock|120000|0". Field 5 is the length in ms.
            library.add(titles[i] + ".mp3|" + titles[i] + "|Artist " + i + "|Album|Rock|" + 60000 * (i + 1) + "|0");
        }
        return startPlayable(dir, library);
    }

    /** Starts over the library's lines, each track's file made in dir for the player to play. */
    public static BrowseActivity startPlayable(File dir, List<String> library) throws Exception {
        List<String> lines = new ArrayList<>();
        for (String line : library) {
            if (line.startsWith("#")) continue;
            String[] fields = line.split("\\|");
            // Only the file name is kept, so every file lands directly in dir. Two tracks with the
            // same name in different folders share one file.
            File file = new File(dir, new File(fields[0]).getName());
            file.createNewFile();
            // The file's length from field 5 is registered so the player can prepare it; the 0 is
            // the preparation delay.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.fromFile(file)),
                    new ShadowMediaPlayer.MediaInfo(Integer.parseInt(fields[5]), 0));
            // The line's path now points at the made file, which is what the player opens.
            fields[0] = file.getPath();
            lines.add(String.join("|", fields));
        }
        File file = new File(dir, "library.txt");
        Files.write(file.toPath(), lines);
        return start(file.getPath());
    }

    /** Clicks a row of the Tracks tab (row 0 is its header), as a tap plays it. */
    public static void clickTrackRow(BrowseActivity activity, int row) {
        RecyclerView list = activity.getTabFragment(0).getView().findViewById(R.id.recycler_view2);
        list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.clickableRow).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The titles of the drawer's entries, top to bottom. */
    public static List<String> drawerTitles(BrowseActivity activity) {
        List<String> titles = new ArrayList<>();
        for (IDrawerItem item : activity.drawer.getDrawerItems()) {
            // Every drawer item must implement Nameable, or the cast throws.
            titles.add(((Nameable) item).getName().getText(activity));
        }
        return titles;
    }

    /** Lets a second pass, drawing the screen each frame as the device does, so that animations run. */
    public static void frames(BrowseActivity activity) {
        View screen = activity.getWindow().getDecorView();
        // The window must already be laid out: a zero width or height makes createBitmap throw.
        Canvas canvas = new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888));
        // 60 frames of 17 ms is about one second of animation.
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(17));
            screen.draw(canvas);
        }
    }

    /** Taps the toolbar's navigation button, which opens the drawer. */
    public static void openDrawer(BrowseActivity activity) {
        for (int i = 0; i < activity.toolbar.getChildCount(); i++) {
            // Every ImageButton child is clicked, so the navigation button must be the only one.
            if (activity.toolbar.getChildAt(i) instanceof ImageButton) activity.toolbar.getChildAt(i).performClick();
        }
        frames(activity);
    }

    /** Opens the drawer from the toolbar and taps its entry with this title. */
    public static void clickDrawerEntry(BrowseActivity activity, String title) {
        openDrawer(activity);
        RecyclerView list = activity.drawer.getRecyclerView();
        // Adapter positions follow drawer item order, so a title's index is its row. A title not
        // in the drawer gives -1, no view holder and a NullPointerException.
        list.findViewHolderForAdapterPosition(drawerTitles(activity).indexOf(title)).itemView.performClick();
        frames(activity);
    }

    /**
     * Closes the screen and the services, so that nothing stays subscribed to the event bus, and
     * undoes the scheduler hook prepareHost set.
     */
    public static void stop() {
        // The activity goes through pause and stop before destroy, in lifecycle order.
        screen.pause().stop().destroy();
        service.destroy();
        audioDb.stop();
        RxJavaPlugins.reset();
    }

    /** Picks an item of the popup menu the last click opened, as its listener gets it. */
    public static void pickPopupItem(int id) {
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // The listener is called directly, since no shown popup can be tapped; idling runs what
        // the choice posted.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(id));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Touches a view, holds it for a second and lets go, as a long press does. */
    public static void longPress(View view) {
        long down = SystemClock.uptimeMillis();
        // The touch lands at (1, 1) inside the view. Holding for a second outlasts the long-press
        // timeout before ACTION_UP arrives.
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The same down time ties the up event to the same gesture.
        view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The titles of the tracks in a list, or in the list a track list screen shows. */
    public static List<String> trackTitles(PlaylistFragment screen) {
        return trackTitles(screen.getMediaAdapter().currentData);
    }

    public static List<String> trackTitles(TrackList list) {
        List<String> titles = new ArrayList<>();
        for (Item item : list.items) {
            // Items that are not tracks, such as headers, are skipped.
            if (item instanceof Track) titles.add(((Track) item).title);
        }
        return titles;
    }

    /** The texts of the text views on the screen, in layout order. */
    public static void collectTexts(View view, StringBuilder out) {
        // A hidden or off-screen view is skipped together with its children.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) return;
        // Empty texts are skipped. Each text ends in '\n', which the tests use to match whole
        // entries.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    @Test
    public void start() throws Exception {
        BrowseActivity activity = start(System.getProperty("library", "stubs/library.txt"));
        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory.
        File png = new File("target/start-screen.png");
        png.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        StringBuilder texts = new StringBuilder();
        collectTexts(screen, texts);
        System.out.println("Screen saved to " + png.getAbsolutePath() + "; it shows:\n" + texts);
    }
}
