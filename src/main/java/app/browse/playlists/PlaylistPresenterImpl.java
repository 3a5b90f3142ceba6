/*
 * Keeps the playlist list model and turns requests into updates of a PlaylistBrowseView.
 * loadPlaylists fetches all playlists from MediaStoreRepository, puts an AllItem action row and a
 * "Playlists" header in front, and hands the list to the view. Sort, add, rename, highlight and
 * removal then edit that same VideoList in place, and either report a position or ask for a
 * refresh. Position results pass through Single chains kept in disposables, and negative positions
 * are dropped before they reach the view. Most list methods assume a load has completed; only
 * highlightPlaylist checks for a null list.
 */
package app.browse.playlists;

import app.browse.fragment.FragmentHost;
import app.browse.fragment.NoOpFragmentHost;
import app.browse.model.AllItem;
import app.browse.model.Item;
import app.browse.model.ItemList;
import app.browse.model.SearchItem;
import app.media.library.Track;
import app.media.library.Video;
import app.media.library.VideoList;
import app.media.store.MediaStoreRepository;

import d.g.b.b.l.u;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Collections;
import java.util.Comparator;

public class PlaylistPresenterImpl extends NoOpFragmentHost
                                   implements PlaylistPresenterContract
{

    /**
     * The constructor's host, cast; the host must implement PlaylistBrowseView.
     */
    public PlaylistBrowseView view;
    public CompositeDisposable disposables;
    public MediaStoreRepository repository;

    /**
     * Null until the first load delivers; from then on it also holds the two rows added at indices
     * 0 and 1.
     */
    public VideoList playlists;

    public PlaylistPresenterImpl(FragmentHost hostView, MediaStoreRepository repository) {
        super(hostView);
        this.view = (PlaylistBrowseView) hostView;
        this.repository = repository;
        this.disposables = new CompositeDisposable();
    }

    @Override
    public void setModel(Track item) {
        // Any model change triggers a full reload, whatever track is passed.
        loadPlaylists();
    }

    @Override
    public void loadPlaylists() {
        // The query runs on the calling thread (Single.just is eager); the result is delivered on
        // the main thread; errors go to showLoadError.
        disposables.add(
            Single.just(repository.getAllPlaylists(view.getContext()))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnError((Consumer<Throwable>) throwable -> view.showLoadError(throwable))
            .subscribe((Consumer<VideoList>) this::displayPlaylists));
    }

    public final void displayPlaylists(VideoList playlists) {
        this.playlists = playlists;
        AllItem allHeader = new AllItem();
        // Index 0 gets the AllItem action row and index 1 the header, so fetched playlists start
        // at index 2.
        this.playlists.items.add(0, allHeader);
        SearchItem header = new SearchItem("Playlists");
        this.playlists.items.add(1, header);
        view.displayPlaylists(this.playlists);
    }

    @Override
    public void openPlaylistAt(int position) {
        // Takes the item at that list position, which must be a Video, and hands its id to the
        // view's removePlaylist.
        view.removePlaylist(((Video) playlists.items.get(position)).id);
    }

    @Override
    public void renamePlaylist(long playlistId, String name) {
        // Rename the matching playlist in place; position stays -1 if it is not listed
        ItemList list = playlists;
        int count = list.size();
        int position = -1;
        for (int i = 0; i < count; i++) {
            Item item = list.getItem(i);
            if (item instanceof Video) {
                Video playlist = (Video) item;
                if (playlist.id == playlistId) {
                    playlist.title = name;
                    position = i;
                    break;
                }
            }
        }

        // A -1 result reaches highlightRow, which drops it, so an unknown id changes nothing on
        // screen.
        disposables.add(Single.just(position)
                               .subscribeOn(Schedulers.io())
                               .observeOn(AndroidSchedulers.mainThread())
                               .doOnError((Consumer<Throwable>) throwable -> view.showActionError(throwable))
                          .subscribe((Consumer<Integer>) this::highlightRow));
    }

    @Override
    public void addPlaylist(Video playlist) {
        playlists.items.add(playlist);
        // The new playlist is appended after any sort order, and size() - 1 is reported as its
        // row.
        view.showInsertedAt(playlists.size() - 1);
    }

    @Override
    public void sortByName() {
        // The sort covers the whole items list, the AllItem and header rows included, so where
        // they end up depends on the comparator; the view then redraws everything.
        Comparator<Item> comparator = VideoList::compareByTitle;
        Collections.sort(playlists.items, comparator);
        view.refreshView();
    }

    @Override
    public void sortByDate() {
        Comparator<Item> comparator = VideoList::compareByDate;
        Collections.sort(playlists.items, comparator);
        view.refreshView();
    }

    @Override
    public void highlightPlaylist(long playlistId) {
        Video mediaPlaylist = repository.getPlaylist(view.getContext(), playlistId);
        int position;
        // A playlist the repository cannot find, or a list not loaded yet, gives -1, which
        // highlightRow ignores; otherwise replaceVideo supplies the row.
        if(mediaPlaylist != null && playlists != null) {
            position = playlists.replaceVideo(mediaPlaylist);
        } else {
            position = -1;
        }

        disposables.add(Single.just(position)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError((Consumer<Throwable>) error -> view.showActionError(error))
                .subscribe((Consumer<Integer>) this::highlightRow));
    }

    @Override
    public void sortByTrackCount() {
        Comparator<Item> comparator = VideoList::compareByTrackCount;
        Collections.sort(playlists.items, comparator);
        view.refreshView();
    }

    @Override
    public void showPlaylistPosition(long playlistId) {
        // The deleted playlist leaves the list; its former position, or -1 when it was not listed,
        // goes on to scrollToRow.
        int position = playlists.removeVideoById(playlistId);

        disposables.add(Single.just(position).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnError((Consumer<Throwable>) error -> view.showActionError(error))
                .subscribe((Consumer<Integer>) this::scrollToRow));
    }

    public final void scrollToRow(Integer position) {
        // The position arrives boxed from the Single; negatives such as -1 from a miss are
        // dropped.
        if(position < 0)
            return;
        view.scrollToRow(position);
    }


    public final void highlightRow(Integer position) {
        if(position < 0)
            return;
        view.highlightRow(position);
    }

    @Override
    public void renamePlaylistAt(int position) {
        // Turns the row into its playlist and sends the playlist's current id and title to the
        // view.
        Video playlist = (Video) playlists.items.get(position);
        view.renamePlaylistView(playlist.id, playlist.title);
    }

    @Override
    public void playPlaylist(int position) {
        Video playlistItem = (Video)playlists.items.get(position);
        view.playPlaylist(playlistItem.id);
    }

    @Override
    public void onDestroy() {
        // After dispose, the CompositeDisposable disposes anything added to it at once, so chains
        // started later never deliver.
        u.a(() -> {
            // Clear rx
            disposables.dispose();
            disposables.clear();
        });
    }
}
