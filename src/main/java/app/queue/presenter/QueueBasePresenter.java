/*
 * Backs a track-list screen: each call reads the list from getTrackList(), sorts it, indexes into
 * it or changes it, then reports back by casting host to QueueViewPresenter. The sort methods set
 * a sortOrder code, sort the items in place and ask the host to refresh. Playlist lookups,
 * playback-marker updates and row removals go through Rx Singles that deliver on the main thread
 * and are held in disposables until onDestroy. onStart registers for PlayerStateEvent on the
 * EventBus and clears every marker; onStop unregisters and then replays the controller's last
 * event.
 */
package app.queue.presenter;

import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.util.Log;

import d.g.b.b.l.u;
import app.events.PlayerStateEvent;
import app.browse.fragment.NoOpFragmentHost;
import app.media.library.Track;
import app.media.library.TrackList;
import app.browse.model.Item;
import app.media.store.MediaStoreRepository;
import app.presenter.fragment.BaseDelegate;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.greenrobot.eventbus.ThreadMode;

public abstract class QueueBasePresenter extends NoOpFragmentHost implements PlaylistView {

    /**
     * Every use casts this to QueueViewPresenter or BaseDelegate, so the host passed in must be
     * both, or those calls throw ClassCastException.
     */
    public PlaylistHost host;

    /**
     * Collects the subscriptions from setSelectedIndex, updateSelection and setModel so that
     * onDestroy can dispose them together.
     */
    public CompositeDisposable disposables;

    public MediaStoreRepository store;

    public QueueBasePresenter(PlaylistHost playlistHost) {
        super(playlistHost);
        this.host = playlistHost;
        this.disposables = new CompositeDisposable();
        this.store = new MediaStoreRepository();
    }

    @Override
    public void reloadData() {
        // The whole list is handed over as one object rather than item by item.
        final TrackList trackList = getTrackList();
        u.a(() -> ((QueueViewPresenter) host).addTrackItem(trackList));
    }

    @Override
    public void showEmptyState() {
        // Sorts by play count, highest first, and records sortOrder 6.
        TrackList trackList = getTrackList();
        trackList.sortOrder = 6;
        Comparator<Item> comparator = TrackList::compareByPlayCountDesc;
        Collections.sort(trackList.items, comparator);
        ((QueueViewPresenter) host).refreshItems();
    }

    @Override
    public void hideEmptyState() {
        // Sorts by artist and records sortOrder 3.
        TrackList trackList = getTrackList();
        trackList.sortOrder = 3;
        Comparator<Item> comparator = TrackList::compareByArtist;
        Collections.sort(trackList.items, comparator);
        ((QueueViewPresenter) host).refreshItems();
    }

    @Override
    public void showLoading() {
        // Sorts by title and records sortOrder 0.
        TrackList trackList = getTrackList();
        trackList.sortOrder = 0;
        Comparator<Item> comparator = TrackList::compareByTitle;
        Collections.sort(trackList.items, comparator);
        ((QueueViewPresenter) host).refreshItems();
    }

    @Override
    public void hideLoading() {
        // Sorts by duration and records sortOrder 4.
        TrackList trackList = getTrackList();
        trackList.sortOrder = 4;
        Comparator<Item> comparator = TrackList::compareByDuration;
        Collections.sort(trackList.items, comparator);
        ((QueueViewPresenter) host).refreshItems();
    }

    @Override
    public void clearItems() {
        // Sorts by duration, longest first, and records sortOrder 5.
        TrackList trackList = getTrackList();
        trackList.sortOrder = 5;
        Comparator<Item> comparator = TrackList::compareByDurationDesc;
        Collections.sort(trackList.items, comparator);
        ((QueueViewPresenter) host).refreshItems();
    }

    @Override
    public void finishPlayback() {
        // Sorts by title in reverse and records sortOrder 1.
        TrackList trackList = getTrackList();
        trackList.sortOrder = 1;
        Comparator<Item> comparator = TrackList::compareByTitleDesc;
        Collections.sort(trackList.items, comparator);
        ((QueueViewPresenter) host).refreshItems();
    }

