/*
 * Item with type code 3, holding a title and a style number; ItemList treats type 3 as its header.
 */
package app.browse.model;

public class SectionItem extends Item {
    public String title;
    public int style;
    public SectionItem(String title, int style) {
        this.title = title;
        this.style = style;
    }

    @Override
    public int getType() {
        return 3;
    }

    @Override
    public boolean matches(String query) {
        return true;
    }
}
