/*
 * List item for the sort header row: it reports view type 10 and never matches a search query.
 */
package app.library.browser;

import app.browse.model.Item;

public class SortHeaderItem extends Item {
  @Override
  public boolean matches(String query) {
    return false;
  }

  @Override
  public int getType() {
    return 10;
  }
}