    @Override
    public void showMessageRes(final int songsSelect) {
        u.a(() -> {
            // The item at the index must be a Track, or the cast throws; the host then receives
            // both the track and its index for confirmDelete.
            final Track track = (Track) getTrackList().items.get(songsSelect);
            u.a(() -> ((QueueViewPresenter) host).confirmDelete(track, songsSelect));
        });
    }

    @Override
    public void showErrorRes(final int status) {
        final PlaylistHost playlistHost = host;
        final TrackList trackList = getTrackList();

        // The host gets the status value and the current list together.
        u.a(() -> ((QueueViewPresenter) playlistHost).insertTrackItem(status, trackList));
    }

    @Override
    public void scrollToTop() {
        TrackList trackList = getTrackList();
        // Sorts by album and records sortOrder 2.
        trackList.sortOrder = 2;
        Comparator<Item> comparator = TrackList::compareByAlbum;
        Collections.sort(trackList.items, comparator);
        ((QueueViewPresenter) host).refreshItems();
    }

    @Override
    public void setSelectedIndex(final int pos) {
        disposables.add(Single.just(store.getAllPlaylists(((BaseDelegate) host).getContext()).getVideos())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(new ErrorLogger(this))
                .subscribe(list -> {
                    // An empty playlist list shows a message and skips the track lookup.
                    if (list.isEmpty()) {
                        ((QueueViewPresenter) host).showMessageAsync(2131755220);
                    } else {
                        try {
                            // A pos outside the list, or a non-Track item, lands in the catch
                            // below and nothing is shown.
                            Track track = (Track) getTrackList().items.get(pos);
                            final Long audioId = track.audioId;
                            u.a(() -> ((QueueViewPresenter) host).showPlaylistPicker(list, audioId));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, this::logError));
    }

    @Override
    public void updateItemId(final long id, Long longId) {
        try {
            // If the store already links the two ids, only a message is shown; otherwise the song
            // is added and the host is told which pair changed.
            if (store.isSongInPlaylist(((BaseDelegate) host).getContext(), longId.longValue(), id)) {
                u.a(() -> ((QueueViewPresenter) host).showMessage(2131755251));
            } else {
                store.addSongToPlaylist(((BaseDelegate) host).getContext(), longId, id);
                u.a(() -> ((QueueViewPresenter) host).updateItem(id, longId));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void removeItemAt(final int selection) {
        final Track track = (Track) getTrackList().items.get(selection);
        final Bundle bundle = new Bundle();
        // The "id" key carries the artist id (held in dateAdded) and the "name" key the artist, not
        // a track id and title.
        bundle.putLong("id", track.dateAdded);
        bundle.putString("name", track.artist);
        u.a(() -> ((QueueViewPresenter) host).restoreState(bundle));
    }

    @Override
    public void showDeleteDialog(final Track song, int index) {
        try {
            // A missing file and a failed delete both take the throw below, so the host shows the
            // same message for either.
            File file = new File(song.filePath);
            boolean delete = file.exists() && file.delete();
            if (!delete) {
                throw new Exception();
            }

            // The scan callback runs this, so it hops to the UI thread with runOnUiThread before
            // addItem touches the view.
            final Action action = () -> ((BaseDelegate) host).getActivity().runOnUiThread(
                    () -> u.a(() -> ((QueueViewPresenter) host).addItem(song)));

            // Let the media store drop the deleted file before the list is updated
            MediaScannerConnection
                    .scanFile(((BaseDelegate) host).getContext().getApplicationContext(), new String[]{
                            file.getAbsolutePath()
                    }, null, (path, uri) -> action.run());

        } catch (Exception e) {
            ((QueueViewPresenter) host).showMessageAsync(2131755081);
        }
    }

    /**
     * Sort, lookup and removal methods change this list in place and treat its indexes as row
     * positions.
     */
    public abstract TrackList getTrackList();

    public void syncPlayerState() {
        PlayerStateEvent event = null;
        try {
            // Any failure in reaching the controller is swallowed and leaves event null, so
            // nothing is replayed.
            event = ((QueueViewPresenter) host).getBrowseView().getController();
        } catch (Exception e) {
            // Don't go boom
        }
        // Replays the last known player state through onMessageEvent so the playing marker matches
        // the controller.
        if (event != null && (getTrackList() != null)) {
            onMessageEvent(event);
        }
    }

    @Override
    public void setProgress(int pos) {
        Track track = (Track) getTrackList().items.get(pos);
        Bundle bundle = new Bundle();
        // The artist goes under "art", next to the album name and album id.
        bundle.putString("name", track.album);
        bundle.putLong("id", track.albumId);
        bundle.putString("art", track.artist);
        u.a(() -> ((QueueViewPresenter) host).saveState(bundle));
    }

    @Override
    public void onStart() {
        EventBus.getDefault().register(this);
        // An id of -1 with playing false unchecks every track whose audioId is not -1 and queues
        // each previously checked row for redraw.
        updateSelection(-1L, false);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        // Runs after unregistering, so the replay is a direct call and not an EventBus delivery.
        syncPlayerState();
    }

    public void onDestroy() {
        u.a(() -> {
            // Disposing stops pending Singles from delivering to a host that is gone.
            disposables.dispose();
            disposables.clear();
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PlayerStateEvent event) {
        // State 3 marks the event's track as playing
        boolean playing = event.state == 3;
        updateSelection(event.audioId.longValue(), playing);
    }

    /**
     * Example: rows A (checked), B and C, with id equal to B's audioId and playing true. A gives
     * position 0 as no longer matching and B gives 1 as matching, so changed is [0, 1], A ends
     * unchecked and B checked. With playing false, B is still listed but ends unchecked.
     */
    public final void updateSelection(Long id, boolean playing) {
        if (getTrackList() != null && !getTrackList().isEmpty()) {
            TrackList trackList = getTrackList();
            ArrayList<Integer> changed = new ArrayList<>();
            int count = trackList.size();
            for (int i = 0; i < count; i++) {
                if (trackList.getItem(i) instanceof Track) {
                    Track track = (Track) trackList.getItem(i);
                    // The two conditions below cannot both hold for one track, so each row is
                    // listed at most once.
                    boolean matches = track.audioId.equals(id);
                    // The previously marked row has to be redrawn as well
                    if (track.checked && !matches) {
                        changed.add(Integer.valueOf(trackList.items.indexOf(track)));
                    }
                    if (track.audioId.equals(id)) {
                        changed.add(Integer.valueOf(trackList.items.indexOf(track)));
                    }
                    track.checked = Boolean.valueOf(playing && matches);
                }
            }

            // Notify the changed rows on the main thread
            disposables.add(Single.just(changed)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::notifyItemsInserted, this::logError));
        }
    }

    /**
     * Passes the changed positions through to the host, one notification per position.
     */
    public final void notifyItemsInserted(final ArrayList<Integer> data) {
        u.a(() -> ((QueueViewPresenter) host).notifyItemsInserted(data));
    }

    public final void logError(Throwable err) {
        // Logs only the throwable's message, under the tag "i0".
        u.a(() -> Log.e("i0", err.getMessage()));
    }

    @Override
    public void setModel(final Track track) {
        u.a(() -> {
            TrackList trackList = getTrackList();
            Long audioId = track.audioId;
            int count = trackList.size();
            // Stays -1 when no Track has the given audioId.
            int position = -1;
            for (int i = 0; i < count; i++) {
                Item item = trackList.getItem(i);
                if (item instanceof Track && ((Track) item).audioId.equals(audioId)) {
                    position = i;
                    break;
                }
            }
            // Looked up again on delivery, as refreshTracks may reach this screen twice and the
            // first removal moves the rows after it.
            final Item found = position == -1 ? null : trackList.getItem(position);
            // When nothing matched, found is null, so indexOf returns -1 (unless the list holds a
            // null) and removeItem returns early.
            disposables.add(Single.just(Integer.valueOf(position))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(p -> removeItem(getTrackList().items.indexOf(found)), Throwable::printStackTrace));
        });
    }

    public void removeItem(final int position) {
        // -1 is the not-found value from setModel and is ignored.
        if (position == -1) return;

        getTrackList().items.remove(position);
        // The row that was removed is reported to the view through notifyItemChanged at its old
        // position.
        u.a(() -> ((QueueViewPresenter) host).notifyItemChanged(position));
    }

    /**
     * A no-argument callback, used to run the addItem step once the media scan reports back.
     */
    public interface Action {
        void run();
    }
}
