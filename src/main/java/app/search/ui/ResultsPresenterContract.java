/*
 * Marker interface naming LibraryPresenterApi for the search results presenter.
 */
package app.search.ui;

import app.media.search.LibraryPresenterApi;

public interface ResultsPresenterContract extends LibraryPresenterApi {}
