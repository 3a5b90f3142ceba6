package app.search.ui;

import app.media.library2.LibraryView;

/**
 * Library view as seen by the search results presenter.
 */
public interface SearchPresenterHost extends LibraryView {}
