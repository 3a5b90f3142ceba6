/*
 * Marker interface that gives the LibraryHost type a name in the search package.
 */
package app.search.ui;

import app.media.search.LibraryHost;

public interface ResultsPresenterBase extends LibraryHost {}
