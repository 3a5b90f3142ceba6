/*
 * A list of genres whose empty-list factory produces another GenreList.
 */
package app.media.library;

import app.browse.model.ItemList;

public class GenreList extends ItemList
{
    @Override
    public ItemList newEmptyList()
    {
        return new GenreList();
    }
}
