/*
 * Starts the app on the stub library and checks that artist thumbnails, artist biographies and
 * album descriptions fetched over the network end up in the browse rows. The Robolectric main
 * looper is advanced by hand with idle. The image fetch runs in the background, so the test polls
 * with real sleeps until the row's pixel changes.
 */
package app.artwork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.queue.presenter.PlaylistFragment;

import com.altavik.marius.musicplayer.R;
import com.altavik.marius.musicplayer.module_browse.core.BrowseActivity;
import com.altavik.marius.musicplayer.module_browse.core.StartRunner;
import com.altavik.marius.musicplayer.module_browse.fragments.mod_album.AlbumFragmentV2;
import com.altavik.marius.musicplayer.module_browse.fragments.mod_album_tracks.AlbumTrackFragment;
import com.altavik.marius.musicplayer.module_browse.fragments.mod_artist.core.ArtistFragmentV2;
import com.altavik.marius.musicplayer.module_browse.fragments.mod_artist_tracks.ArtistTrackFragment;


import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Artist thumbnails and bios and album descriptions, from the TheAudioDB stand-in of the start. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ArtworkJobsTest {
    @After
    public void tearDown() {
        // Stops the runner started by each test, so the next test begins from a fresh start.
        StartRunner.stop();
    }

    private static void idle() {
        // Runs whatever the main looper has queued for the next second of fake time, including
        // delayed posts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        // Returns null for rows that are not laid out; the tall h2000dp screen set above gives
        // room for the rows these tests use.
        return list.findViewHolderForAdapterPosition(position);
    }

    private static int centre(ImageView view) {
        // Returns 0 until a bitmap is shown, so the polling loop keeps waiting.
        if (!(view.getDrawable() instanceof BitmapDrawable)) return 0;
        Bitmap shown = ((BitmapDrawable) view.getDrawable()).getBitmap();
        // Compares only the centre pixel, which is enough to tell the fetched image from the
        // placeholder.
        return shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2);
    }

    @Test
    public void artistRowsShowThumbnailsAndTheOpenedArtistAndAlbumTheirTexts() throws Exception {
        // Returns the started activity, so the test can reach its tabs and fragments directly.
        BrowseActivity activity = StartRunner.start("stubs/library.txt");
        activity.tabLayout.getTabAt(1).select();
        idle();
        RecyclerView artists = ((ArtistFragmentV2) activity.getTabFragment(1)).recyclerView;
        ImageView thumb = row(artists, 1).itemView.findViewById(2131230824);
        // The row shows stubs/art/northern-lights.png, a blue square (the placeholder is another),
        // once it is fetched and decoded.
        for (int i = 0; i < 50 && centre(thumb) != 0xff285ac8; i++) {
            // Up to 50 rounds of 100 ms, about 5 seconds of real time. Each round lets the
            // background fetch advance, then idle delivers any result posted to the main looper.
            Thread.sleep(100);
            idle();
        }
        // The request log proves the image came from the server and not from some other source.
        assertTrue(StartRunner.audioDb.requests.toString().contains("/art/northern-lights.png"));
        assertEquals(0xff285ac8, centre(thumb));

        // The click opens the artist's track screen through replaceFragment, so findFragment can
        // find it by TAG.
        row(artists, 1).itemView.findViewById(2131230993).performClick();
        idle();
        RecyclerView artist = ((PlaylistFragment) activity.findFragment(ArtistTrackFragment.TAG)).getRecyclerView();
        // The first row's subtitle shows the artist biography that the client test reads from the
        // same server.
        assertEquals("Northern Lights play slow ambient and electronic music.",
                ((TextView) row(artist, 0).itemView.findViewById(R.id.row_subtitle)).getText().toString());

        activity.tabLayout.getTabAt(2).select();
        idle();
        RecyclerView albums = ((AlbumFragmentV2) activity.getTabFragment(2)).recyclerView;
        // Row 3 of the album tab is the album that the description below belongs to.
        row(albums, 3).itemView.findViewById(R.id.material_item_album_selectable_layout).performClick();
        idle();
        RecyclerView album = ((PlaylistFragment) activity.findFragment(AlbumTrackFragment.TAG)).getRecyclerView();
        assertEquals("Paper Moons collects late-night jazz songs.",
                ((TextView) row(album, 0).itemView.findViewById(R.id.row_subtitle)).getText().toString());
    }
}
