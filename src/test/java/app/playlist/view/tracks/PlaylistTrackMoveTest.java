package app.playlist.view.tracks;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.altavik.marius.musicplayer.module_browse.fragments.mod_view_playlist.core.PlaylistFragmentV2;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.browse.model.ActionItem;
import app.browse.model.Item;
import app.browse.model.PlaylistItem;
import app.media.library.Track;
import app.media.library.TrackList;
import app.media.store.MediaStoreRepository;
import app.stubs.MediaStoreProvider;

/** A drag on the playlist screen: list positions past the two header rows reach the store's move. */
@RunWith(RobolectricTestRunner.class)
public class PlaylistTrackMoveTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final MediaStoreRepository repository = new MediaStoreRepository();
    private final List<String> shown = new ArrayList<>();
    private PlaylistTracksPresenter presenter;
    private long playlistId;

    @Before
    public void setUp() throws Exception {
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media")
                .load(new StringReader("/m/a.mp3|A|X|Al|G|1000|1\n/m/b.mp3|B|X|Al|G|1000|2\n/m/c.mp3|C|X|Al|G|1000|3\n"));
        playlistId = repository.createPlaylist(context, "Mix");
        for (Item item : repository.getAllSongs(context).items) {
            repository.addSongToPlaylist(context, ((Track) item).audioId, playlistId);
        }
        PlaylistFragmentV2 view = new PlaylistFragmentV2() {
            @Override public Context getContext() { return context; }
            @Override public void notifyItemMoved(int from, int to) { shown.add("moved " + from + " " + to); }
            @Override public boolean isSnackbarShown() { return false; }
            @Override public void showSnackbar(String text, int color, int action, int duration) { shown.add(text); }
        };
        PlaylistTracksHost host = (PlaylistTracksHost) view.createPresenter();
        presenter = (PlaylistTracksPresenter) host.presenter;
        presenter.playlistId = playlistId;
        presenter.tracks = repository.getPlaylistSongs(context, playlistId);
        presenter.tracks.items.add(0, new PlaylistItem("Mix", "", new ArrayList<>()));
        presenter.tracks.items.add(1, new ActionItem());
    }

    private String titles(TrackList list) {
        StringBuilder titles = new StringBuilder();
        for (Item item : list.items) {
            if (item instanceof Track) titles.append(((Track) item).title);
        }
        return titles.toString();
    }

    @Test
    public void dragMovesTheStoreMemberAndTheRow() {
        presenter.onTrackMoved(2, 4);

        assertEquals("BCA", titles(repository.getPlaylistSongs(context, playlistId)));
        assertEquals("BCA", titles(presenter.tracks));
        assertEquals(List.of("moved 2 4"), shown);
    }

    @Test
    public void dropOnAHeaderRowLeavesThePlaylistAndReportsIt() {
        presenter.onTrackMoved(3, 1);

        assertEquals("ABC", titles(repository.getPlaylistSongs(context, playlistId)));
        assertEquals("ABC", titles(presenter.tracks));
        assertEquals(List.of(context.getString(com.altavik.marius.musicplayer.R.string.failed_update_playlist)), shown);
    }
}
