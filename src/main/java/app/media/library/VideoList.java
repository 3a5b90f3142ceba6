/*
 * VideoList orders videos by title, duration, track number or id through static comparators, and
 * finds videos by id to replace or remove them.
 */
package app.media.library;

import app.browse.model.Item;
import app.browse.model.ItemList;

import java.util.ArrayList;
import java.util.List;

public class VideoList extends ItemList
{
    public static int compareByTitle(Item item1, Item item2)
    {
        // As in the other lists, a pair not both of type 4 compares as 0, and only a type-4 pair
        // is cast to Video.
        if (item1.getType() == 4 && item2.getType() == 4) {
            return ((Video)item1).title.compareToIgnoreCase(((Video)item2).title);
        }
        return 0;
    }

    public static int compareByDurationDesc(Item item1, Item item2)
    {
        if (item1.getType() == 4 && item2.getType() == 4) {
            return -((Video)item1).duration.compareTo(((Video)item2).duration);
        }
        return 0;
    }

    public static int compareByDuration(Item item1, Item item2)
    {
        if (item1.getType() == 4 && item2.getType() == 4) {
            return ((Video)item1).duration.compareTo(((Video)item2).duration);
        }
        return 0;
    }

    /**
     * Most tracks first.
     */
    public static int compareByTrackCount(Item item1, Item item2)
    {
        if (item1.getType() == 4 && item2.getType() == 4) {
            return -Integer.compare(((Video)item1).trackNumber, ((Video)item2).trackNumber);
        }
        return 0;
    }

    /**
     * Newest first; a playlist has no date of its own, and MediaStore ids grow as playlists are
     * created.
     */
    public static int compareByDate(Item item1, Item item2)
    {
        if (item1.getType() == 4 && item2.getType() == 4) {
            // Negating the id comparison sorts id 9 before id 5, so larger ids come first.
            return -Long.compare(((Video)item1).id, ((Video)item2).id);
        }
        return 0;
    }

    public List<Video> getVideos()
    {
        // Returns a new list holding only the Video items, in list order.
        List<Video> list = new ArrayList<>();
        for (int i = 0, n = size(); i < n; i++) {
            Item item = getItem(i);
            if (item instanceof Video) {
                list.add((Video) item);
            }
        }
        return list;
    }

    public int replaceVideo(Video newVideo)
    {
        for (int i = 0, m = size(); i < m; i++) {
            Item item = getItem(i);
            // Ids are compared as primitive longs; only the first video with the new video's id is
            // replaced, and its index is returned, or -1 when no video has that id.
            if (item instanceof Video && ((Video)item).id == newVideo.id) {
                items.set(i, newVideo);
                return i;
            }
        }
        return -1;
    }

    public int removeVideoById(long videoId)
    {
        for (int i = 0, m = size(); i < m; i++) {
            Item item = getItem(i);
            // Deletes the first video with that id and returns its former index, or -1; returning
            // at once keeps the cached size m from outrunning the shrunk list.
            if (item instanceof Video && ((Video)item).id == videoId) {
                items.remove(i);
                return i;
            }
        }
        return -1;
    }
}
