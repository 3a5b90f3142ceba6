/*
 * A list of folders with a selection index and static comparators that order folders by name,
 * track count or duration, ascending or descending.
 */
package app.media.library;

import app.browse.model.Item;
import app.browse.model.ItemList;

public class FolderList extends ItemList
{
    @Override
    public ItemList newEmptyList()
    {
        return null;
    }

    public int selectedIndex = -1;

    public static int compareByName(Item item1, Item item2)
    {
        // Items are cast to Folder only when both report type 4; any other pair compares as 0,
        // that is, as equal.
        if (item1.getType() == 4 && item2.getType() == 4) {
            return ((Folder)item1).name.compareToIgnoreCase(((Folder)item2).name);
        }
        return 0;
    }

    public static int compareByTrackCountDesc(Item item1, Item item2)
    {
        if (item1.getType() == 4 && item2.getType() == 4) {
            // Negating the ascending result puts the larger count first, so a folder with 12
            // tracks sorts before one with 3.
            return -Integer.valueOf(((Folder)item1).trackCount).compareTo(((Folder)item2).trackCount);
        }
        return 0;
    }

    public static int compareByNameDesc(Item item1, Item item2)
    {
        if (item1.getType() == 4 && item2.getType() == 4) {
            // Negating the case-insensitive comparison reverses it, so "b" sorts before "A".
            return -((Folder)item1).name.compareToIgnoreCase(((Folder)item2).name);
        }
        return 0;
    }

    public static int compareByDurationDesc(Item item1, Item item2)
    {
        if (item1.getType() == 4 && item2.getType() == 4) {
            return -((Folder)item1).duration.compareTo(((Folder)item2).duration);
        }
        return 0;
    }

    public static int compareByDuration(Item item1, Item item2)
    {
        if (item1.getType() == 4 && item2.getType() == 4) {
            return ((Folder)item1).duration.compareTo(((Folder)item2).duration);
        }
        return 0;
    }
}
