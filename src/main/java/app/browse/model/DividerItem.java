/*
 * List item with type code 9 that never matches a query.
 */
package app.browse.model;

public class DividerItem extends Item {

    @Override
    public int getType() {
        return 9;
    }

    @Override
    public boolean matches(String query) {
        return false;
    }
}
