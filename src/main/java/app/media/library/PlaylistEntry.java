/*
 * A playlist entry that refers to a track by id; it reports type 7 and matches no search.
 */
package app.media.library;

import app.browse.model.Item;

public class PlaylistEntry extends Item
{
    public Long trackId;

    @Override
    public boolean matches(String needle)
    {
        return false;
    }

    @Override
    public int getType()
    {
        return 7;
    }

    public PlaylistEntry(String unused, Long trackId)
    {
        this.trackId = trackId;
    }
}
