package d.h.a.a.e.a;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.session.MediaController;
import android.media.session.MediaSession;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.session.MediaControllerCompat;

import androidx.fragment.app.Fragment;

import b.i.a.d_2;

import com.altavik.marius.musicplayer.audio.BackgroundAudioService;
import com.altavik.marius.musicplayer.module_browse.fragments.mod_folder_track_list.FolderTrackListFragment;
import com.altavik.marius.musicplayer.module_browse.fragments.mod_manage_playlists.ManagePlaylistFragment;
import com.altavik.marius.musicplayer.module_browse.fragments.mod_view_playlist.core.PlaylistFragmentV2;

import d.g.b.b.l.u;
import d.h.a.a.a.AudioErrorEvent;
import d.h.a.a.a.PlayerStateEvent;
import d.h.a.a.a.QueueUpdateEvent;
import app.ui.message.MessageViewBase;
import app.ui.message.MessagePresenter;
import app.media.library.Track;
import app.media.library.TrackList;
import app.browse.model.Item;
import app.media.library.Folder;
import app.media.library.Video;
import app.media.library.VideoList;
import app.media.store.MediaStoreRepository;
import d.j.a.a.f_2;

import e.b.j_2;

import i.a.a.m;

import java.util.Collections;
import java.util.Comparator;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Presenter for the library screen. Subscriptions are held in disposables, library events arrive
 * through the event bus while started, and playback state is read from the media controller the
 * media browser connects.
 */
public class LibraryPresenter extends MessageViewBase implements LibraryView {

    public MediaStoreRepository repository;
    public VideoList tracks;
    public TrackList folderTracks;
    public MainHost host;
    public MediaBrowserCompat mediaBrowser;
    public e.b.m.a_2 disposables;

    /**
     * Constructor
     * @param host main activity
     * @param repository this provides a contact between this presenter and the repository it uses
     */
    public LibraryPresenter(MainHost host, MediaStoreRepository repository) {
        super(host);
        this.host    = host;
        disposables  = new e.b.m.a_2();
        this.repository = repository;
    }

    /**** LIFECYCLE METHODS ****/

    public void onVisibilityChanged(boolean isVisible) {
        // Subscriptions are disposed only when the screen is hidden. Becoming visible again does
        // not restart them.
        if (!isVisible) {
            u.a(() -> {
                disposables.a();
                disposables.c();
            });
        }
    }

    @Override
    public void onStart() {
        i.a.a.c_2.b().b(this);
        u.a(this::connectMediaBrowser);
    }


    @Override
    public void onStop() {

        i.a.a.c_2.b().c(this);

        // Undoes the registration made in the connection callback. The finally clears the
        // callback's handler even if removal throws.
        u.a(() -> {
            MediaControllerCompat mediaController = getMediaController();
            MediaControllerCompat.a_2 callback = mediaControllerCallback;
            // Same null guard as at registration, so both sides reject a missing callback alike.
            if (callback == null) {
                throw new IllegalArgumentException("callback must not be null");
            }
            try {
                mediaController.c.remove(callback);
                mediaController.a_5.a(callback);
            } finally {
                callback.a(null);
            }
        });
        // Disconnects the browser that connectMediaBrowser created. It relies on onStart having
        // run first.
        u.a(() -> {
            mediaBrowser.a_5.c();
        });
    }

    /**** LIBRARY VIEW METHODS ****/

    @Override
    public PlayerStateEvent getPlaybackState() {
        PlayerStateEvent playerStateEvent;
        // getMediaController throws when no controller is attached yet, so this falls back to
        // PlayerStateEvent(0) instead of failing.
        try {
            playerStateEvent = buildPlaybackState();
        } catch (Exception e) {
            playerStateEvent = new PlayerStateEvent(0);
        }
        return playerStateEvent;
    }

