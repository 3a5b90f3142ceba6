/*
 * Reads and writes the Android MediaStore audio tables through a ContentResolver. It covers songs,
 * albums, genres, playlists and playlist members, and turns cursor rows into library model
 * objects. Each query builds a selection, opens a cursor in try-with-resources, walks its rows,
 * and catches and prints any exception, so the caller gets an empty, partial or default result
 * rather than an error. A playlist summary needs three queries: the playlist row, a member count
 * and a duration sum. Durations are summed in milliseconds and turned into whole seconds only
 * where a Duration is built.
 */
package app.media.store;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import app.browse.model.Duration;
import app.media.library.Album;
import app.media.library.Folder;
import app.media.library.GenreList;
import app.media.library.Playlist;
import app.media.library.PlaylistEntry;
import app.media.library.Track;
import app.media.library.TrackList;
import app.media.library.Video;
import app.media.library.VideoList;
import app.util.AppHelpers;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

public class MediaStoreRepository {

   /**
    * songFromCursor reads this projection and looks up every name in it by getColumnIndex.
    * Dropping a name makes that lookup return -1 and the row read throw; adding a name only widens
    * the query.
    */
   public final static String[] songColumns = {
        MediaStore.Audio.Media.ALBUM,
        MediaStore.Audio.Media.ALBUM_ID,
        MediaStore.Audio.Media.DISPLAY_NAME,
        MediaStore.Audio.Media.TITLE,
        MediaStore.Audio.Media.DURATION,
        MediaStore.Audio.Media.ARTIST,
        MediaStore.Audio.Media._ID,
        MediaStore.Audio.Media.DATA,
        MediaStore.Audio.Media.ARTIST_ID,
        MediaStore.Audio.Media.DATE_ADDED
    };

   /**
    * These are the same ten fields as songColumns, named through the playlist members table.
    * AUDIO_ID takes the place of _ID, so the query fetches the song's own id and not the member
    * row id. songFromAudioCursor depends on this exact set.
    */
   public final static String[] playlistSongColumns = {
        MediaStore.Audio.Playlists.Members.ALBUM,
        MediaStore.Audio.Playlists.Members.ALBUM_ID,
        MediaStore.Audio.Playlists.Members.DISPLAY_NAME,
        MediaStore.Audio.Playlists.Members.TITLE,
        MediaStore.Audio.Playlists.Members.DURATION,
        MediaStore.Audio.Playlists.Members.ARTIST,
        MediaStore.Audio.Playlists.Members.AUDIO_ID,
        MediaStore.Audio.Playlists.Members.DATA,
        MediaStore.Audio.Playlists.Members.ARTIST_ID,
        MediaStore.Audio.Playlists.Members.DATE_ADDED
    };

    /**
     * Every song-table query here uses this base URI: the song lists, getSongById, searchSongs and
     * both duration sums by album and by artist. It is a public non-final field, so reassigning it
     * redirects all of them at once.
     */
    public Uri audioUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;

