// Stand-in for TheAudioDB's web API (artist thumbnails and biographies, album descriptions): a
// loopback HTTP server answering the two search paths the app calls from a data file it is given.
package app.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for TheAudioDB on 127.0.0.1: answers /api/v1/json/<key>/search.php?s=<artist> and
 * /api/v1/json/<key>/searchalbum.php?s=<artist>&a=<album> from a data file of lines
 * artist|name|thumb|biography and album|artist|album|description (names match ignoring case). A
 * thumb "/art/<file>" is served by this server from the art folder beside the data file.
 * Each request is logged in {@link #requests} as "uri Cache-Control".
 */
public class AudioDbServer {
    public final List<String> requests = new ArrayList<>();
    private final Map<String, String[]> artists = new HashMap<>();
    private final Map<String, String[]> albums = new HashMap<>();
    private final HttpServer server;
    private final File art;

    public AudioDbServer(File data) throws IOException {
        for (String line : Files.readAllLines(data.toPath())) {
            String[] f = line.split("\\|", -1);
            if (f[0].equals("artist")) artists.put(f[1].toLowerCase(), f);
            if (f[0].equals("album")) albums.put(f[1].toLowerCase() + "|" + f[2].toLowerCase(), f);
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        art = new File(data.getAbsoluteFile().getParentFile(), "art");
        server.createContext("/api/v1/json/", this::answer);
        server.createContext("/art/", this::answer);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        requests.add(exchange.getRequestURI() + " " + exchange.getRequestHeaders().getFirst("Cache-Control"));
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            query.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8").toLowerCase() : "");
        }
        String path = exchange.getRequestURI().getPath();
        String body;
        File image = new File(art, path.substring(path.lastIndexOf('/') + 1));
        if (path.startsWith("/art/") && image.isFile()) {
            exchange.sendResponseHeaders(200, image.length());
            try (OutputStream out = exchange.getResponseBody()) {
                Files.copy(image.toPath(), out);
            }
            return;
        } else if (path.endsWith("/search.php")) {
            String[] a = artists.get(query.get("s"));
            // The artist object here has only these four fields, and strArtistWideThumb is always
            // null, whereas TheAudioDB's search.php returns a full artist record with many more
            // fields.
            body = "{\"artists\":" + (a == null ? "null" : "[{\"strArtist\":" + json(a[1]) + ",\"strArtistThumb\":"
                    + json(a[2].startsWith("/") ? url() + a[2] : a[2]) + ",\"strBiographyEN\":" + json(a[3]) + ",\"strArtistWideThumb\":null}]") + "}";
        } else if (path.endsWith("/searchalbum.php")) {
            String[] a = albums.get(query.get("s") + "|" + query.get("a"));
            body = "{\"album\":" + (a == null ? "null" : "[{\"strArtist\":" + json(a[1]) + ",\"strAlbum\":"
                    + json(a[2]) + ",\"strDescriptionEN\":" + json(a[3]) + "}]") + "}";
        } else {
            exchange.sendResponseHeaders(404, -1);
            return;
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String json(String value) {
        return value.isEmpty() ? "null" : "\"" + value.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }
}
