/*
 * Sits between a display and a loader. Load requests go to the loader held in presenter. Loaded
 * lists go back to the display through a weak reference, which attachHost replaces.
 */
package app.album.presenter;

import android.os.Bundle;

import app.media.library.TrackList;
import app.queue.presenter.QueueViewPresenter;
import app.presenter.fragment.ViewAttachable;

import java.lang.ref.WeakReference;

public class ItemViewPresenter extends QueueViewPresenter
    implements ItemContract, ItemView {

    public ItemLoader presenter;
    public WeakReference<ItemDisplay> viewRef;

    public ItemViewPresenter(ItemDisplay view) {
        super(view);
        this.viewRef = new WeakReference<>(view);
    }

    @Override
    public void attachHost(ViewAttachable view) {
        super.attachHost(view);
        this.viewRef = new WeakReference<>((ItemDisplay)view);
    }

    @Override
    public void load(Bundle data) {
        // presenter must be assigned first, because no constructor here sets it.
        presenter.load(data);
    }

    public void showItem(TrackList album) {
        this.viewRef.get().showItem(album);
    }
}
