/*
 * Presenter for the folder browser: it builds a FolderList from the device's music files, keeps it
 * as displayedItems, and answers sort, menu and track-change requests. Each change to what is
 * shown goes back through the screen, cast to LibraryViewBridge, which forwards it to the attached
 * view. Repository work runs before Single.just wraps its result, so only the delivery of that
 * result is scheduled onto the Android main thread; all subscriptions go into disposables.
 * loadFolders must have filled displayedItems before the sort, menu and setModel methods run,
 * since each of them reads it.
 */
package app.library.browser;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;

import app.browse.fragment.NoOpFragmentHost;
import app.browse.model.Item;
import app.browse.model.ItemList;
import app.browse.model.SearchItem;
import app.data.DataCallback;
import app.data.ItemCallback;
import app.media.library.Folder;
import app.media.library.FolderList;
import app.media.library.Track;
import app.media.store.MediaStoreRepository;
import app.presenter.fragment.BaseDelegate;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class LibraryPresenter extends NoOpFragmentHost implements PresenterActions {
  /**
   * Collects every Rx subscription the presenter makes.
   */
  public CompositeDisposable disposables;
  public MediaStoreRepository repository;
  public LibraryScreen screen;
  /**
   * The current list, header rows included; null until the first scan delivers a list, after which
   * loadFolders reuses it.
   */
  public FolderList displayedItems;

  /**
   * searchSongs is evaluated before Single.just wraps its result; the Single then delivers the
   * tracks to callback on the main thread, and an error goes to showLoadError.
   */
  public final void loadFolderTracks(String folderpath, DataCallback callback) {
    this.disposables.add(Single.just(this.repository.searchSongs(
              ((BaseDelegate) this.screen).getContext(), folderpath))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(callback::accept, this::showLoadError));
  }

  /**
   * The list is stored first, so later sorts and clicks index the same rows the view is about to
   * show.
   */
  public final void displayItems(FolderList list) {
    this.displayedItems = list;
    LibraryViewBridge view = (LibraryViewBridge) this.screen;
    d.g.b.b.l.u.a(() -> view.showItems(list));
  }

  /**
   * The throwable itself is dropped; the user sees only a fixed message.
   */
  public final void showLoadError(Throwable t) {
    ((LibraryViewBridge) this.screen).showMessageAsync(2131755093);
  }

  public final void showScanError(Throwable t) {
    ((LibraryViewBridge) this.screen).showMessageAsync(2131755090);
  }

  /**
   * Each sort sets selectedIndex to a code, sorts items in place with one FolderList comparator,
   * then refreshes size - 1 rows starting at position 1. With 6 rows, positions 1 to 5 are redrawn
   * and row 0 is not. Here the code is 0 and the comparator is compareByName; code 0 is also what
   * enables the adapter's fast-scroll letters.
   */
  @Override
  public void sortByName() {
    d.g.b.b.l.u.a(() -> {
      FolderList items = this.displayedItems;
      items.selectedIndex = 0;
      Comparator<Item> comparator = FolderList::compareByName;
      Collections.sort(items.items, comparator);
      ((LibraryViewBridge) this.screen).notifyRangeChanged(1, this.displayedItems.size() - 1);
    });
  }

  /**
   * Sets code 3 and orders by compareByDurationDesc, with the same refresh range as sortByName.
   */
  @Override
  public void sortByArtist() {
    d.g.b.b.l.u.a(() -> {
      FolderList items = this.displayedItems;
      items.selectedIndex = 3;
      Comparator<Item> comparator = FolderList::compareByDurationDesc;
      Collections.sort(items.items, comparator);
      ((LibraryViewBridge) this.screen).notifyRangeChanged(1, this.displayedItems.size() - 1);
    });
  }

  /**
   * Sets code 2 and orders by compareByNameDesc.
   */
  @Override
  public void sortByDate() {
    d.g.b.b.l.u.a(() -> {
      FolderList items = this.displayedItems;
      items.selectedIndex = 2;
      Comparator<Item> comparator = FolderList::compareByNameDesc;
      Collections.sort(items.items, comparator);
      ((LibraryViewBridge) this.screen).notifyRangeChanged(1, this.displayedItems.size() - 1);
    });
  }

  /**
   * Sets code 1 and orders by compareByTrackCountDesc.
   */
  @Override
  public void sortBySize() {
    d.g.b.b.l.u.a(() -> {
      FolderList items = this.displayedItems;
      items.selectedIndex = 1;
      Comparator<Item> comparator = FolderList::compareByTrackCountDesc;
      Collections.sort(items.items, comparator);
      ((LibraryViewBridge) this.screen).notifyRangeChanged(1, this.displayedItems.size() - 1);
    });
  }

  /**
   * Sets code 4 and orders by compareByDuration.
   */
  @Override
  public void sortByPlayCount() {
    d.g.b.b.l.u.a(() -> {
      FolderList items = this.displayedItems;
      items.selectedIndex = 4;
      Comparator<Item> comparator = FolderList::compareByDuration;
      Collections.sort(items.items, comparator);
      ((LibraryViewBridge) this.screen).notifyRangeChanged(1, this.displayedItems.size() - 1);
    });
  }

  /**
   * Loads the tracks of the folder at position and passes them to showFolderDetails; a non-folder
   * row at that position throws ClassCastException.
   */
  @Override
  public void removeItem(int position) {
    d.g.b.b.l.u.a(() -> loadFolderTracks(((Folder) this.displayedItems.items.get(position)).path, tracks -> {
      LibraryViewBridge view = (LibraryViewBridge) this.screen;
      d.g.b.b.l.u.a(() -> view.showFolderDetails(tracks));
    }));
  }

  /**
   * The folder is read before loading, so its name can be passed to showAddedToPlaylist along with
   * the loaded tracks.
   */
  @Override
  public void addToPlaylist(int position) {
    d.g.b.b.l.u.a(() -> {
      Folder folder = (Folder) this.displayedItems.items.get(position);
      loadFolderTracks(folder.path, tracks -> {
        String folderName = folder.name;
        LibraryViewBridge view = (LibraryViewBridge) this.screen;
        d.g.b.b.l.u.a(() -> view.showAddedToPlaylist(tracks, folderName));
      });
    });
  }

  /**
   * Hands the folder itself, not its tracks, to showTrack.
   */
  @Override
  public void playItem(int position) {
    d.g.b.b.l.u.a(() -> {
      Folder folder = (Folder) this.displayedItems.items.get(position);
      LibraryViewBridge view = (LibraryViewBridge) this.screen;
      d.g.b.b.l.u.a(() -> view.showTrack(folder));
    });
  }

  @Override
  public void loadFolders() {
    FolderList items = this.displayedItems;
    if (items != null) {
      this.displayedItems = items;
      LibraryViewBridge view = (LibraryViewBridge) this.screen;
      d.g.b.b.l.u.a(() -> view.showItems(items));
      return;
    }
    CompositeDisposable disposables = this.disposables;
    MediaStoreRepository repository = this.repository;
    Context context = ((BaseDelegate) this.screen).getContext();
    ContentResolver contentResolver = context.getContentResolver();
    // Matches rows whose MediaStore is_music column equals 1 and reads only the _data file path.
    String[] selectionArgs = {"1"};
    FolderList result = new FolderList();
    ArrayList<String> seenPaths = new ArrayList<>();
    // Collect the parent folder of every music file once.
    try (Cursor cursor = contentResolver.query(repository.audioUri, new String[]{"_data"}, "is_music=?", selectionArgs, null)) {
      if (cursor != null && cursor.moveToFirst()) {
        do {
          String data = cursor.getString(cursor.getColumnIndex("_data"));
          // The parent directory is everything before the last slash, so "/sdcard/Music/a.mp3"
          // gives "/sdcard/Music".
          String folderPath = data.substring(0, data.lastIndexOf('/'));
          // seenPaths makes sure each directory is looked up only once, even when it holds many
          // files.
          if (!seenPaths.contains(folderPath)) {
            seenPaths.add(folderPath);
            // Folders whose repository track count is zero are left out of the list.
            if (repository.getFolder(context, folderPath).trackCount > 0) {
              Folder folder = repository.getFolder(context, folderPath);
              result.items.add(folder);
            }
          }
        } while (cursor.moveToNext());
      }
    } catch (Exception ex) {
      // Any exception ends the scan; the folders gathered before it are still sorted and shown
      // below.
      ex.printStackTrace();
    }
    // The sort header and the titled header go in at the front, then the whole list, headers
    // included, is sorted by name with selectedIndex 0, matching what sortByName sets.
    SortHeaderItem sortHeader = new SortHeaderItem();
    result.items.add(0, sortHeader);
    SearchItem header = new SearchItem("Folders");
    result.items.add(1, header);
    result.selectedIndex = 0;
    Comparator<Item> comparator = FolderList::compareByName;
    Collections.sort(result.items, comparator);
    // The scan has already run at this point; the Single only delivers result to displayItems on
    // the main thread, or to showScanError.
    disposables.add(Single.just(result)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(this::displayItems, this::showScanError));
  }

  /**
   * When a track changes, refreshes each folder row whose path occurs in the track's file path.
   */
  @Override
  public void setModel(Track track) {
    d.g.b.b.l.u.a(() -> {
      ItemList list = this.displayedItems;
      String trackPath = track.filePath;
      ArrayList<Integer> positions = new ArrayList<>();
      int size = list.size();
      for (int i = 0; i < size; i++) {
        // This is a substring match: a track at "/m/rock/a.mp3" matches both "/m/rock" and "/m",
        // so enclosing folders are refreshed too.
        if (list.getItem(i) instanceof Folder && trackPath.contains(((Folder) list.getItem(i)).path)) {
          positions.add(Integer.valueOf(i));
        }
      }
      if (positions.isEmpty()) {
        return;
      }
      for (Integer position : positions) {
        // The path is read now, before any callback can remove rows and shift the collected
        // positions.
        String folderPath = ((Folder) this.displayedItems.getItem(position.intValue())).path;
        ItemCallback callback = item -> {
          Folder folder = (Folder) item;
          // The row is found again by its path, as an earlier callback may have removed a row
          // above; -1 means the row is already gone.
          int index = this.displayedItems.items.indexOf(folder);
          if (index == -1) return;
          // A folder that still holds tracks replaces its row in place; an emptied folder is
          // removed from items and from the view at the same index, which keeps the list and the
          // adapter aligned.
          if (folder.trackCount > 0) {
            this.displayedItems.items.set(index, folder);
            LibraryViewBridge view = (LibraryViewBridge) this.screen;
            d.g.b.b.l.u.a(() -> view.updateItemView(index));
          } else {
            this.displayedItems.items.remove(index);
            LibraryViewBridge view = (LibraryViewBridge) this.screen;
            d.g.b.b.l.u.a(() -> view.removeItemView(index));
          }
        };
        CompositeDisposable disposables = this.disposables;
        // getFolder runs immediately; the fresh Folder reaches the callback on the main thread,
        // and failures are only printed through ErrorLogger.
        Single<Folder> observable = Single.just(this.repository.getFolder(((BaseDelegate) this.screen).getContext(), folderPath))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        disposables.add(observable.subscribe((Consumer<Folder>) callback::accept, new ErrorLogger(this)));
      }
    });
  }

  /**
   * Creates the subscription container; displayedItems stays null until a load completes.
   */
  public LibraryPresenter(LibraryScreen screen, MediaStoreRepository repository) {
    super(screen);
    this.screen = screen;
    this.repository = repository;
    this.disposables = new CompositeDisposable();
  }
}
