/*
 * List item with type code 5 holding a title; it never matches a query.
 */
package app.browse.model;

public class TitleItem extends Item {
    public String title;

    public TitleItem(String title) {
        this.title = title;
    }

    @Override
    public int getType() {
        return 5;
    }

    @Override
    public boolean matches(String query) {
        return false;
    }
}
