// Stand-in for the device's MediaStore content provider (authority "media"), which Robolectric
// does not have: an in-memory SQLite music library that tests and the start runner fill.
package app.stubs;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the device's MediaStore (authority "media"): an in-memory SQLite library of audio
 * files, albums, artists, genres and playlists, filled from a text file of one track a line:
 * path|title|artist|album|genre|durationMs|dateAdded (an empty durationMs leaves the duration null,
 * as for a file not yet fully scanned). Selections and sort orders run as given.
 */
public class MediaStoreProvider extends ContentProvider {
    private static final int MEDIA = 1, ALBUMS = 2, ARTISTS = 3, GENRES = 4, GENRE_MEMBERS = 5,
            PLAYLISTS = 6, PLAYLIST = 7, MEMBERS = 8, MEMBER = 9;
    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        MATCHER.addURI("media", "external/audio/media", MEDIA);
        MATCHER.addURI("media", "external/audio/albums", ALBUMS);
        MATCHER.addURI("media", "external/audio/artists", ARTISTS);
        MATCHER.addURI("media", "external/audio/genres", GENRES);
        MATCHER.addURI("media", "external/audio/genres/#/members", GENRE_MEMBERS);
        MATCHER.addURI("media", "external/audio/playlists", PLAYLISTS);
        MATCHER.addURI("media", "external/audio/playlists/#", PLAYLIST);
        MATCHER.addURI("media", "external/audio/playlists/#/members", MEMBERS);
        MATCHER.addURI("media", "external/audio/playlists/#/members/#", MEMBER);
    }

    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        // The library is held in an in-memory database, so it starts empty each time the provider
        // is created, unlike the device's MediaStore, which keeps its data on disk.
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE audio (_id INTEGER PRIMARY KEY, _data TEXT, _display_name TEXT, title TEXT,"
                + " artist TEXT, artist_id INTEGER, album TEXT, album_id INTEGER, duration INTEGER,"
                + " date_added INTEGER, is_music INTEGER DEFAULT 1)");
        db.execSQL("CREATE TABLE genres (_id INTEGER PRIMARY KEY, name TEXT)");
        db.execSQL("CREATE TABLE genre_map (genre_id INTEGER, audio_id INTEGER)");
        db.execSQL("CREATE TABLE playlists (_id INTEGER PRIMARY KEY, name TEXT, date_added INTEGER,"
                + " date_modified INTEGER)");
        db.execSQL("CREATE TABLE playlist_map (_id INTEGER PRIMARY KEY, playlist_id INTEGER,"
                + " audio_id INTEGER, play_order INTEGER)");
        // This albums view has only _id, album, artist and numsongs, fewer columns than
        // MediaStore's albums table, which also carries fields such as album art and the year
        // range.
        db.execSQL("CREATE VIEW albums AS SELECT album_id AS _id, album, artist, COUNT(*) AS numsongs"
                + " FROM audio WHERE is_music = 1 GROUP BY album_id");
        db.execSQL("CREATE VIEW artists AS SELECT artist_id AS _id, artist,"
                + " COUNT(DISTINCT album_id) AS number_of_albums, COUNT(*) AS number_of_tracks"
                + " FROM audio WHERE is_music = 1 GROUP BY artist_id");
        db.execSQL("CREATE VIEW genre_members AS SELECT audio.*, genre_id, audio._id AS audio_id"
                + " FROM genre_map JOIN audio ON audio._id = genre_map.audio_id");
        db.execSQL("CREATE VIEW playlist_members AS SELECT playlist_map._id AS _id, playlist_id,"
                + " audio_id, play_order, _data, _display_name, title, artist, artist_id, album,"
                + " album_id, duration, date_added, is_music"
                + " FROM playlist_map JOIN audio ON audio._id = playlist_map.audio_id");
        return true;
    }

    /** Adds the tracks of a library file (one a line, see the class comment). */
    public void load(File file) throws IOException {
        try (Reader reader = new FileReader(file)) {
            load(reader);
        }
    }

    public void load(Reader reader) throws IOException {
        BufferedReader lines = new BufferedReader(reader);
        Map<String, Long> artists = ids("SELECT artist, artist_id FROM audio");
        Map<String, Long> albums = ids("SELECT album, album_id FROM audio");
        Map<String, Long> genres = ids("SELECT name, _id FROM genres");
        for (String line; (line = lines.readLine()) != null; ) {
            if (line.trim().isEmpty() || line.startsWith("#")) continue;
            String[] f = line.split("\\|", -1);
            ContentValues v = new ContentValues();
            v.put("_data", f[0]);
            v.put("_display_name", f[0].substring(f[0].lastIndexOf('/') + 1));
            v.put("title", f[1]);
            v.put("artist", f[2]);
            v.put("artist_id", idFor(artists, f[2]));
            v.put("album", f[3]);
            v.put("album_id", idFor(albums, f[3]));
            v.put("duration", f[5].isEmpty() ? null : Long.parseLong(f[5]));
            v.put("date_added", Long.parseLong(f[6]));
            long audioId = db.insert("audio", null, v);
            if (!f[4].isEmpty()) {
                if (!genres.containsKey(f[4])) {
                    ContentValues g = new ContentValues();
                    g.put("name", f[4]);
                    genres.put(f[4], db.insert("genres", null, g));
                }
                ContentValues m = new ContentValues();
                m.put("genre_id", genres.get(f[4]));
                m.put("audio_id", audioId);
                db.insert("genre_map", null, m);
            }
        }
    }

    private Map<String, Long> ids(String sql) {
        Map<String, Long> ids = new HashMap<>();
        try (Cursor c = db.rawQuery(sql, null)) {
            while (c.moveToNext()) ids.put(c.getString(0), c.getLong(1));
        }
        return ids;
    }

    private static long idFor(Map<String, Long> ids, String name) {
        if (!ids.containsKey(name)) ids.put(name, (long) ids.size() + 1);
        return ids.get(name);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        String table;
        switch (MATCHER.match(uri)) {
            case MEDIA: table = "audio"; break;
            case ALBUMS: table = "albums"; break;
            case ARTISTS: table = "artists"; break;
            case GENRES: table = "genres"; break;
            case GENRE_MEMBERS:
                table = "genre_members";
                selection = where("genre_id = ?", selection);
                args = withArg(uri.getPathSegments().get(3), args);
                break;
            case PLAYLISTS: table = "playlists"; break;
            case MEMBERS:
                table = "playlist_members";
                selection = where("playlist_id = ?", selection);
                args = withArg(uri.getPathSegments().get(3), args);
                break;
            default: return null;
        }
        Cursor cursor = db.query(table, projection, selection, args, null, null, sortOrder);
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        ContentValues row = new ContentValues(values);
        String table;
        switch (MATCHER.match(uri)) {
            case PLAYLISTS:
                table = "playlists";
                row.put("date_added", System.currentTimeMillis() / 1000);
                break;
            case MEMBERS:
                table = "playlist_map";
                row.put("playlist_id", Long.parseLong(uri.getPathSegments().get(3)));
                break;
            default: return null;
        }
        long id = db.insert(table, null, row);
        if (id < 0) return null;
        getContext().getContentResolver().notifyChange(uri, null);
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        switch (MATCHER.match(uri)) {
            case PLAYLISTS:
                return changed(uri, db.delete("playlists", selection, args));
            case PLAYLIST:
                return changed(uri, db.delete("playlists", "_id = ?", new String[]{uri.getLastPathSegment()}));
            case MEMBERS:
                return changed(uri, db.delete("playlist_map", where("playlist_id = ?", selection),
                        withArg(uri.getPathSegments().get(3), args)));
            case MEDIA:
                // Deleting here removes the rows only, while on a device deleting a MediaStore
                // audio row also deletes the file itself.
                return changed(uri, db.delete("audio", selection, args));
            default: return 0;
        }
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        switch (MATCHER.match(uri)) {
            case PLAYLISTS:
                return changed(uri, db.update("playlists", values, selection, args));
            case PLAYLIST:
                return changed(uri, db.update("playlists", values, where("_id = ?", selection),
                        withArg(uri.getLastPathSegment(), args)));
            case MEMBER:
                if (!"true".equals(uri.getQueryParameter("move"))) return 0;
                return changed(uri, move(Long.parseLong(uri.getPathSegments().get(3)),
                        Integer.parseInt(uri.getLastPathSegment()), values.getAsInteger("play_order")));
            default: return 0;
        }
    }

    /**
     * Moves the member at position from (in play order) to position to; the members keep the same
     * set of play_order values, handed out again in the new order.
     */
    private int move(long playlistId, int from, int to) {
        List<Long> ids = new ArrayList<>();
        List<Integer> orders = new ArrayList<>();
        try (Cursor c = db.rawQuery("SELECT _id, play_order FROM playlist_map WHERE playlist_id = ?"
                + " ORDER BY play_order", new String[]{String.valueOf(playlistId)})) {
            while (c.moveToNext()) {
                ids.add(c.getLong(0));
                orders.add(c.getInt(1));
            }
        }
        if (from < 0 || to < 0 || from >= ids.size() || to >= ids.size()) return 0;
        ids.add(to, ids.remove(from));
        for (int i = 0; i < ids.size(); i++) {
            ContentValues v = new ContentValues();
            v.put("play_order", orders.get(i));
            db.update("playlist_map", v, "_id = ?", new String[]{String.valueOf(ids.get(i))});
        }
        return 1;
    }

    private int changed(Uri uri, int count) {
        if (count > 0) getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    private static String where(String own, String selection) {
        return selection == null ? own : own + " AND (" + selection + ")";
    }

    private static String[] withArg(String first, String[] args) {
        String[] all = new String[(args == null ? 0 : args.length) + 1];
        all[0] = first;
        if (args != null) System.arraycopy(args, 0, all, 1, args.length);
        return all;
    }

    @Override
    public String getType(Uri uri) {
        // Always null here, while MediaStore returns a MIME type for its URIs, such as a directory
        // type for the audio media list.
        return null;
    }
}
