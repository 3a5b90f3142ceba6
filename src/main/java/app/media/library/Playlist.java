/*
 * Playlist holds a playlist's id, name, entry list and tracks; the entries answer which track ids
 * it contains and how many entries it has.
 */
package app.media.library;

import app.browse.model.Item;

import java.util.ArrayList;
import java.util.List;

public class Playlist extends Item
{
    public long id = 0l;
    public String name = "";
    public List<PlaylistEntry> entries = new ArrayList<>();
    public TrackList tracks = new TrackList();

    public Playlist()
    {
    }

    @Override
    public boolean matches(String needle)
    {
        return false;
    }

    @Override
    public int getType()
    {
        return 4;
    }

    public boolean containsTrackId(Long trackId)
    {
        for (PlaylistEntry entry : entries) {
            // A linear scan that stops at the first entry whose track id equals the argument.
            if (entry.trackId.equals(trackId)) return true;
        }
        return false;
    }

    public int getEntryCount()
    {
        return entries.size();
    }

    public Playlist(long id, String name, TrackList tracks)
    {
        this.id = id;
        this.name = name;
        this.tracks = tracks;
        // The entry list starts empty whatever tracks are passed, and the given TrackList is
        // stored as it is.
        this.entries = new ArrayList<>();
    }
}
