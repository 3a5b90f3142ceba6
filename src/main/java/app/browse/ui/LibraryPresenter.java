/*
 * Drives the library screen: it loads all playlists and the ten newest music tracks from the media
 * store, keeps them in tracks and folderTracks, and hands them to the host for display. Starting
 * playback launches BackgroundAudioService and posts a PlayEvent on EventBus. onStart registers on
 * EventBus and connects a MediaBrowserCompat. Its connection callback attaches a
 * MediaControllerCompat to the activity, and that controller's callback posts a PlayerStateEvent
 * on each playback change; onStop undoes both. Playlist edits go through the ContentResolver, then
 * update the drawer entries and any open playlist fragments.
 */
package app.browse.ui;

import com.altavik.marius.musicplayer.R;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import androidx.fragment.app.Fragment;

import com.altavik.marius.musicplayer.audio.BackgroundAudioService;
import com.altavik.marius.musicplayer.module_browse.fragments.mod_folder_track_list.FolderTrackListFragment;
import com.altavik.marius.musicplayer.module_browse.fragments.mod_manage_playlists.ManagePlaylistFragment;
import com.altavik.marius.musicplayer.module_browse.fragments.mod_view_playlist.core.PlaylistFragmentV2;

import d.g.b.b.l.u;
import app.events.StopEvent;
import app.events.PlayerStateEvent;
import app.events.PlayEvent;
import app.ui.message.MessageViewBase;
import app.ui.message.MessagePresenter;
import app.media.library.Track;
import app.media.library.TrackList;
import app.browse.model.Item;
import app.media.library.Folder;
import app.media.library.Video;
import app.media.library.VideoList;
import app.media.store.MediaStoreRepository;
import app.presenter.activity.BasePresenter;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Collections;
import java.util.Comparator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Every method that reaches the context, activity or screen casts host to BasePresenter or
 * MainPresenter, so the host must be both.
 */
public class LibraryPresenter extends MessageViewBase implements LibraryView {

    /**
     * Source of media store URIs, column lists and playlist queries.
     */
    public MediaStoreRepository repository;
    /**
     * Loaded playlists, one Video per playlist, set by setTracks; null until loadPlaylists
     * delivers, and several playlist edits check for that null.
     */
    public VideoList tracks;
    /**
     * Recent tracks set by setFolderTracks; playRecentTrack searches them and
     * onLibraryScanFinished prunes them.
     */
    public TrackList folderTracks;
    public MainHost host;
    /**
     * Replaced on every onStart by connectMediaBrowser and disconnected in onStop.
     */
    public MediaBrowserCompat mediaBrowser;
    /**
     * Collects the subscriptions of every load and update chain so handleDestroy can end them
     * together.
     */
    public CompositeDisposable disposables;

    /**
     * Constructor
     * @param host main activity
     * @param repository this provides a contact between this presenter and the repository it uses
     */
    public LibraryPresenter(MainHost host, MediaStoreRepository repository) {
        super(host);
        this.host    = host;
        disposables  = new CompositeDisposable();
        this.repository = repository;
    }

    /**** LIFECYCLE METHODS ****/

    @Override
    public void handleDestroy(boolean isChangingConfig) {
        // Subscriptions are disposed only when the activity goes for good, not when it is
        // recreated for a configuration change.
        if (!isChangingConfig) {
            u.a(() -> {
                disposables.dispose();
                disposables.clear();
            });
        }
    }

    @Override
    public void onStart() {
        // Registration here is matched by unregister in onStop; the @Subscribe method onAudioError
        // only receives events while registered.
        EventBus.getDefault().register(this);
        u.a(this::connectMediaBrowser);
    }


    @Override
    public void onStop() {

        // Unregistered first, so no player events reach the presenter while the controller and
        // browser are being released.
        EventBus.getDefault().unregister(this);

        // Undoes the registration made in the connection callback.
        u.a(() -> {
            // Throws if no controller is attached to the activity, which happens when the browser
            // never connected.
            MediaControllerCompat mediaController = getMediaController();
            MediaControllerCompat.Callback callback = mediaControllerCallback;
            if (callback == null) {
                throw new IllegalArgumentException("callback must not be null");
            }
            mediaController.unregisterCallback(callback);
        });
        u.a(() -> {
            // Disconnects the browser created in the last onStart.
            mediaBrowser.disconnect();
        });
    }

