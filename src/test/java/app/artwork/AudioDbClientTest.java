package app.artwork;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.altavik.marius.musicplayer.network.Albums;
import com.altavik.marius.musicplayer.network.Artists;
import com.sun.net.httpserver.HttpServer;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** TheAudioDB client and album loader against a loopback stand-in of the two search paths. */
@RunWith(RobolectricTestRunner.class)
public class AudioDbClientTest {
    private HttpServer server;
    private final List<String> requests = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/api/v1/json/YOUR_API_KEY/", exchange -> {
            String query = exchange.getRequestURI().getQuery();
            requests.add(exchange.getRequestURI().getPath() + "?" + query + " "
                    + exchange.getRequestHeaders().getFirst("Cache-Control"));
            String body = exchange.getRequestURI().getPath().endsWith("/search.php")
                    ? "{\"artists\":[{\"strArtistThumb\":\"http://127.0.0.1/t.png\","
                    + "\"strBiographyEN\":\"Bio\",\"strArtistWideThumb\":null}]}"
                    : query.contains("a=Known") ? "{\"album\":[{\"strDescriptionEN\":\"About it\"}]}"
                    : "{\"album\":[]}";
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        AudioDbClient.baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
    }

    @After
    public void tearDown() {
        server.stop(0);
        AudioDbClient.baseUrl = "https://www.theaudiodb.com";
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    @Test
    public void bothSearchesAreReadThroughTheMappersWithAWeekOfCaching() {
        AudioDbApi api = new AudioDbClient(RuntimeEnvironment.getApplication()).createApi();

        Artists artists = api.searchArtist("Nina").blockingFirst();
        Albums albums = api.searchAlbum("Nina", "Known").blockingFirst();

        assertEquals("http://127.0.0.1/t.png", artists.artists.get(0).thumbnail);
        assertEquals("Bio", artists.artists.get(0).biography);
        assertEquals(null, artists.artists.get(0).wideThumbnail);
        assertEquals("About it", albums.albums.get(0).description);
        assertEquals("/api/v1/json/YOUR_API_KEY/search.php?s=Nina max-age=604800", requests.get(0));
        assertEquals("/api/v1/json/YOUR_API_KEY/searchalbum.php?s=Nina&a=Known max-age=604800",
                requests.get(1));
    }

    @Test
    public void albumLoaderShowsTheDescriptionAndKeepsItHiddenWhenNoAlbumIsFound() {
        AlbumArtworkLoader loader = new AlbumArtworkLoader(RuntimeEnvironment.getApplication());
        TextView found = new TextView(RuntimeEnvironment.getApplication());
        TextView missing = new TextView(RuntimeEnvironment.getApplication());
        found.setVisibility(View.GONE);
        missing.setVisibility(View.GONE);

        loader.loadArtwork(null, found, "Nina", "Known");
        loader.loadArtwork(null, missing, "Nina", "Unknown");

        assertEquals(View.VISIBLE, found.getVisibility());
        assertEquals("About it", found.getText().toString());
        assertEquals(View.GONE, missing.getVisibility());
        assertEquals("", missing.getText().toString());
    }
}
