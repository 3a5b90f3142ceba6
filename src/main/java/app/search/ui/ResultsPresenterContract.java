package app.search.ui;

import app.media.library2.LibraryPresenterApi;

/**
 * Library presenter API used by the search results.
 */
public interface ResultsPresenterContract extends LibraryPresenterApi {}
