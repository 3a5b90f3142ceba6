/*
 * Presenter contract: a model host that can be asked to load the library.
 */
package app.media.search;

import app.browse.fragment.ModelHost;

public interface LibraryPresenterApi extends ModelHost {
  void load();
}
