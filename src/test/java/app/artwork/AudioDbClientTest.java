/*
 * Points AudioDbClient at a local server fed from stubs/audiodb.txt and checks two things. First,
 * both searches map responses into the Artists and Albums models, and every request carries a
 * week-long max-age. Second, the album loader shows a description only when one is found. Rx
 * schedulers are made synchronous, so every call finishes before its assertions run.
 */
package app.artwork;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import app.stubs.AudioDbServer;

import com.altavik.marius.musicplayer.network.Albums;
import com.altavik.marius.musicplayer.network.Artists;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** TheAudioDB client and album loader against the loopback stand-in, over stubs/audiodb.txt. */
@RunWith(RobolectricTestRunner.class)
public class AudioDbClientTest {
    private AudioDbServer server;

    @Before
    public void setUp() throws Exception {
        // The server records each request path together with its cache header; the assertions
        // below read that list in order.
        server = new AudioDbServer(new File("stubs/audiodb.txt"));
        // baseUrl is static, so changing it redirects every client made during the test; tearDown
        // puts it back.
        AudioDbClient.baseUrl = server.url();
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        // Trampoline runs both the io and main-thread work on the calling thread, so blockingFirst
        // and the loader finish in order.
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
    }

    @After
    public void tearDown() {
        server.stop();
        // Restores the public address and the default schedulers, so later tests in the same
        // process are not affected.
        AudioDbClient.baseUrl = "https://www.theaudiodb.com";
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    @Test
    public void bothSearchesAreReadThroughTheMappersWithAWeekOfCaching() {
        AudioDbApi api = new AudioDbClient(RuntimeEnvironment.getApplication()).createApi();

        Artists artists = api.searchArtist("Northern Lights").blockingFirst();
        Albums albums = api.searchAlbum("Northern Lights", "Aurora").blockingFirst();

        // The thumbnail comes back as an absolute URL on the server that answered the request.
        assertEquals(server.url() + "/art/northern-lights.png", artists.artists.get(0).thumbnail);
        assertEquals("Northern Lights play slow ambient and electronic music.", artists.artists.get(0).biography);
        // A field missing from the response maps to null, not to an empty string.
        assertEquals(null, artists.artists.get(0).wideThumbnail);
        assertEquals("Aurora is the first album of Northern Lights.", albums.albums.get(0).description);
        // The space in the query is encoded as %20. 604800 seconds is 7 × 24 × 3600, one week.
        assertEquals("/api/v1/json/YOUR_API_KEY/search.php?s=Northern%20Lights max-age=604800",
                server.requests.get(0));
        assertEquals("/api/v1/json/YOUR_API_KEY/searchalbum.php?s=Northern%20Lights&a=Aurora max-age=604800",
                server.requests.get(1));
    }

    @Test
    public void albumLoaderShowsTheDescriptionAndKeepsItHiddenWhenNoAlbumIsFound() {
        AlbumArtworkLoader loader = new AlbumArtworkLoader(RuntimeEnvironment.getApplication());
        TextView found = new TextView(RuntimeEnvironment.getApplication());
        TextView missing = new TextView(RuntimeEnvironment.getApplication());
        found.setVisibility(View.GONE);
        missing.setVisibility(View.GONE);

        // A null image view is allowed here; the test checks only the description.
        loader.loadArtwork(null, found, "Mira Vale", "Paper Moons");
        loader.loadArtwork(null, missing, "Mira Vale", "Unknown");

        assertEquals(View.VISIBLE, found.getVisibility());
        assertEquals("Paper Moons collects late-night jazz songs.", found.getText().toString());
        // A search with no matching album leaves the view as it was, still hidden and with empty
        // text.
        assertEquals(View.GONE, missing.getVisibility());
        assertEquals("", missing.getText().toString());
    }
}
