/*
 * Item with type code 2 that, through AllItem, matches every query.
 */
package app.browse.model;

public class ActionItem extends AllItem {
    @Override
    public int getType() { return 2; }

}
