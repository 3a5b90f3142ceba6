/*
 * List item with type code 6 that carries a label, a duration held as a Long, and an optional
 * artist; it never matches a query.
 */
package app.browse.model;

import androidx.annotation.Nullable;

public class DurationItem extends Item {
    public String label;
    public Long duration;
    public String artist;

    public DurationItem(String label, long duration, @Nullable String artist) {
        this.label = label;
        this.duration = duration;
        this.artist = artist;
    }

    @Override
    public int getType() {
        return 6;
    }

    @Override
    public boolean matches(String query) {
        return false;
    }
}