    /**** LIBRARY VIEW METHODS ****/

    @Override
    public PlayerStateEvent getPlaybackState() {
        PlayerStateEvent playerStateEvent;
        // buildPlaybackState throws when no controller is attached or the controller has no
        // metadata; any such failure yields a state built from 0 instead.
        try {
            playerStateEvent = buildPlaybackState();
        } catch (Exception e) {
            playerStateEvent = new PlayerStateEvent(0);
        }
        return playerStateEvent;
    }

    @Override
    public boolean hasMusic() {
        Context context = ((BasePresenter) host).getContext();
        ContentResolver contentResolver = context.getContentResolver();
        // Looks for any row flagged as music; the projection columns are not read.
        try (Cursor cursor = contentResolver.query(repository.audioUri, MediaStoreRepository.songColumns,
                "is_music=?", new String[]{"1"}, null)) {
            // True only if at least one music row exists; a null cursor or any exception gives
            // false.
            return cursor != null && cursor.moveToFirst();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public void loadPlaylists() {
        // The repository query runs on the calling thread while the Single is built; the chain
        // only delivers the finished list to setTracks on the main thread, or to onLoadError.
        disposables.add(Single.just(repository.getAllPlaylists(((BasePresenter) host).getContext()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::setTracks, this::onLoadError));

        // The recent tracks are reloaded on every playlist load.
        loadRecentTracks();
    }

    @Override
    public void refreshPlaylistEntry(long trackId) {

        // Stays -1 when the playlist is unknown or no playlists are loaded.
        int pos2 = -1;

        Video mediaFile = repository.getPlaylist(((BasePresenter) host).getContext(), trackId);
        if (mediaFile != null && tracks != null) {
            // Swaps the fresh playlist into the loaded list and returns its index, or a negative
            // value when it is not in the list.
            pos2 = tracks.replaceVideo(mediaFile);
        }
        final int posInQueue = pos2;
        // Only the index travels through the chain; the drawer entry is read from tracks on the
        // main thread.
        disposables.add(Single.just(posInQueue)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((Consumer<Integer>) pos -> {
                    // A negative position updates nothing.
                    if (pos >= 0) {
                        Video playlist = (Video) tracks.getItem(pos);
                        MainPresenter hostPresenter = (MainPresenter) host;
                        u.a(() -> hostPresenter.updatePlaylistEntry(playlist));
                    }
                }));
    }

    @Override
    public void playFrom(int pos, TrackList trackList) {
        // Lists with no countTypeFour items start nothing, and the audio service is not started
        // either.
        if (trackList.countTypeFour() == 0) {
            return;
        }

        startAudioService();

        // The index is shifted down by the countNonTypeFour items, so pos 5 in a list with 2 such
        // items becomes index 3 in the PlayEvent.
        EventBus.getDefault().post(new PlayEvent(pos - trackList.countNonTypeFour(), trackList.copy()));

    }

    @Override
    public void playShuffled(TrackList trackList) {
        if (trackList.countTypeFour() == 0)
            return;

        startAudioService();

        // The shuffle runs on trackList.copy(), the list that is posted.
        trackList = trackList.copy();
        Collections.shuffle(trackList.items);

        // Starts at index 0 of the shuffled list, with no shift as in playFrom.
        EventBus.getDefault().post(new PlayEvent(0, trackList));

    }

    /*** Single track updates ***/

    @Override
    public void playRecentTrack(long trackId) {
        if (folderTracks == null || folderTracks.isEmpty()) {
            return;
        }

        int index = -1;
        TrackList files = folderTracks;
        // Linear search for the first Track whose audioId matches; other item kinds are skipped.
        for (int i = 0, size = files.size(); i < size; i++) {
            Item mediaFile = files.getItem(i);
            if (mediaFile instanceof Track) {
                if (((Track) mediaFile).audioId == trackId) {
                    index = i;
                    break;
                }
            }
        }

        // An id not found in the recent tracks plays nothing.
        if (index == -1) {
            return;
        }

        // Play the track
        playFrom(index, files);
    }

    /*** Viewing and editing tracks ***/

    @Override
    public void deletePlaylist(long playlistId) {
        ContentResolver contentResolver = ((BasePresenter) host).getContext().getContentResolver();
        // Deletes by _id from the playlists table; success means at least one row was removed.
        boolean success = contentResolver.delete(MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI, "_id=?",
                new String[]{String.valueOf(playlistId)}) > 0;
        // The follow-up updates run only if a row was deleted and the playlist was in the loaded
        // list, which it leaves. A successful delete of an unloaded playlist still reaches the error message below.
        if (success && tracks != null && tracks.removeVideoById(playlistId) >= 0) {
            MainPresenter hostPresenter = (MainPresenter) host;

            u.a(() -> hostPresenter.showError());

            u.a(() -> {
                hostPresenter.removePlaylistEntry(playlistId);
            });

            // Update the playlist view if it is open
            Fragment fragment = hostPresenter.findFragment(PlaylistFragmentV2.TAG);
            if (fragment != null) {
                ((PlaylistFragmentV2) fragment).tracksController.onPlaylistChanged(playlistId);
            }

            // The manage-playlists screen, if open, is also told the deleted id.
            ManagePlaylistFragment manageFragment = hostPresenter.getManagePlaylistFragment();
            if (manageFragment != null) {
                manageFragment.presenter.showPlaylistPosition(playlistId);
            }
            return;
        }
        ((MainPresenter) host).showMessageAsync(R.string.error_delete_playlist);

    }

    @Override
    public void pickPlaylistForTracks(TrackList trackList) {
        // Like loadPlaylists, the playlist query runs before the chain is built; the chain
        // delivers the list of playlists on the main thread.
        disposables.add(Single.just(repository.getAllPlaylists(((BasePresenter) host).getContext()).getVideos())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(playlists -> {
                    // With no playlists the picker is not shown and a message is given instead.
                    if (!playlists.isEmpty()) {
                        MainPresenter hostPresenter = (MainPresenter) host;
                        u.a(() -> hostPresenter.showPlaylistPicker(playlists, trackList));
                    } else {
                        ((MainPresenter) host).showMessageAsync(R.string.no_playlists);
                    }
                }, this::onAddTracksError));
    }

    @Override
    public void createPlaylist(String name) {
        // -1 marks failure; an exception from the repository leaves it unchanged.
        long playlistId = -1;

        try {
            playlistId = repository.createPlaylist(((BasePresenter) host).getContext(), name);
        } catch (Exception ignored) {}

        // The new playlist is added to the loaded list only when playlists were loaded; if tracks
        // is null the error message is shown even when an id came back.
        if (playlistId != -1 && tracks != null) {
            addTrack(playlistId);
        } else {
            ((MainPresenter) host).showMessageAsync(R.string.error_create_playlist);
        }
    }

    @Override
    public void addTracksToPlaylist(TrackList trackList, String playlist) {
        // Creates a new playlist with the given name rather than looking up an existing one.
        long playlistId = -1;

        try {
            playlistId = repository.createPlaylist(((BasePresenter) host).getContext(), playlist);
        } catch (Exception ignored) {}

        // The playlist is added to the loaded list before its tracks are inserted, so the later
        // refreshPlaylistEntry finds it.
        if (playlistId != -1 && tracks != null) {
            addTrack(playlistId);
            insertTracksIntoPlaylist(playlistId, playlist, trackList);
        } else {
            ((MainPresenter) host).showMessageAsync(R.string.error_create_playlist);
        }
    }

    @Override
    public void renamePlaylist(String name, long playlistId) {
        try {
            ContentResolver contentResolver = ((BasePresenter) host).getContext().getContentResolver();
            // The row is addressed both by the id in the URI and by the _id selection; success
            // means at least one row changed.
            Uri uri = ContentUris.withAppendedId(MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI, playlistId);
            ContentValues values = new ContentValues();
            values.put("name", name);
            final boolean result = contentResolver.update(uri, values, "_id =? ",
                    new String[]{Long.toString(playlistId)}) > 0;
            if (result) {
                MainPresenter hostPresenter = (MainPresenter) host;

                hostPresenter.showErrorAsync(R.string.playlist_renamed);

                // Reloads the renamed playlist so its drawer entry shows the new name.
                hostPresenter.playback.refreshPlaylistEntry(playlistId);

                Fragment fragment = hostPresenter.findFragment(PlaylistFragmentV2.TAG);
                if (fragment != null) {
                    ((PlaylistFragmentV2) fragment).tracksController.onTitleChanged(playlistId, name);
                }

                // The manage-playlists fragment is looked up by its tag, unlike deletePlaylist,
                // which asks the host for it.
                fragment = hostPresenter.findFragment(ManagePlaylistFragment.TAG);
                if (fragment != null) {
                    ((ManagePlaylistFragment) fragment).presenter.renamePlaylist(playlistId, name);
                }
            } else {
                ((MainPresenter) host).showMessageAsync(R.string.error_rename_playlist);
            }
        } catch (Exception e) {
            ((MainPresenter) host).showMessageAsync(R.string.error_rename_playlist);
            e.printStackTrace();
        }
    }

    /******************************* INSERTING TRACKS ***********************************/

    @Override
    public void insertTracksIntoPlaylist(long playlistId, String name, TrackList trackList) {
        Context context = ((BasePresenter) host).getContext();
        boolean inserted = false;
        try {
            // Reads the playlist's current song count first and passes it to toContentValues when
            // building the rows to insert.
            ContentValues[] values = trackList.toContentValues(repository.getPlaylistSongCount(context, playlistId));
            ContentResolver contentResolver = context.getContentResolver();
            // Inserts all rows into the playlist's members table in one call; count is the number
            // of rows stored.
            int count = contentResolver.bulkInsert(
                    MediaStore.Audio.Playlists.Members.getContentUri("external", playlistId), values);
            // Notifies observers of the media content URI after the insert; this runs even when no
            // row was stored.
            contentResolver.notifyChange(Uri.parse("content://media"), null);
            if (count > 0) {
                inserted = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Only the success flag crosses to the main thread; failures before this point end as the
        // not-added message, not as onAddTracksError.
        disposables.add(Single.just(inserted)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        result -> {
                            // The message counts countTypeFour items of the given list, not the
                            // rows bulkInsert reported.
                            int added = trackList.countTypeFour();
                            MainPresenter hostPresenter = (MainPresenter) host;
                            MessagePresenter messagePresenter = hostPresenter;

                            if (result) {
                                hostPresenter.playback.refreshPlaylistEntry(playlistId);

                                final ManagePlaylistFragment fragment = hostPresenter.getManagePlaylistFragment();
                                if (fragment != null) {
                                    fragment.presenter.highlightPlaylist(playlistId);
                                }

                                // For example, added 1 and name Rock gives "1 track added to
                                // Rock"; added 3 gives "3 tracks added to Rock".
                                final String message = "" + added + " track" + (added == 1 ? "" : "s") + " added to " + name;

                                u.a(() -> messagePresenter.showMessage(message));
                            } else {
                                hostPresenter.showMessageAsync(R.string.error_tracks_not_added);
                            }
                        },
                        this::onAddTracksError));
    }

    /**
     * Error handler for the playlist-picking and track-insert chains.
     */
    public final void onAddTracksError(Throwable throwable) {
        ((MainPresenter) host).showMessageAsync(R.string.error_add_tracks);
    }

    /**** FOLDERS ****/

    @Override
    public void showFolderTracks(Folder folder) {
        // The folder path is passed as "id" and its name as "name" in the fragment arguments.
        Bundle args = new Bundle();
        args.putString("id", folder.path);
        args.putString("name", folder.name);

        MainPresenter hostPresenter = (MainPresenter) host;
        FolderTrackListFragment fragment = new FolderTrackListFragment();
        fragment.setArguments(args);
        u.a(() -> hostPresenter.showFolderTracks(fragment));
    }

    @Override
    public void onLibraryScanFinished(Long newId) {
        // Reloads every loaded playlist so their drawer entries reflect the scan.
        u.a(() -> {
            refreshAllPlaylists();
        });
        u.a(() -> {
            // If the new id is among the recent tracks it is removed and the whole recent list is
            // queried again.
            if (folderTracks.removeByAudioId(newId) != -1){
                loadRecentTracks();
            }
        });
    }

    /********************************************************************************************************/

    public final void onLoadError(Throwable throwable) {
        ((MainPresenter) host).showMessageAsync(R.string.error_library_items_load);
    }

    /**
     * Add the playlist with the given id to the loaded playlists
     * @param playlistId playlist id
     */
    public final void addTrack(long playlistId) {

        // Append, then re-sort, so the loaded list stays ordered by VideoList.compareByTitle.
        final Video mediaFile = repository.getPlaylist(((BasePresenter) host).getContext(), playlistId);
        // Appends and then sorts with VideoList.compareByTitle, so the loaded list stays ordered
        // by title.
        tracks.items.add(mediaFile);
        Comparator<Item> comparator = VideoList::compareByTitle;
        Collections.sort(tracks.items, comparator);

        MainPresenter hostPresenter = ((MainPresenter) host);

        u.a(() -> {
            hostPresenter.addPlaylistEntry(mediaFile);
        });

        // The manage-playlists screen, if open, receives the same new playlist.
        final ManagePlaylistFragment fragment = hostPresenter.getManagePlaylistFragment();
        if (fragment != null) {
            fragment.presenter.addPlaylist(mediaFile);
        }

    }

    public final void refreshAllPlaylists(){

        // Runs refreshPlaylistEntry once for each loaded playlist, in list order.
        int size = tracks.size();

        // The size is read once before the loop; each iteration refreshes one playlist by its id.
        for (int i = 0; i < size; i++) {
            long id = ((Video) tracks.getItem(i)).id;
            refreshPlaylistEntry(id);
        }
    }




    /**
     * Start background audio service (if is not already running)
     */
    public final void startAudioService() {

        // Start background audio service (if is not already running)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ((BasePresenter) host).getContext().startForegroundService(
                    new Intent(((BasePresenter) host).getContext(), BackgroundAudioService.class));
        } else {
            ((BasePresenter) host).getContext().startService(
                    new Intent(((BasePresenter) host).getContext(), BackgroundAudioService.class));
        }
    }

    /******************************** PROCESS EVENTS ***********************************/

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public synchronized void onAudioError(StopEvent event) {
        ((MainPresenter) host).showMessageAsync(R.string.error_audio);
    }

    /************************************** BUILDER *****************************************/

    public final PlayerStateEvent buildPlaybackState(){

        // Each value is read from a fresh getMediaController call; a missing controller or missing
        // metadata throws, and getPlaybackState turns that into a state built from 0.
        return new PlayerStateEvent(

                getMediaController().getPlaybackState().getState(),
                getMediaController().getMetadata().getString("android.media.metadata.DISPLAY_TITLE"),
                getMediaController().getMetadata().getString("android.media.metadata.DISPLAY_DESCRIPTION"),
                getMediaController().getMetadata().getBitmap("android.media.metadata.ALBUM_ART"),
                getMediaController().getMetadata().getLong("current_track")

        );
    }

    /***************************** MEDIA METHODS/CALLABKS **********************************/


    //connect to the MediaBrowserService and pass it an instance of the MediaBrowserCompat.ConnectionCallback
    public final void connectMediaBrowser() {

        // The service is reached through its ComponentName, and the activity's intent extras are
        // passed as root hints, which may be null.
        mediaBrowser = new MediaBrowserCompat(((BasePresenter) host).getActivity(), new ComponentName(((BasePresenter) host).getActivity(),
                BackgroundAudioService.class), connectionCallback,
                ((BasePresenter) host).getActivity().getIntent().getExtras());

        // Connecting is asynchronous; the controller exists only once
        // connectionCallback.onConnected runs.
        mediaBrowser.connect(); //Connect it to MediaBrowserService

    }

    // Callback for the connection to the audio service
    public MediaBrowserCompat.ConnectionCallback connectionCallback = new MediaBrowserCompat.ConnectionCallback() {

        @Override
        public void onConnected() {

            u.a(() -> {
                // The controller is built from the session token of the connected browser.
                MediaControllerCompat mediaController = new MediaControllerCompat(((BasePresenter) host).getActivity(), mediaBrowser.getSessionToken());

                // Attach the controller to the activity
                Activity activity = ((BasePresenter) host).getActivity();
                // Attaching it to the activity is what lets getMediaController find it later.
                MediaControllerCompat.setMediaController(activity, mediaController);

                // Register the controller callback
                MediaControllerCompat.Callback callback = mediaControllerCallback;
                if (callback == null) {
                    throw new IllegalArgumentException("callback must not be null");
                }
                // A Handler created on the current thread receives the controller callbacks.
                Handler handler = new Handler();
                // The callback is registered with the controller, and onStop removes it.
                mediaController.registerCallback(callback, handler);
            });

            u.a(() -> {
                // Posts the current state once right after connecting.
                EventBus.getDefault().post(getPlaybackState());
            });

        }
    };

    /**
     * Builds a fresh PlayerStateEvent from the controller on each change, ignoring the state
     * argument, and posts it on EventBus.
     */
    public MediaControllerCompat.Callback mediaControllerCallback = new MediaControllerCompat.Callback() {
        @Override
        public void onPlaybackStateChanged(PlaybackStateCompat state) {

            EventBus.getDefault().post(getPlaybackState());

        }
    };

    public final void loadRecentTracks() {

        Context context = ((BasePresenter) host).getContext();
        TrackList recentTracks = new TrackList();
        ContentResolver contentResolver = context.getContentResolver();
        // Newest music tracks first, limited to 10 by the LIMIT clause appended to the sort order.
        try (Cursor cursor = contentResolver.query(repository.audioUri, MediaStoreRepository.songColumns,
                "is_music=?", new String[]{"1"}, "date_added DESC LIMIT 10")) {
            // Each row becomes a Track via the repository; an empty or null cursor leaves the list
            // empty.
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    Track track = repository.songFromCursor(cursor);
                    recentTracks.items.add(track);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The list is delivered even when the query failed, so the recent tracks then show as
        // empty.
        disposables.add(Single.just(recentTracks)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::setFolderTracks, this::onLoadError));
    }

    public final MediaControllerCompat getMediaController() {
        try {
            // The controller attached in onConnected; when none is attached a plain Exception is
            // thrown.
            if (MediaControllerCompat.getMediaController(((BasePresenter) host).getActivity()) == null) {
                throw new Exception();
            }
            return MediaControllerCompat.getMediaController(((BasePresenter) host).getActivity());
        } catch (Throwable throwable) {
            // Rethrows the Throwable unchanged without declaring it; callers such as
            // buildPlaybackState see it as any exception.
            throw sneakyThrow(throwable);
        }
    }

    public final void setTracks(VideoList fileList) {
        // Stores the playlists, then passes them and their count to the host.
        tracks = fileList;
        final int p = fileList.size();
        MainPresenter hostPresenter = (MainPresenter) host;

        u.a(() -> {
            hostPresenter.showPlaylistEntries(fileList, p);
        });
    }

    public final void setFolderTracks(TrackList folderTracks) {
        // Stores the recent tracks, then passes them and their count to the host.
        this.folderTracks = folderTracks;
        final int p = this.folderTracks.size();
        MainPresenter hostPresenter = (MainPresenter) host;

        u.a(() -> {
            hostPresenter.showRecentTracks(folderTracks, p);
        });
    }

    /**
     * T is erased at run time, so the cast never fails and the given Throwable is thrown as it is;
     * the RuntimeException return type only lets callers write throw before the call.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
