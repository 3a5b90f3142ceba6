/*
 * Bridges the album list view and its presenter: row actions from the view reach the presenter,
 * and the presenter's results reach the view through getView. The view is held by a weak
 * reference, replaced in attachHost, so it can be garbage collected; once it is, getView throws
 * NullPointerException. The presenter field is not set here and must be assigned before any action
 * method runs.
 */
package app.ui.album;

import android.os.Bundle;

import java.lang.ref.WeakReference;

import app.browse.fragment.BaseSnackbarFragment;
import app.media.library.AlbumList;
import app.media.library.TrackList;
import app.presenter.fragment.ViewAttachable;

public class AlbumListBridge
        extends BaseSnackbarFragment
        implements AlbumListActions, AlbumListNavigator {
    public AlbumListPresenter presenter;
    public WeakReference<AlbumListView> viewRef2;

    public AlbumListBridge(AlbumListView hostView) {
        super(hostView);
        viewRef2 = new WeakReference<>(hostView);
    }

    /**
     * throw null raises a NullPointerException, which onBackPressed catches.
     */
    public final AlbumListView getView() {
        if (viewRef2.get() == null) {
            throw null;
        }
        return viewRef2.get();
    }

    @Override
    public void attachHost(ViewAttachable newView) {
        super.attachHost(newView);
        viewRef2 = new WeakReference<>((AlbumListView) newView);
    }


    @Override
    public boolean onBackPressed() {
        try {
            int selectedItemCount = getView().getSelectedCount();
            // Only a count other than 0 and -1 clears the selection and consumes back; e.g. 3
            // selected calls setSelection(0) and returns true.
            if (selectedItemCount != 0 && selectedItemCount != -1) {
                getView().setSelection(0);
                return true;
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        return false;
    }


    public void updateItem(int index) {
        getView().updateItem(index);
    }

    public void removeItem(int index) {
        getView().removeItem(index);
    }

    public void playAlbumSongs(TrackList result, String message) {
        getView().playAlbumSongs(result, message);
    }

    @Override
    public void loadAlbums() {
        this.presenter.loadAlbums();
    }

    @Override
    public void playAlbum(int position) {
        // getAdapterPosition yields -1 (RecyclerView.NO_POSITION) for an unbound row; negative
        // positions never reach the presenter, here and in enqueueAlbum and openAlbum.
        if (position < 0) {
            return;
        }
        this.presenter.playAlbum(position);
    }

    @Override
    public void enqueueAlbum(int position) {
        if (position < 0) {
            return;
        }
        this.presenter.enqueueAlbum(position);
    }

    public void enqueueAlbumSongs(TrackList trackList, String message) {
        getView().enqueueAlbumSongs(trackList, message);
    }

    public void showAlbums(AlbumList albums) {
        getView().showAlbums(albums);
    }

    @Override
    public void openAlbum(int position) {
        if (position < 0) {
            return;
        }

        this.presenter.openAlbum(position);
    }

    public void openAlbumDetail(Bundle bundle) {
        getView().openAlbumDetail(bundle);
    }
}