    /**
     * Looks up one album row by id, then adds a total duration from a second query over that
     * album's music tracks. If nothing matches, the cursor is null or anything throws, it returns
     * a default-constructed Album and not null. Callers therefore cannot tell a missing album from
     * a failed query.
     */
    public Album getAlbum(Context context, long albumId) {
        String selection = MediaStore.Audio.Albums._ID + "= ?";
        String[] selectionArgs = { String.valueOf(albumId) };
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI,
                getAlbumColumns(),
                selection,
                selectionArgs,
                null)) {
            if (cursor != null && cursor.moveToFirst()) {
                long id = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Albums._ID));
                String title = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Albums.ALBUM));
                String artist = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Albums.ARTIST));
                int trackCount = cursor.getInt(cursor.getColumnIndex(MediaStore.Audio.Albums.NUMBER_OF_SONGS));
                // The sum arrives in milliseconds and is cut down to whole seconds. For example,
                // tracks of 200,400 ms and 185,900 ms sum to 386,300 ms, which gives 386 s.
                int duration = (int) TimeUnit.MILLISECONDS.toSeconds(getTotalDurationByAlbum(context, id));

                return new Album(
                        title,
                        artist,
                        id,
                        trackCount,
                        new Duration(duration)
                );
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new Album();
    }

    /**
     * Lists every row flagged IS_MUSIC, sorted by album and then by file name. An exception while
     * reading a row, such as one thrown by songFromCursor, ends the walk, and the tracks already
     * added are still returned.
     */
    public TrackList getAllSongs(Context context) {
        TrackList trackList = new TrackList();
        ContentResolver contentResolver = context.getContentResolver();
        // The music flag is bound as the string "1" through the placeholder and is not written
        // into the SQL text.
        String selection = MediaStore.Audio.Media.IS_MUSIC + "=?";
        String[] selectionArgs = { "1" };
        try (Cursor cursor = contentResolver.query(audioUri, songColumns, selection, selectionArgs,
                MediaStore.Audio.Media.ALBUM + ", " + MediaStore.Audio.Media.DISPLAY_NAME)) {
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    Track track = songFromCursor(cursor);
                    trackList.items.add(track);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return trackList;
    }

    /**
     * Uses the same walk and sort as getAllSongs, narrowed to one album id. An unknown id gives an
     * empty list, not null.
     */
    public TrackList getSongsByAlbum(Context context, long albumId) {
        TrackList trackList = new TrackList();
        ContentResolver contentResolver = context.getContentResolver();
        String selection = MediaStore.Audio.Media.IS_MUSIC + "= ? AND " + MediaStore.Audio.Media.ALBUM_ID + " = ?";

        String[] selectionArgs = { "1", String.valueOf(albumId) };
        try (Cursor cursor = contentResolver.query(
                audioUri,
                songColumns,
                selection,
                selectionArgs,
                MediaStore.Audio.Media.ALBUM + ", " + MediaStore.Audio.Media.DISPLAY_NAME)) {
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    Track track = songFromCursor(cursor);
                    trackList.items.add(track);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return trackList;
    }

    /**
     * Sums music durations for the artist in milliseconds; a null duration adds nothing.
     */
    public final long getTotalDurationByArtist(Context context, long artistId) {
        ContentResolver contentResolver = context.getContentResolver();
        // Only DURATION is projected, because the sum needs nothing else.
        String[] projection = { MediaStore.Audio.Media.DURATION };
        long totalDuration = 0;

        String selection = MediaStore.Audio.Media.IS_MUSIC + "= ? AND " + MediaStore.Audio.Media.ARTIST_ID + "= ?";
        String[] selectionArgs = { "1", String.valueOf(artistId) };

        try (Cursor cursor = contentResolver.query(
                audioUri,
                projection,
                selection,
                selectionArgs,
                null)) {
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    // Each row adds its millisecond duration. Rows of 1,000 ms and 2,500 ms return
                    // 3,500.
                    int duration = cursor.getInt(cursor.getColumnIndex(MediaStore.Audio.Media.DURATION));
                    totalDuration += duration;
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return totalDuration; // Still in milliseconds
    }

    /**
     * Uses the same pattern as getSongsByAlbum but filters by artist id. Sorting by album keeps an
     * artist's tracks grouped per album.
     */
    public TrackList getSongsByArtist(Context context, long artistId) {
        ContentResolver contentResolver = context.getContentResolver();

        String selection = MediaStore.Audio.Media.IS_MUSIC + "= ? AND " + MediaStore.Audio.Media.ARTIST_ID + "= ?";
        String[] selectionArgs = { "1", String.valueOf(artistId) };
        TrackList trackList = new TrackList();

        try (Cursor cursor = contentResolver.query(audioUri, songColumns, selection, selectionArgs, MediaStore.Audio.Media.ALBUM + ", " + MediaStore.Audio.Media.DISPLAY_NAME)) {
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    Track track = songFromCursor(cursor);
                    trackList.items.add(track);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return trackList;
    }


    /**
     * Reads the members of one genre through its per-genre URI on the external volume. Unlike the
     * other song lists, it applies no IS_MUSIC filter and no sort order, so rows come back in the
     * provider's order.
     */
    public TrackList getSongsByGenre(Context context, long genreId) {
        TrackList trackList = new TrackList();

        Uri genreUri = MediaStore.Audio.Genres.Members.getContentUri("external", genreId);

        try (Cursor cursor = context.getContentResolver().query(
                genreUri,
                songColumns,
                null,
                null,
                null)) {
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    Track track = songFromCursor(cursor);
                    trackList.items.add(track);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return trackList;
    }

    /**
     * Builds the summary for one playlist from the playlist row, which gives the name, then from
     * getPlaylistDuration and getPlaylistSongCount on its members. It returns null when the id
     * matches no row or a query throws, so callers must check for null.
     */
    public Video getPlaylist(Context context, long id) {
        ContentResolver resolver = context.getContentResolver();
        String[] projection = new String[]{
                MediaStore.Audio.Playlists._ID,
                MediaStore.Audio.Playlists.NAME
        };
        String selection = MediaStore.Audio.Playlists._ID + "=?";
        String[] selectionArgs = new String[]{String.valueOf(id)};
        Video playlist = null;

        try (Cursor cursor = resolver.query(MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI,
                projection, selection, selectionArgs, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                String playlistName = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Playlists.NAME));
                // This total stays in milliseconds, unlike getAlbum, which converts its total to
                // seconds.
                Long totalDuration = getPlaylistDuration(context, id);
                int songCount = getPlaylistSongCount(context, id);

                playlist = new Video(
                        id,
                        playlistName,
                        songCount,
                        totalDuration
                );
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return playlist;
    }


    /**
     * Counts the playlist's member rows whose song is flagged as music. The IS_MUSIC test is
     * written as a literal "=1" in the SQL and is not bound. It returns 0 for an empty playlist, a
     * null cursor or an exception.
     */
    public final int getPlaylistSongCount(Context context, long playlistId) {
        ContentResolver resolver = context.getContentResolver();
        Uri playlistUri = MediaStore.Audio.Playlists.Members.getContentUri("external", playlistId);
        String[] projection = new String[]{MediaStore.Audio.Playlists.Members.AUDIO_ID};
        String selection = MediaStore.Audio.Media.IS_MUSIC + "=1";

        try (Cursor cursor = resolver.query(
                playlistUri,
                projection,
                selection,
                null,
                null)) {
            if (cursor != null && cursor.moveToFirst()) {
                // moveToFirst has already shown there is at least one row, so this count is 1 or
                // more.
                return cursor.getCount();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Lists the playlist's music members and reads each row with songFromAudioCursor, because the
     * projection is playlistSongColumns and not songColumns.
     */
    public TrackList getPlaylistSongs(Context context, long playlistId) {
        ContentResolver resolver = context.getContentResolver();
        Uri playlistUri = MediaStore.Audio.Playlists.Members.getContentUri("external", playlistId);
        TrackList trackList = new TrackList();
        String selection = MediaStore.Audio.Media.IS_MUSIC + "=1";
        // Ascending PLAY_ORDER is the order that addSongToPlaylist extends and that moveItem
        // rearranges. Without it, rows would come in the provider's order.
        String order = MediaStore.Audio.Playlists.Members.PLAY_ORDER + " ASC";

        try (Cursor cursor = resolver.query(playlistUri, playlistSongColumns, selection, null, order)) {
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    Track track = songFromAudioCursor(cursor);
                    trackList.items.add(track);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return trackList;
    }

    /**
     * Returns the single music track with this id. It returns null when the id is absent, when it
     * belongs to a non-music file, or when the query throws. A null id becomes the text "null"
     * through String.valueOf, which matches no row.
     */
    public Track getSongById(Context context, Long id) {
        ContentResolver contentResolver = context.getContentResolver();
        String selection = MediaStore.Audio.Media.IS_MUSIC + "=?" + " AND " + MediaStore.Audio.Media._ID + "=?";
        String[] selectionArgs = { "1", String.valueOf(id) };
        Track track = null;
        try (Cursor cursor = contentResolver.query(audioUri, songColumns, selection, selectionArgs, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                track = songFromCursor(cursor);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return track;
    }

    public TrackList searchSongs(Context context, String keyword) {
        TrackList searchResults = new TrackList();
        ContentResolver contentResolver = context.getContentResolver();
        // The keyword is matched with LIKE against the stored file path (DATA), not against titles
        // or artists. The pattern is passed as a bound argument, but any % or _ it holds still
        // acts as a LIKE wildcard.
        String selection = MediaStore.Audio.Media.IS_MUSIC + "=?" + " AND " + MediaStore.Audio.Media.DATA + " like ? ";

        String[] selectionArgs = { "1", AppHelpers.concat("%", keyword, "%") };
        try (Cursor cursor = contentResolver.query(audioUri, songColumns, selection, selectionArgs, MediaStore.Audio.Media.ALBUM + ", " + MediaStore.Audio.Media.DISPLAY_NAME)) {
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    Track track = songFromCursor(cursor);
                    searchResults.items.add(track);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return searchResults;
    }

    /**
     * getAlbum uses this projection and reads all four columns by name, so each one must stay
     * listed. Each call returns a new array.
     */
    public final String[] getAlbumColumns() {
        return new String[]{
                MediaStore.Audio.Albums._ID,
                MediaStore.Audio.Albums.ALBUM,
                MediaStore.Audio.Albums.ARTIST,
                MediaStore.Audio.Albums.NUMBER_OF_SONGS
        };
    }

    // Adds the genre's albums not yet listed, then the genre itself if it has any
    public final void collectGenreAlbums(Context context, long genreId, Playlist unknownGenre, GenreList genres) {
        // Walks the genre's member tracks and takes only the album id and album name from each. A
        // row becomes an entry only when unknownGenre.containsTrackId returns false for its album
        // id.
        Uri genreUri = MediaStore.Audio.Genres.Members.getContentUri("external", genreId);
        String[] projection = new String[]{
                MediaStore.Audio.Media.ALBUM_ID,
                MediaStore.Audio.Media.ALBUM
        };

        try (Cursor genreCursor = context.getContentResolver().query(genreUri, projection, null, null, null)) {
            if (genreCursor != null && genreCursor.moveToFirst()) {
                do {
                    long albumId = genreCursor.getLong(genreCursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID));

                    if (!unknownGenre.containsTrackId(albumId)) {
                        String albumName = genreCursor.getString(genreCursor.getColumnIndex(MediaStore.Audio.Media.ALBUM));
                        PlaylistEntry albumEntry = new PlaylistEntry(albumName, albumId);
                        unknownGenre.entries.add(albumEntry);
                    }
                } while (genreCursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The test looks at the whole entries list, so entries that were already there before this
        // call also cause the add. A genre whose query failed before it added anything is left out
        // only when the list was empty to begin with.
        if (!unknownGenre.entries.isEmpty()) {
            genres.items.add(unknownGenre);
        }
    }

    /**
     * Returns a new array on each call, so a caller can change its copy without affecting others.
     */
    public final String[] getArtistColumns() {
        return new String[]{
                MediaStore.Audio.Artists._ID,
                MediaStore.Audio.Artists.ARTIST,
                MediaStore.Audio.Artists.NUMBER_OF_ALBUMS,
                MediaStore.Audio.Artists.NUMBER_OF_TRACKS
        };
    }

    /**
     * Sums the album's track durations in milliseconds for getAlbum. Each DURATION is read as text
     * and parsed, and null values are skipped. For example, "240000" and "180500" give 420,500. A
     * non-numeric value throws NumberFormatException, which is caught outside the loop, so the sum
     * then covers only the rows before it.
     */
    public final long getTotalDurationByAlbum(Context context, long albumId) {
        ContentResolver contentResolver = context.getContentResolver();
        String[] projection = { MediaStore.Audio.Media.DURATION };
        long totalDuration = 0;

        String selection = MediaStore.Audio.Media.IS_MUSIC + "= ? AND " + MediaStore.Audio.Media.ALBUM_ID + "= ?";
        String[] selectionArgs = { "1", String.valueOf(albumId) };

        try (Cursor cursor = contentResolver.query(audioUri, projection, selection, selectionArgs, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    String durationStr = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DURATION));
                    if (durationStr != null) {
                        totalDuration += Integer.parseInt(durationStr);
                    }
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return totalDuration;
    }

    /**
     * Inserts a playlist row with the given name and returns the id parsed from the last segment
     * of the URI the provider returns. A null insert result makes requireNonNull throw
     * NullPointerException. Nothing here catches it, unlike the queries.
     */
    public long createPlaylist(Context context, String playlistName) {
        ContentResolver resolver = context.getContentResolver();
        Uri uri = MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI;
        ContentValues values = new ContentValues();
        values.put(MediaStore.Audio.Playlists.NAME, playlistName);
        // DATE_MODIFIED holds seconds since the epoch.
        values.put(MediaStore.Audio.Playlists.DATE_MODIFIED, System.currentTimeMillis() / 1000);
        return ContentUris.parseId(Objects.requireNonNull(resolver.insert(uri, values)));
    }

    /**
     * Lists all playlists sorted by name and builds each summary the way getPlaylist does. Each
     * playlist needs two more queries, so n playlists cost 2n + 1 queries. If an exception occurs
     * partway, the summaries already added are kept.
     */
    public VideoList getAllPlaylists(Context context) {
        VideoList playlists = new VideoList();
        ContentResolver resolver = context.getContentResolver();
        String[] projection = new String[]{
                MediaStore.Audio.Playlists._ID,
                MediaStore.Audio.Playlists.NAME
        };
        String orderBy = MediaStore.Audio.Playlists.NAME + " ASC";

        try (Cursor cursor = resolver.query(MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI, projection, null, null, orderBy)) {
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    Long playlistId = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Playlists._ID));
                    String playlistName = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Playlists.NAME));
                    Long totalDuration = getPlaylistDuration(context, playlistId);
                    int songCount = getPlaylistSongCount(context, playlistId);

                    Video playlist = new Video(
                            playlistId,
                            playlistName,
                            songCount,
                            totalDuration
                    );

                    playlists.items.add(playlist);

                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return playlists;
    }

    /**
     * Deletes every member row for the song in that playlist, so a song listed twice loses both
     * entries. It returns true when at least one row was removed. Exceptions from delete are not
     * caught here.
     */
    public boolean removeFromPlaylist(Context context, long songId, long playlistId) {
        ContentResolver contentResolver = context.getContentResolver();
        Uri playlistUri = MediaStore.Audio.Playlists.Members.getContentUri("external", playlistId);
        String where = MediaStore.Audio.Playlists.Members.AUDIO_ID + " = ?";
        String[] selectionArgs = new String[]{ String.valueOf(songId) };
        int deleted = contentResolver.delete(playlistUri, where, selectionArgs);
        return deleted > 0;
    }

    /**
     * Reads one row of a cursor built with songColumns; every column it looks up must be in the
     * projection, or getColumnIndex returns -1 and the read throws. DURATION is read as a long of
     * milliseconds; a null duration, as for a file not yet fully scanned, reads as 0.
     */
    public final Track songFromCursor(Cursor cursor) {
        String album = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM));
        Long albumId = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID));
        String fileName = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DISPLAY_NAME));
        String title = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.TITLE));
        long duration = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.DURATION));
        String songArtist = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST));
        Long id = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media._ID));
        String data = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA));
        Long artistId = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST_ID));
        // DATE_ADDED is read as text and parsed with Long.parseLong when the Track is built. A
        // null value throws NumberFormatException, and the callers' catch blocks turn that into an
        // early end of their loops.
        String dateAdded = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATE_ADDED));
        // Truncates to whole seconds, so 61,999 ms becomes 61.
        long seconds = TimeUnit.MILLISECONDS.toSeconds(duration);

        return new Track(
                fileName,
                title,
                albumId,
                songArtist,
                album,
                artistId,
                id,
                data,
                Long.parseLong(dateAdded),
                new Duration((int) seconds)
        );
    }

    /**
     * Only whether a row exists matters here; the projected DISPLAY_NAME is never read. It returns
     * false on a null cursor or an exception.
     */
    public boolean isSongInPlaylist(Context context, long songId, long playlistId) {
        ContentResolver contentResolver = context.getContentResolver();
        Uri playlistUri = MediaStore.Audio.Playlists.Members.getContentUri("external", playlistId);
        String[] projection = new String[]{ MediaStore.Audio.Playlists.Members.DISPLAY_NAME };
        String selection = MediaStore.Audio.Playlists.Members.AUDIO_ID + " = ?";
        String[] selectionArgs = new String[]{ String.valueOf(songId) };
        try (Cursor cursor = contentResolver.query(playlistUri, projection, selection, selectionArgs, null)) {
            // A successful moveToFirst already means getCount is above zero, so the last test
            // never changes the result.
            return cursor != null && cursor.moveToFirst() && cursor.getCount() > 0;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Sums DURATION in milliseconds over the playlist's member rows. Unlike getPlaylistSongCount,
     * it has no IS_MUSIC filter, so non-music members add to this total but not to that count. It
     * returns 0 for an empty playlist or a failed query.
     */
    public final Long getPlaylistDuration(Context context, Long playlistId) {
        ContentResolver resolver = context.getContentResolver();
        Uri playlistUri = MediaStore.Audio.Playlists.Members.getContentUri("external", playlistId);
        String[] projection = new String[]{ MediaStore.Audio.Media.DURATION };
        long totalDuration = 0;
        try (Cursor durationCursor = resolver.query(playlistUri, projection, null, null, null)) {
            if (durationCursor != null && durationCursor.moveToFirst()) {
                do {
                    long duration = durationCursor.getLong(durationCursor.getColumnIndex(MediaStore.Audio.Media.DURATION));
                    totalDuration += duration;
                } while (durationCursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return totalDuration;
    }

    /**
     * Appends the song one past the highest play order among the playlist's music members. A null
     * cursor stops it from inserting and makes it return false. An exception during the walk
     * leaves playOrder at the largest value read so far, or 0 if none was read, and the insert
     * still goes ahead.
     */
    public boolean addSongToPlaylist(Context context, Long songId, long playlistId) {
        int playOrder = 0;
        ContentResolver resolver = context.getContentResolver();
        Uri playlistUri = MediaStore.Audio.Playlists.Members.getContentUri("external", playlistId);
        String[] projection = new String[]{ MediaStore.Audio.Playlists.Members.PLAY_ORDER };
        String selection = MediaStore.Audio.Media.IS_MUSIC + "= ?";
        String[] selectionArgs = new String[]{ "1" }; // "1" represents IS_MUSIC true

        try (Cursor cursor = resolver.query(playlistUri, projection, selection, selectionArgs, null)) {
            if (cursor == null) {
                // -1 marks a failed query
                playOrder = -1;
            } else if (cursor.moveToFirst()) {
                do {
                    int currentPlayOrder = cursor.getInt(cursor.getColumnIndex(MediaStore.Audio.Playlists.Members.PLAY_ORDER));
                    // Because the maximum starts at 0, orders 1, 2 and 5 give 6 after the +1
                    // below, and an empty playlist gives 1.
                    playOrder = Math.max(currentPlayOrder, playOrder);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (playOrder != -1) {
            return insertPlaylistEntry(context, playOrder + 1, songId, playlistId);
        }

        return false;
    }

    public boolean insertPlaylistEntry(Context context, int playOrder, Long songId, long playlistId) {
        ContentResolver resolver = context.getContentResolver();
        Uri playlistUri = MediaStore.Audio.Playlists.Members.getContentUri("external", playlistId);
        ContentValues[] values = new ContentValues[1];
        values[0] = new ContentValues();
        values[0].put(MediaStore.Audio.Playlists.Members.AUDIO_ID, songId);
        values[0].put(MediaStore.Audio.Playlists.Members.PLAY_ORDER, playOrder);
        int rowsInserted = resolver.bulkInsert(playlistUri, values);
        resolver.notifyChange(Uri.parse("content://media"), null);

        return rowsInserted > 0;
    }

    /**
     * Moves a member of the playlist from one position to another; true when the provider moved it.
     */
    public boolean moveItem(Context context, long playlistId, int from, int to) {
        return MediaStore.Audio.Playlists.Members.moveItem(context.getContentResolver(), playlistId, from, to);
    }

    /**
     * Returns the PLAY_ORDER of the song's member row. It returns -1 when the song is not a music
     * member of the playlist or when the query fails. If the song is listed more than once, the
     * first row returned wins, and since no sort order is given, the provider decides which row
     * that is.
     */
    public int getPlayOrder(Context context, Long playlistId, Long songId) {
        ContentResolver resolver = context.getContentResolver();
        Uri playlistUri = MediaStore.Audio.Playlists.Members.getContentUri("external", playlistId);
        String[] projection = new String[]{ MediaStore.Audio.Playlists.Members.PLAY_ORDER };
        String selection = MediaStore.Audio.Media.IS_MUSIC + "= ? AND " + MediaStore.Audio.Playlists.Members.AUDIO_ID + " = ?";
        String[] selectionArgs = new String[]{ "1", String.valueOf(songId) }; // "1" represents IS_MUSIC true
        int playOrder = -1;

        try (Cursor cursor = resolver.query(playlistUri, projection, selection, selectionArgs, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                playOrder = cursor.getInt(cursor.getColumnIndex(MediaStore.Audio.Playlists.Members.PLAY_ORDER));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return playOrder;
    }

    /**
     * Describes a folder by its path, taking the name as the text after the last '/'. So
     * "/storage/Music/Rock" gives "Rock", a path with no '/' is used whole, and a trailing '/'
     * gives an empty name. The tracks come from searchSongs, which matches the path anywhere in
     * DATA. Files in subfolders, and in other paths that contain the same text, are therefore
     * counted too.
     */
    public Folder getFolder(Context context, String name) {
        String folderName = name.substring(name.lastIndexOf('/') + 1);
        TrackList tracks = searchSongs(context, name);

        return new Folder(folderName, name, tracks.size(), tracks.getTotalDuration());
    }

    /**
     * Works like songFromCursor for cursors built with playlistSongColumns, with the same rules
     * for nulls and parsing. The Track id comes from AUDIO_ID, so it is the song's id, the kind of
     * id that getSongById, removeFromPlaylist and getPlayOrder take.
     */
    public final Track songFromAudioCursor(Cursor cursor) {
        String album = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Playlists.Members.ALBUM));
        Long albumId = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Playlists.Members.ALBUM_ID));
        String fileName = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Playlists.Members.DISPLAY_NAME));
        String title = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Playlists.Members.TITLE));
        long duration = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Playlists.Members.DURATION));
        String songArtist = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Playlists.Members.ARTIST));
        Long id = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Playlists.Members.AUDIO_ID));
        String data = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Playlists.Members.DATA));
        Long artistId = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Playlists.Members.ARTIST_ID));
        String dateAdded = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Playlists.Members.DATE_ADDED));
        long seconds = TimeUnit.MILLISECONDS.toSeconds(duration);

        return new Track(
                fileName,
                title,
                albumId,
                songArtist,
                album,
                artistId,
                id,
                data,
                Long.parseLong(dateAdded),
                new Duration((int) seconds)
        );
    }
}
