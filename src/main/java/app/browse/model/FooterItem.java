/*
 * List item with type code 11 that matches every query.
 */
package app.browse.model;

public class FooterItem extends Item {

    @Override
    public int getType() {
        return 11;
    }

    @Override
    public boolean matches(String query) {
        return true;
    }
}
