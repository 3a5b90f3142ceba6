/*
 * List item with type code 1 that matches every query string.
 */
package app.browse.model;

public class AllItem extends Item {
    @Override
    public int getType() { return 1; }

    @Override
    public boolean matches(String query) {
        return true;
    }
}
