/*
 * Marker host contract that the song selection presenter reports back through.
 */
package app.search.results;

import app.media.search.LibraryHost;

public interface SongSelectionPresenterContract extends LibraryHost {

}
