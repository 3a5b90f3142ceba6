/*
 * Runs MediaStoreRepository against a content provider loaded from stubs/library.txt and checks
 * three things: library reads, playlist edits, and results from an empty library. Each test gets a
 * fresh provider, and a test that loads nothing sees an empty library.
 */
package app.media.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.database.Cursor;

import app.media.library.Album;
import app.media.library.Folder;
import app.media.library.GenreList;
import app.media.library.Playlist;
import app.media.library.Track;
import app.media.library.TrackList;
import app.stubs.MediaStoreProvider;

import java.io.File;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The repository reading and writing the library through the MediaStore stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MediaStoreRepositoryTest {
    private final MediaStoreRepository repository = new MediaStoreRepository();
    private Context context;
    private MediaStoreProvider provider;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // Registering under the "media" authority sends the repository's MediaStore queries to
        // this provider.
        provider = Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
    }

    private static List<Long> ids(TrackList list) {
        List<Long> ids = new ArrayList<>();
        // Each item is cast to Track and reduced to its audio id, so playlist order can be
        // compared as a plain list.
        for (int i = 0; i < list.size(); i++) ids.add(((Track) list.getItem(i)).audioId);
        return ids;
    }

    @Test
    public void readsSongsAlbumsArtistsGenresFoldersAndRecentTracks() throws Exception {
        provider.load(new File("stubs/library.txt"));

        TrackList songs = repository.getAllSongs(context);
        assertEquals(10, songs.size());
        Track first = (Track) songs.getItem(0);
        assertEquals("Aurora", first.album);
        assertEquals("First Light", first.title);
        // The repository's duration is read back in seconds here, while the totals below are in
        // milliseconds (644000 is 644 seconds across the album's 3 tracks).
        assertEquals(215, first.duration.totalSeconds());

        Album aurora = repository.getAlbum(context, first.albumId);
        assertEquals(3, aurora.trackCount);
        assertEquals("Northern Lights", aurora.artist);
        assertEquals(644000, repository.getTotalDurationByAlbum(context, first.albumId));
        // Track.dateAdded holds the artist id (see songFromCursor).
        assertEquals(5, repository.getSongsByArtist(context, first.dateAdded).size());
        assertEquals(1018000, repository.getTotalDurationByArtist(context, first.dateAdded));

        assertEquals(3, repository.getSongsByGenre(context, 3).size());
        GenreList genres = new GenreList();
        Playlist rock = new Playlist();
        // Fills both collections for genre 3; the stub library yields one album for it.
        repository.collectGenreAlbums(context, 3, rock, genres);
        assertEquals(1, rock.entries.size());
        assertEquals(1, genres.size());

        Folder folder = repository.getFolder(context, "/sdcard/Download/Mira Vale");
        assertEquals("Mira Vale", folder.name);
        assertEquals(2, folder.trackCount);
        // The folder's two tracks add up to 475 seconds.
        assertEquals(475, folder.duration.totalSeconds());

        try (Cursor recent = context.getContentResolver().query(repository.audioUri,
                MediaStoreRepository.songColumns, null, null, "date_added DESC LIMIT 10")) {
            recent.moveToFirst();
            assertEquals("Blue Hour", repository.songFromCursor(recent).title);
        }

        // A song not yet fully scanned has no duration: it is listed, with none.
        provider.load(new StringReader("/sdcard/Music/Northern Lights/Aurora/04 Dawn.mp3|Dawn|Northern Lights|Aurora|Ambient||1"));
        // The count rises from 10 to 11, which shows the song is listed even without a duration.
        assertEquals(11, repository.getAllSongs(context).size());
    }

    @Test
    public void playlistIsCreatedFilledReorderedAndEmptied() throws Exception {
        provider.load(new File("stubs/library.txt"));
        // Returns the new playlist's id, which every later call in this test uses.
        long id = repository.createPlaylist(context, "Road");
        assertEquals("Road", repository.getPlaylist(context, id).title);

        assertTrue(repository.addSongToPlaylist(context, 3L, id));
        assertTrue(repository.addSongToPlaylist(context, 5L, id));
        assertTrue(repository.addSongToPlaylist(context, 7L, id));
        assertEquals(List.of(3L, 5L, 7L), ids(repository.getPlaylistSongs(context, id)));
        // Play order counts from 1, so the third song added has order 3.
        assertEquals(3, repository.getPlayOrder(context, id, 7L));

        // Moving position 0 to 2 sends the first song to the end: 3, 5, 7 becomes 5, 7, 3.
        assertTrue(repository.moveItem(context, id, 0, 2));
        assertEquals(List.of(5L, 7L, 3L), ids(repository.getPlaylistSongs(context, id)));

        assertTrue(repository.removeFromPlaylist(context, 7L, id));
        assertFalse(repository.isSongInPlaylist(context, 7L, id));
        // Removing 7 closes the gap and keeps the other songs in order.
        assertEquals(List.of(5L, 3L), ids(repository.getPlaylistSongs(context, id)));
        // The stub library holds no playlists of its own, so only the one created here is counted.
        assertEquals(1, repository.getAllPlaylists(context).size());
    }

    @Test
    public void emptyLibraryGivesEmptyResults() {
        // Nothing is loaded in this test, so every query runs against an empty provider.
        assertEquals(0, repository.getAllSongs(context).size());
        assertEquals(0, repository.getAllPlaylists(context).size());
        // A folder with no tracks still comes back, with a count of 0; it is not null.
        assertEquals(0, repository.getFolder(context, "/sdcard/Music").trackCount);
        // A playlist id that does not exist gives null.
        assertEquals(null, repository.getPlaylist(context, 1));
    }
}
