/*
 * Marker interface naming LibraryView for the search presenter host role.
 */
package app.search.ui;

import app.media.search.LibraryView;

public interface SearchPresenterHost extends LibraryView {}
