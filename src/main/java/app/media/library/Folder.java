/*
 * Folder describes a directory by name, path, track count and duration; equality and hashing use
 * only the path, and folders never match a search.
 */
package app.media.library;

import app.browse.model.Duration;
import app.browse.model.Item;

import java.util.Objects;

public class Folder extends Item
{
    public String name = "";
    public String path = "";
    public int trackCount = 0;
    public Duration duration = new Duration();

    public Folder()
    {
    }

    @Override
    public boolean equals(Object o)
    {
        if (!(o instanceof Folder)) {
            return false;
        }
        if (o == this) {
            return true;
        }
        // Two folders with the same path are equal even when their names or counts differ, which
        // keeps equals consistent with the path-based hashCode below.
        return path.equals(((Folder)o).path);
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(path);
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

    public Folder(String name, String path, int trackCount, Duration duration)
    {
        this.name = name;
        this.path = path;
        this.trackCount = trackCount;
        this.duration = duration;
    }
}
