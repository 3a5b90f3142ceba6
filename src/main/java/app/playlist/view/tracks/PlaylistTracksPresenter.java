/*
 * Loads one playlist from MediaStoreRepository into an in-memory TrackList and keeps that list and
 * the store in step as tracks are removed, restored, added and moved. The list holds a header
 * PlaylistItem at index 0, an ActionItem at index 1 and the tracks after them. onCreate must run
 * first, since it sets playlistId from the saved Bundle and starts the load. Results reach the
 * screen through view cast to PlaylistTracksHost. Store events carrying another playlist id are
 * ignored. pendingMove carries the last removed track between onRemoveTrack, onUndo and
 * onUndoDelete.
 */
package app.playlist.view.tracks;

import android.os.Bundle;

import com.altavik.marius.musicplayer.R;

import d.g.b.b.l.u;
import app.queue.presenter.QueueBasePresenter;
import app.browse.model.ActionItem;
import app.browse.model.Duration;
import app.browse.model.PlaylistItem;
import app.media.library.Track;
import app.media.library.TrackList;
import app.media.store.MediaStoreRepository;

import app.presenter.fragment.BaseDelegate;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public class PlaylistTracksPresenter extends QueueBasePresenter implements TracksPresenter {

    public MediaStoreRepository source;
    public CompositeDisposable playlistDisposables;

    public TracksHost view;

    public TrackList tracks;
    public long playlistId;
    /**
     * One-element array so the lambda in loadPlaylist can store the title that buildHeader later
     * reads.
     */
    public final String[] titles = {""};

    /**
     * Last successfully removed track, kept for undo; cleared by showError and after a matching
     * onUndoDelete.
     */
    public PlaylistTracksPresenter.PendingMove pendingMove;

    public PlaylistTracksPresenter(TracksHost view, MediaStoreRepository source){
        super(view);
        this.view = view;
        this.source = source;
        playlistDisposables = new CompositeDisposable();
    }

    @Override
    public TrackList getTrackList() {
        return tracks;
    }

    /**
     * Needs tracks to be set. Example: 1 track from 2 albums gives "1 Track - 2 Albums - "
     * followed by the short duration.
     */
    public final PlaylistItem buildHeader() {

        ArrayList<Long> albumIds = tracks.getAlbumIds();
        int trackCount = tracks.countTypeFour();
        Duration duration = tracks.getTotalDuration();
        int albumCount = albumIds.size();

        String infoDisplay = trackCount + " Track" + (trackCount == 1 ? "" : "s") +
                " - " + albumCount + " Album" + (albumCount == 1 ? "" : "s") +
                " - " + duration.formatShort();

        return new PlaylistItem(titles[0], infoDisplay, albumIds);
    }

    /**
     * The title is read first (u.a runs its body at once), so the header built on load has it.
     */
    public final void loadPlaylist() {

        synchronized (this){

            u.a(() -> {
                titles[0] = source.getPlaylist(((BaseDelegate) view).getContext(), playlistId).title;
            });

            // Single.just takes an already computed value, so getPlaylistSongs runs on the calling
            // thread; only delivery moves, to the main thread where onTracksLoaded runs.
            playlistDisposables.add(Single.just(source.getPlaylistSongs(((BaseDelegate) view).getContext(), playlistId))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnError((Consumer<Throwable>) err -> ((PlaylistTracksHost) view).showMessage(R.string.failed_load_playlist))
                    .subscribe((Consumer<TrackList>) this::onTracksLoaded));
        }
    }

    public final void showError() {
        // With pendingMove cleared, a later onUndo has nothing to restore: its dereference fails
        // inside the try and the failure message is shown.
        pendingMove = null;
        ((PlaylistTracksHost) view).showMessage(R.string.moving_track_failed);
    }

    /**
     * Reset and rebuilt the header entry
     */
    public final void updateHeader(){
        // 8: item type of the playlist header
        int headerPosition = tracks.indexOfItem(tracks.findByType(8));

        // The header is rebuilt from the current tracks and replaces the old item in place, then
        // the host re-selects that row with animation.
        PlaylistItem body = buildHeader();
        tracks.items.set(headerPosition, body);
        PlaylistTracksHost host = (PlaylistTracksHost) view;
        u.a(() -> host.setItemSelected(headerPosition, true));
    }

    public static class PendingMove {
        public int position;
        /**
         * Holds the play order read from the store before removal, not an audio id; onUndo passes
         * it to insertPlaylistEntry.
         */
        public int id;
        public Track track;

        public PendingMove(int position, int id, Track track) {
            this.position = position;
            this.id = id;
            this.track = track;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Bundle.getLong returns 0 for a missing key, so a bundle without playlist_key passes this
        // check and loads playlist 0.
        if (savedInstanceState == null || savedInstanceState.getLong("playlist_key") < 0) {
            ((PlaylistTracksHost) view).showMessage(R.string.failed_load_playlist);
            return;
        }

        playlistId = savedInstanceState.getLong("playlist_key");
        loadPlaylist();
    }

    public final void onTracksLoaded(TrackList trackList) {
        tracks = trackList;
        PlaylistItem header = buildHeader();
        // trackList and tracks are the same object, so inserting the header at 0 and the
        // ActionItem at 1 shifts the first track to index 2.
        trackList.items.add(0, header);

        tracks.items.add(1, new ActionItem());

        TrackList loaded = tracks;
        PlaylistTracksHost host = (PlaylistTracksHost) view;
        u.a(() -> host.showTracks(loaded));
        syncPlayerState();
    }

    @Override
    public void onPlaylistChanged(long playlistId) {
        if (this.playlistId == playlistId) {
            PlaylistTracksHost host = (PlaylistTracksHost) view;
            u.a(() -> host.reload());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposal runs through u.a together with the other callbacks, on the caller's thread.
        u.a(() -> {
            playlistDisposables.dispose();
            playlistDisposables.clear();
        });
    }

    @Override
    public void onRemoveTrack(int position) {
        Track clickedTrack = null;
        MediaStoreRepository source;
        TracksHost view;
        int playOrder;
        try {
            // A row that is not a Track, or an index out of range, throws here and ends in
            // showError.
            clickedTrack = (Track) tracks.items.get(position);

            source = this.source;
            view = this.view;
            // The play order is read before the entry is removed and is kept in pendingMove so
            // onUndo can reinsert at it.
            playOrder = source.getPlayOrder(((BaseDelegate) view).getContext(), playlistId, clickedTrack.audioId);
        } catch (Exception e) {
            showError();
            return;
        }

        Track finalClickedTrack = clickedTrack;

        MediaStoreRepository source2 = this.source;
        TracksHost view2 = this.view;

        try {
            if (!source2.removeFromPlaylist(((BaseDelegate) view2).getContext(), finalClickedTrack.audioId, playlistId)) {
                showError();
                return;
            }

            // Only set once the store reports success; the in-memory list is left unchanged here.
            pendingMove = new PlaylistTracksPresenter.PendingMove(position, playOrder, finalClickedTrack);

            long id = playlistId;
            Long audioId = finalClickedTrack.audioId;
            PlaylistTracksHost host = (PlaylistTracksHost) view2;
            u.a(() -> host.showTrackAdded(id, audioId));
        } catch (Exception e) {
            showError();
        }
    }

    @Override
    public void onRenamePlaylist() {

        TracksHost view = this.view;

        // The name is read fresh from the store rather than from titles.
        String name = source.getPlaylist(((BaseDelegate) view).getContext(), playlistId).title;
        long id = playlistId;
        PlaylistTracksHost host = (PlaylistTracksHost) view;
        u.a(() -> host.renamePlaylist(name, id));
    }

    @Override
    public void onDeletePlaylist() {
        long id = playlistId;
        PlaylistTracksHost host = (PlaylistTracksHost) view;
        u.a(() -> host.clearPlaylist(id));
    }

    @Override
    public void onAddMusicClicked() {
        long id = playlistId;
        PlaylistTracksHost host = (PlaylistTracksHost) this.view;
        u.a(() -> host.showSongPicker(id));
    }

    @Override
    public void onPlayPlaylist() {
        long id = playlistId;
        PlaylistTracksHost host = (PlaylistTracksHost) this.view;
        u.a(() -> host.showPlaylist(id));
    }

    @Override
    public void onUndo() {
        MediaStoreRepository source;
        TracksHost view;
        try {
            source = this.source;
            view = this.view;
            // Reinserts the saved track at its saved play order; if pendingMove is null, the
            // exception is caught and showError runs.
            source.insertPlaylistEntry(((BaseDelegate) view).getContext(), pendingMove.id,
                    pendingMove.track.audioId, playlistId);

            long id = playlistId;
            Long audioId = pendingMove.track.audioId;
            PlaylistTracksHost host = (PlaylistTracksHost) view;
            u.a(() -> host.updateTrack(id, audioId));
            syncPlayerState();
        } catch (Exception e) {
            showError();
        }
    }

    @Override
    public void onTrackDeleted(long playlistId, Long audioId) {
        if(this.playlistId != playlistId) return;

        u.a(() -> {

            int removedPosition = tracks.removeByAudioId(audioId);
            // A result of -1 leaves the list, the empty view and the header untouched.
            if (removedPosition != -1) {

                int trackCount = tracks.countTypeFour();
                PlaylistTracksHost host = (PlaylistTracksHost) this.view;
                u.a(() -> host.setItemCount(trackCount, removedPosition));
                updateHeader();
            }
        });
    }

    @Override
    public void onTitleChanged(long playlistId, String title) {

        u.a(() -> {

            if (this.playlistId != playlistId) return;

            PlaylistItem playlistItem = (PlaylistItem) tracks.findByType(8);
            // The header item is renamed in place, and only its row is refreshed.
            playlistItem.name = title;

            int bodyHeader = tracks.items.indexOf(playlistItem);
            PlaylistTracksHost host = (PlaylistTracksHost) view;
            u.a(() -> host.onTitleUpdated(bodyHeader));
        });
    }

    @Override
    public void removeItem(int position) {
        super.removeItem(position);
        // The header is rebuilt after each removal so its track and album counts follow the list.
        u.a(this::updateHeader);
    }

    @Override
    public void onTrackAdded(long playlistId, Long audioId) {

        if (this.playlistId != playlistId) return;

        u.a(() -> {

            TracksHost trackHost = this.view;
            Track track = source.getSongById(((BaseDelegate) trackHost).getContext(), audioId);
            // A null lookup result means the event is ignored; otherwise the track is appended and
            // its position is taken as size() - 1.
            if(track != null){
                tracks.items.add(track);
                int position = tracks.size() - 1;
                int trackCount = tracks.countTypeFour();
                PlaylistTracksHost host = (PlaylistTracksHost) this.view;
                u.a(() -> host.setCounts(trackCount, position));
                updateHeader();
            }
        });
    }

    @Override
    public void onTrackMoved(int from, int to) {

        // The track is read at the adapter position before the shift.
        Track track = (Track) tracks.items.get(from);
        // Adapter positions include the leading rows, so countKept() is subtracted for the store
        // and added back for the local list. Example: with 2 kept rows, a drag from 3 to 5 moves
        // store index 1 to 3, then removes list index 3 and inserts at 5.
        int keptCount = this.tracks.countKept();
        from -= keptCount;
        to -= keptCount;

        boolean madeChange = this.source.moveItem(((BaseDelegate) view).getContext(), playlistId, from, to);
        if(!madeChange){
            ((PlaylistTracksHost) view).showMessage(R.string.failed_update_playlist);
            return;
        }

        // The local list changes only after the store reports a change, so a failed move leaves
        // both as they were.
        tracks.items.remove(from + keptCount);
        tracks.items.add(to + keptCount, track);
        int fromPosition = from + keptCount;
        int toPosition = to + keptCount;
        PlaylistTracksHost host = (PlaylistTracksHost) view;
        u.a(() -> host.moveItem(fromPosition, toPosition));
    }

    @Override
    public void onUndoDelete(long playlistId, Long audioId) {

        if (this.playlistId != playlistId) return;

        u.a(() -> {

            TracksHost trackHost = this.view;
            Track track = source.getSongById(((BaseDelegate) trackHost).getContext(), audioId);
            // Requires pendingMove to be set; u.a runs this at once, before the field is cleared.
            tracks.items.add(pendingMove.position, track);
            // Example: restoring a track removed from position 4 inserts it back at 4 and notifies
            // the view at 4 with the new count.
            int position = pendingMove.position;
            int trackCount = tracks.countTypeFour();
            PlaylistTracksHost host = (PlaylistTracksHost) this.view;
            u.a(() -> host.setCounts(trackCount, position));
        });

        // Reached only when the ids match, so an event for another playlist keeps the pending
        // undo.
        pendingMove = null;
    }
}
