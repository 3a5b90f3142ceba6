/*
 * TrackList keeps tracks with a sort order, compares whole lists for equality, and supplies static
 * comparators by artist, title, album, play count and duration. Its bulk helpers copy the list,
 * collect distinct album ids, total the duration, remove by audio id, and turn the tracks into
 * ContentValues rows carrying audio_id and play_order. Helpers that check instanceof skip
 * non-Track items.
 */
package app.media.library;

import android.content.ContentValues;

import app.browse.model.Duration;
import app.browse.model.Item;
import app.browse.model.ItemList;

import java.util.ArrayList;

public class TrackList extends ItemList implements Comparable<TrackList>
{
    /**
     * Nothing in this class reads the value, and copy() gives the new list the default 2 rather
     * than this list's value.
     */
    public int sortOrder = 2;

    @Override
    public int compareTo(TrackList list)
    {
        boolean equal = false;
        try {
            int[] listSize = {size(), list.size()};
            // Lists of different sizes stay unequal; lists of the same size are compared position
            // by position, so [a,b] against [b,a] gives 1.
            if (listSize[0] == listSize[1]) {
                boolean allEqual = true;
                for (int i = 0; i < listSize[0]; i++) {
                    // A non-Track item at either position throws ClassCastException, which the
                    // catch turns into 1.
                    if (((Track)getItem(i)).compareTo((Track)list.getItem(i)) != 0) {
                        allEqual = false;
                        break;
                    }
                }
                equal = allEqual;
            }
        } catch (Exception e) {
            // any failure counts as unequal
        }
        return equal ? 0 : 1;
    }

    @Override
    public ItemList newEmptyList()
    {
        return new TrackList();
    }

    public static int compareByArtist(Item item1, Item item2)
    {
        // Each comparator casts only when both items report type 4 and otherwise returns 0,
        // treating the pair as equal; the Desc variants negate the ascending result.
        if (item1.getType() == 4 && item2.getType() == 4) {
            return ((Track)item1).artist.compareToIgnoreCase(((Track)item2).artist);
        }
        return 0;
    }

    public static int compareByTitle(Item item1, Item item2)
    {
        if (item1.getType() == 4 && item2.getType() == 4) {
            return ((Track)item1).title.compareToIgnoreCase(((Track)item2).title);
        }
        return 0;
    }

    public static int compareByPlayCountDesc(Item item1, Item item2)
    {
        if (item1.getType() == 4 && item2.getType() == 4) {
            return -((Track)item1).playCount.compareTo(((Track)item2).playCount);
        }
        return 0;
    }

    public static int compareByDurationDesc(Item item1, Item item2)
    {
        if (item1.getType() == 4 && item2.getType() == 4) {
            return -((Track)item1).duration.compareTo(((Track)item2).duration);
        }
        return 0;
    }

    public static int compareByDuration(Item item1, Item item2)
    {
        if (item1.getType() == 4 && item2.getType() == 4) {
            return ((Track)item1).duration.compareTo(((Track)item2).duration);
        }
        return 0;
    }

    public static int compareByTitleDesc(Item item1, Item item2)
    {
        if (item1.getType() == 4 && item2.getType() == 4) {
            return -((Track)item1).title.compareToIgnoreCase(((Track)item2).title);
        }
        return 0;
    }

    public static int compareByAlbum(Item item1, Item item2)
    {
        if (item1.getType() == 4 && item2.getType() == 4) {
            int result = ((Track)item1).album.compareToIgnoreCase(((Track)item2).album);
            // The album decides first; only tracks on the same album, say both on "Blue", fall
            // back to title order.
            if (result != 0) return result;
            return ((Track)item1).title.compareToIgnoreCase(((Track)item2).title);
        }
        return 0;
    }

    public TrackList copy()
    {
        TrackList newList = new TrackList();
        // Only Track items are copied, each through the copy constructor, so the new list holds
        // fresh objects with checked cleared.
        for (int i = 0, n = size(); i < n; i++) {
            Item item = getItem(i);
            if (item instanceof Track) {
                Track copy = new Track((Track) item);
                newList.items.add(copy);
            }
        }
        return newList;
    }

    public ArrayList<Long> getAlbumIds()
    {
        ArrayList<Long> albumIds = new ArrayList<>();
        for (int i = 0, n = size(); i < n; i++) {
            Item item = getItem(i);
            if (item instanceof Track) {
                // Each album id is collected once, in first-seen order; ids 3, 5, 3 give [3, 5].
                long albumId = ((Track) item).albumId;
                if (!albumIds.contains(albumId)) {
                    albumIds.add(albumId);
                }
            }
        }
        return albumIds;
    }

    public Duration getTotalDuration()
    {
        int duration = 0;
        for (int i = 0, n = size(); i < n; i++) {
            Item item = getItem(i);
            if (item instanceof Track) {
                // Seconds are summed in an int: tracks of 125 s and 60 s give Duration(185).
                duration += ((Track) item).duration.totalSeconds();
            }
        }
        return new Duration(duration);
    }

    public int removeByAudioId(Long audioId)
    {
        for (int i = 0, n = size(); i < n; i++) {
            Item item = getItem(i);
            // Removes only the first matching track and returns at once, so the cached size n is
            // not used after the list shrinks.
            if (item instanceof Track && ((Track)item).audioId.equals(audioId)) {
                items.remove(i);
                return i;
            }
        }
        return -1;
    }

    // Play orders continue after firstOrder, one per track.
    public ContentValues[] toContentValues(int firstOrder)
    {
        ContentValues[] values = new ContentValues[countTypeFour()];
        for (int n = 0, i = 0, m = size(); i < m; i++) {
            Item item = getItem(i);
            // n advances only for tracks, so the rows stay contiguous even when other items sit
            // between them.
            if (item instanceof Track) {
                Track track = (Track) item;
                values[n] = new ContentValues();
                values[n].put("audio_id", track.audioId);
                // Pre-increment makes the first row firstOrder + 1: with firstOrder 10 and three
                // tracks, the orders are 11, 12 and 13.
                values[n].put("play_order", ++firstOrder);
                ++n;
            }
        }
        return values;
    }
}
