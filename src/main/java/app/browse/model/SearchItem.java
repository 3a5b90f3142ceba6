/*
 * Item with type code 0 that keeps the query it was built with and matches any query.
 */
package app.browse.model;

public class SearchItem extends Item {
    public String query;

    public SearchItem(String viewCreatedQuery) {
        query = viewCreatedQuery;
    }

    @Override
    public int getType() {
        return 0;
    }

    @Override
    public boolean matches(String query) {
        return true;
    }
}