    @Override
    public boolean hasMusic() {
        Context context = ((f_2) host).l();
        ContentResolver contentResolver = context.getContentResolver();
        // The cursor is closed by try-with-resources. A null or empty cursor counts as no music,
        // and any query error also yields false.
        try (Cursor cursor = contentResolver.query(repository.uri, MediaStoreRepository.PROJECTION,
                "is_music=?", new String[]{"1"}, null)) {
            return cursor != null && cursor.moveToFirst();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public void loadPlaylists() {
        // The playlists are handed to setTracks and errors go to onLoadError. The subscription
        // sits in disposables, so hiding the screen cancels it.
        disposables.c(j_2.a(repository.getPlaylists(((f_2) host).l()))
                .b(e.b.r.a_2.a)
                .a(e.b.l.a.a_2.a())
                .a(this::setTracks, this::onLoadError));

        // Recent tracks load on every playlist load, not only on first start.
        loadRecentTracks();
    }

    @Override
    public void playTrackById(long trackId) {

        // -1 means the playlist was not found or no list is loaded yet. It is copied into a final
        // so the lambda can use it.
        int pos2 = -1;

        Video mediaFile = repository.getPlaylist(((f_2) host).l(), trackId);
        if (mediaFile != null && tracks != null) {
            pos2 = tracks.indexOf(mediaFile);
        }
        final int posInQueue = pos2;
        disposables.c(j_2.a(posInQueue)
                .b(e.b.r.a_2.a)
                .a(e.b.l.a.a_2.a())
                .b((e.b.o.b_2<Integer>) pos -> {
                    // A negative position plays nothing.
                    if (pos >= 0) {
                        Video playlist = (Video) tracks.get(pos);
                        MainPresenter hostPresenter = (MainPresenter) host;
                        u.a(() -> hostPresenter.playTrack(playlist));
                    }
                }));
    }

    @Override
    public void playFrom(int pos, TrackList trackList) {
        // An empty list neither starts the service nor posts a queue event.
        if (trackList.getTrackCount() == 0) {
            return;
        }

        startAudioService();

        // pos counts header rows, so they are subtracted. For example, pos 3 with 1 header gives
        // queue index 2. The queue gets a copy, so later edits to the shown list leave it
        // unchanged.
        i.a.a.c_2.b().a(new QueueUpdateEvent(pos - trackList.getHeaderCount(), trackList.copy()));

    }

    @Override
    public void playShuffled(TrackList trackList) {
        if (trackList.getTrackCount() == 0)
            return;

        startAudioService();

        // Shuffle a copy so the caller's list keeps its order. Playback then starts at index 0 of
        // the shuffled copy.
        trackList = trackList.copy();
        Collections.shuffle(trackList.items);

        i.a.a.c_2.b().a(new QueueUpdateEvent(0, trackList));

    }

    /*** Single track updates ***/

    @Override
    public void onVisualizerRemoved(long trackId) {
        if (folderTracks == null || folderTracks.isEmpty()) {
            return;
        }

        int index = -1;
        TrackList files = folderTracks;
        // Linear scan for the first Track with this id. Non-Track items are skipped but still
        // counted in the index, which playFrom then corrects for headers.
        for (int i = 0, size = files.size(); i < size; i++) {
            Item mediaFile = files.get(i);
            if (mediaFile instanceof Track) {
                if (((Track) mediaFile).id == trackId) {
                    index = i;
                    break;
                }
            }
        }

        if (index == -1) {
            return;
        }

        // Play the track
        playFrom(index, files);
    }

    /*** Viewing and editing tracks ***/

    @Override
    public void deletePlaylist(long playlistId) {
        ContentResolver contentResolver = ((f_2) host).l().getContentResolver();
        boolean success = contentResolver.delete(MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI, "_id=?",
                new String[]{String.valueOf(playlistId)}) > 0;
        // The follow-up updates run only if a row was deleted and the playlist is in the loaded
        // list. A successful delete of an unloaded playlist still reaches the error message below.
        if (success && tracks != null && tracks.indexOfId(playlistId) >= 0) {
            MainPresenter hostPresenter = (MainPresenter) host;

            u.a(() -> hostPresenter.showError());

            u.a(() -> {
                hostPresenter.removeFromQueue(playlistId);
            });

            // Update the playlist view if it is open
            Fragment fragment = hostPresenter.findFragment(PlaylistFragmentV2.TAG);
            if (fragment != null) {
                ((PlaylistFragmentV2) fragment).presenter.onPlaylistDeleted(playlistId);
            }

            ManagePlaylistFragment manageFragment = hostPresenter.getManagePlaylistFragment();
            if (manageFragment != null) {
                manageFragment.presenter.removePlaylist(playlistId);
            }
            return;
        }
        ((MainPresenter) host).showErrorMessage(2131755219);

    }

    @Override
    public void pickPlaylistForTracks(TrackList trackList) {
        disposables.c(j_2.a(repository.getPlaylists(((f_2) host).l()).getItems())
                .b(e.b.r.a_2.a)
                .a(e.b.l.a.a_2.a())
                .a(playlists -> {
                    if (!playlists.isEmpty()) {
                        MainPresenter hostPresenter = (MainPresenter) host;
                        u.a(() -> hostPresenter.setQueue(playlists, trackList));
                    } else {
                        ((MainPresenter) host).showErrorMessage(2131755220);
                    }
                }, this::onAddTracksError));
    }

    @Override
    public void openPlaylistByName(String name) {
        // -1 means not created. An exception from createPlaylist leaves it at -1.
        long playlistId = -1;

        try {
            playlistId = repository.createPlaylist(((f_2) host).l(), name);
        } catch (Exception ignored) {}

        if (playlistId != -1 && tracks != null) {
            addTrack(playlistId);
        } else {
            ((MainPresenter) host).showErrorMessage(2131755218);
        }
    }

    @Override
    public void addTracksToPlaylist(TrackList trackList, String playlist) {
        long playlistId = -1;

        try {
            playlistId = repository.createPlaylist(((f_2) host).l(), playlist);
        } catch (Exception ignored) {}

        // The new playlist joins the loaded list before the tracks are inserted into it.
        if (playlistId != -1 && tracks != null) {
            addTrack(playlistId);
            insertTracksIntoPlaylist(playlistId, playlist, trackList);
        } else {
            ((MainPresenter) host).showErrorMessage(2131755218);
        }
    }

    @Override
    public void renamePlaylist(String name, long playlistId) {
        try {
            ContentResolver contentResolver = ((f_2) host).l().getContentResolver();
            Uri uri = ContentUris.withAppendedId(MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI, playlistId);
            ContentValues values = new ContentValues();
            values.put("name", name);
            // The id is given both in the URI and in the selection. Only a positive update count
            // is treated as success.
            final boolean result = contentResolver.update(uri, values, "_id =? ",
                    new String[]{Long.toString(playlistId)}) > 0;
            if (result) {
                MainPresenter hostPresenter = (MainPresenter) host;

                hostPresenter.showSuccessMessage(2131755235);

                hostPresenter.playback.updatePlaylist(playlistId);

                Fragment fragment = hostPresenter.findFragment(PlaylistFragmentV2.TAG);
                if (fragment != null) {
                    ((PlaylistFragmentV2) fragment).presenter.onNameChanged(playlistId, name);
                }

                fragment = hostPresenter.findFragment(ManagePlaylistFragment.TAG);
                if (fragment != null) {
                    ((ManagePlaylistFragment) fragment).presenter.onPlaylistRenamed(playlistId, name);
                }
            } else {
                ((MainPresenter) host).showErrorMessage(2131755222);
            }
        } catch (Exception e) {
            ((MainPresenter) host).showErrorMessage(2131755222);
            e.printStackTrace();
        }
    }

    /******************************* INSERTING TRACKS ***********************************/

    @Override
    public void insertTracksIntoPlaylist(long playlistId, String name, TrackList trackList) {
        Context context = ((f_2) host).l();
        boolean inserted = false;
        try {
            // Values are built from the playlist's current member count. Any failure leaves
            // inserted false.
            ContentValues[] values = trackList.toContentValues(repository.getPlaylistMemberCount(context, playlistId));
            ContentResolver contentResolver = context.getContentResolver();
            int count = contentResolver.bulkInsert(
                    MediaStore.Audio.Playlists.Members.getContentUri("external", playlistId), values);
            // Notifies observers of every media URI, not just this playlist.
            contentResolver.notifyChange(Uri.parse("content://media"), null);
            if (count > 0) {
                inserted = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The result is delivered through the same subscription path as loads, so hiding the
        // screen cancels the message.
        disposables.c(j_2.a(inserted)
                .b(e.b.r.a_2.a)
                .a(e.b.l.a.a_2.a())
                .a(
                        result -> {
                            int added = trackList.getTrackCount();
                            MainPresenter hostPresenter = (MainPresenter) host;
                            MessagePresenter messagePresenter = hostPresenter;

                            if (result) {
                                hostPresenter.playback.updatePlaylist(playlistId);

                                final ManagePlaylistFragment fragment = hostPresenter.getManagePlaylistFragment();
                                if (fragment != null) {
                                    fragment.presenter.onTracksAdded(playlistId);
                                }

                                // Singular only for exactly one: 1 gives "1 track added to Mix", 3
                                // gives "3 tracks added to Mix".
                                final String message = "" + added + " track" + (added == 1 ? "" : "s") + " added to " + name;

                                u.a(() -> messagePresenter.showMessage(message));
                            } else {
                                hostPresenter.showErrorMessage(2131755077);
                            }
                        },
                        this::onAddTracksError));
    }

    public final void onAddTracksError(Throwable throwable) {
        ((MainPresenter) host).showErrorMessage(2131755221);
    }

    /**** FOLDERS ****/

    @Override
    public void showFolderTracks(Folder folder) {
        Bundle args = new Bundle();
        args.putString("id", folder.id);
        args.putString("name", folder.name);

        MainPresenter hostPresenter = (MainPresenter) host;
        FolderTrackListFragment fragment = new FolderTrackListFragment();
        fragment.j(args);
        u.a(() -> hostPresenter.showFragment(fragment));
    }

    @Override
    public void onLibraryScanFinished(Long newId) {
        u.a(() -> {
            refreshAllPlaylists();
        });
        u.a(() -> {
            // folderTracks must already be loaded. Recent tracks reload only if they contain the
            // new id.
            if (folderTracks.indexOfId(newId) != -1){
                loadRecentTracks();
            }
        });
    }

    /********************************************************************************************************/

    public final void onLoadError(Throwable throwable) {
        ((MainPresenter) host).showErrorMessage(2131755170);
    }

    /**
     * Add the playlist with the given id to the loaded playlists
     * @param playlistId playlist id
     */
    public final void addTrack(long playlistId) {

        // Append, then re-sort, so the loaded list stays ordered by VideoList.compareItems.
        final Video mediaFile = repository.getPlaylist(((f_2) host).l(), playlistId);
        tracks.items.add(mediaFile);
        Comparator<Item> comparator = VideoList::compareItems;
        Collections.sort(tracks.items, comparator);

        MainPresenter hostPresenter = ((MainPresenter) host);

        u.a(() -> {
            hostPresenter.queueTrack(mediaFile);
        });

        final ManagePlaylistFragment fragment = hostPresenter.getManagePlaylistFragment();
        if (fragment != null) {
            fragment.presenter.addPlaylist(mediaFile);
        }

    }

    public final void refreshAllPlaylists(){

        // Runs playTrackById once for each loaded playlist, in list order.
        int size = tracks.size();

        for (int i = 0; i < size; i++) {
            long id = ((Video) tracks.get(i)).id;
            playTrackById(id);
        }
    }




    /**
     * Start background audio service (if is not already running)
     */
    public final void startAudioService() {

        // Start background audio service (if is not already running)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ((f_2) host).l().startForegroundService(
                    new Intent(((f_2) host).l(), BackgroundAudioService.class));
        } else {
            ((f_2) host).l().startService(
                    new Intent(((f_2) host).l(), BackgroundAudioService.class));
        }
    }

    /******************************** PROCESS EVENTS ***********************************/

    @SuppressWarnings("unused")
    @m(threadMode = ThreadMode.MAIN)
    public synchronized void onAudioError(AudioErrorEvent event) {
        ((MainPresenter) host).showErrorMessage(2131755042);
    }

    /************************************** BUILDER *****************************************/

    public final PlayerStateEvent buildPlaybackState(){

        return new PlayerStateEvent(

                getMediaController().a_5.p().b,
                getMediaController().a().b("android.media.metadata.DISPLAY_TITLE"),
                getMediaController().a().b("android.media.metadata.DISPLAY_DESCRIPTION"),
                getMediaController().a().a("android.media.metadata.ALBUM_ART"),
                getMediaController().a().b.getLong("current_track", 0L)

        );
    }

    /***************************** MEDIA METHODS/CALLABKS **********************************/


    //connect to the MediaBrowserService and pass it an instance of the MediaBrowserCompat.ConnectionCallback
    public final void connectMediaBrowser() {

        // The activity's intent extras are passed as the browser's root hints.
        mediaBrowser = new MediaBrowserCompat(((f_2) host).k(), new ComponentName(((f_2) host).k(),
                BackgroundAudioService.class), connectionCallback,
                ((f_2) host).k().getIntent().getExtras());

        mediaBrowser.a_5.d(); //Connect it to MediaBrowserService

    }

    // Callback for the connection to the audio service
    public MediaBrowserCompat.b_2 connectionCallback = new MediaBrowserCompat.b_2() {

        @Override
        public void a() {

            u.a(() -> {
                MediaControllerCompat mediaController = new MediaControllerCompat(((f_2) host).k(), mediaBrowser.a_5.b());

                // Attach the controller to the activity
                Activity activity = ((f_2) host).k();
                if (activity instanceof d_2) {
                    ((d_2) activity).b_4.put(MediaControllerCompat.b_2.class,
                            new MediaControllerCompat.b_2(mediaController));
                }
                Object token = mediaController.b.b;
                activity.setMediaController(new MediaController(activity, (MediaSession.Token) token));

                // Register the controller callback
                MediaControllerCompat.a_2 callback = mediaControllerCallback;
                if (callback == null) {
                    throw new IllegalArgumentException("callback must not be null");
                }
                // The Handler binds to the looper of the thread that runs this block, so that
                // thread must have one.
                Handler handler = new Handler();
                callback.a(handler);
                // The callback is registered with the controller and also kept in its list, which
                // onStop removes it from.
                mediaController.a_5.a(callback, handler);
                mediaController.c.add(callback);
            });

            // Publishes the state once right after connecting, so the screen need not wait for the
            // first change.
            u.a(() -> {
                i.a.a.c_2.b().a(getPlaybackState());
            });

        }
    };

    public MediaControllerCompat.a_2 mediaControllerCallback = new MediaControllerCompat.a_2() {
        public void a() {

            // Every controller notification republishes the whole playback state on the event bus.
            i.a.a.c_2.b().a(getPlaybackState());

        }
    };

    public final void loadRecentTracks() {

        Context context = ((f_2) host).l();
        TrackList recentTracks = new TrackList();
        ContentResolver contentResolver = context.getContentResolver();
        try (Cursor cursor = contentResolver.query(repository.uri, MediaStoreRepository.PROJECTION,
                "is_music=?", new String[]{"1"}, "date_added DESC LIMIT 10")) {
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    Track track = repository.trackFromCursor(cursor);
                    recentTracks.items.add(track);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        disposables.c(j_2.a(recentTracks)
                .b(e.b.r.a_2.a)
                .a(e.b.l.a.a_2.a())
                .a(this::setFolderTracks, this::onLoadError));
    }

    /**
     * Throws an unchecked exception instead of returning null when the activity has no controller.
     */
    public final MediaControllerCompat getMediaController() {
        try {
            if (MediaControllerCompat.a(((f_2) host).k()) == null) {
                throw new Exception();
            }
            return MediaControllerCompat.a(((f_2) host).k());
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    public final void setTracks(VideoList fileList) {
        tracks = fileList;
        final int p = fileList.size();
        MainPresenter hostPresenter = (MainPresenter) host;

        u.a(() -> {
            hostPresenter.showItems(fileList, p);
        });
    }

    public final void setFolderTracks(TrackList folderTracks) {
        this.folderTracks = folderTracks;
        final int p = this.folderTracks.size();
        MainPresenter hostPresenter = (MainPresenter) host;

        u.a(() -> {
            hostPresenter.showItems(folderTracks, p);
        });
    }

    /**
     * Lets a checked Throwable escape without declaring it. The return type only allows the call
     * to sit after throw.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
