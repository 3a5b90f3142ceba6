/*
 * A list of artists that finds an artist by id, and that produces another empty ArtistList on
 * request.
 */
package app.media.library;

import app.browse.model.Item;
import app.browse.model.ItemList;

public class ArtistList extends ItemList
{
    @Override
    public ItemList newEmptyList()
    {
        return new ArtistList();
    }

    public int indexOfArtistId(long artistId)
    {
        for (int i = 0, n = size(); i < n; i++) {
            Item item = getItem(i);
            if (!(item instanceof Artist)) continue;
            // Ids are compared as primitive longs; the first matching index wins, and -1 means not
            // found.
            if (artistId != ((Artist) item).artistId) continue;
            return i;
        }
        return -1;
    }
}
