/*
 * Callback that hands one TrackList to its receiver.
 */
package app.data;

import app.media.library.TrackList;

public interface DataCallback {
    void accept(TrackList trackList);
}
