/*
 * Search results presenter that adds nothing to MediaLibraryPresenter; it only passes the host and
 * repository to the superclass.
 */
package app.search.ui;

import app.media.search.MediaLibraryPresenter;
import app.media.store.MediaStoreRepository;

public class SearchResultsPresenterImpl extends MediaLibraryPresenter implements ResultsPresenterContract {

  public SearchResultsPresenterImpl(ResultsPresenterBase view, MediaStoreRepository repository) {
    super(view, repository);
  }
}
