/*
 * A list of albums that can find an album by its id, and that produces another empty AlbumList on
 * request.
 */
package app.media.library;

import app.browse.model.Item;
import app.browse.model.ItemList;

public class AlbumList extends ItemList
{
    @Override
    public ItemList newEmptyList()
    {
        return new AlbumList();
    }

    public int indexOfAlbum(Long albumId)
    {
        for (int i = 0, n = size(); i < n; i++) {
            Item item = getItem(i);
            if (!(item instanceof Album)) continue;
            // Non-album items are skipped; the first match's index is returned, or -1 when none
            // matches.
            if (!albumId.equals(((Album) item).getId())) continue;
            return i;
        }
        return -1;
    }
}
