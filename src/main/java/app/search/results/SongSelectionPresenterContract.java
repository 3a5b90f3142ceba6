package app.search.results;

import app.media.library2.LibraryHost;

/**
 * Host contract for the selection presenter; it adds no members.
 */
public interface SongSelectionPresenterContract extends LibraryHost {

}
