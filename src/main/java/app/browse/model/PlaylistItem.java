/*
 * List item with type code 8 holding a name, a path and the caller's own track id list, not a
 * copy; it never matches a query.
 */
package app.browse.model;

import java.util.ArrayList;

public class PlaylistItem extends Item {
    public String name;
    public String path;
    public ArrayList<Long> trackIds;

    public PlaylistItem(String name, String path, ArrayList<Long> trackIds) {
        this.name = name;
        this.path = path;
        this.trackIds = trackIds;
    }

    @Override
    public int getType() {
        return 8;
    }

    @Override
    public boolean matches(String query) {
        return false;
    }
}
