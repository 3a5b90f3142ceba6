/*
 * Artist holds an artist's name, track count, year, id and duration, and matches a search needle
 * found anywhere in the name, ignoring case.
 */
package app.media.library;

import app.browse.model.Duration;
import app.browse.model.Item;

import java.util.regex.Pattern;

public class Artist extends Item
{
    public String name = "";
    public int trackCount = 0;
    public int year = 0;
    public long artistId = 0L;
    public Duration duration = new Duration();

    public Artist()
    {
    }

    /**
     * Needle is literal text, matched case-insensitively.
     */
    @Override
    public boolean matches(String needle)
    {
        return Pattern.compile(needle, Pattern.CASE_INSENSITIVE | Pattern.LITERAL).matcher(name).find();
    }

    @Override
    public int getType()
    {
        // Shares type 4 with the other library items, so the type-4 checks in the list comparators
        // treat it like them.
        return 4;
    }

    public Artist(String name, int trackCount, int year, long artistId, Duration duration)
    {
        this.name = name;
        this.trackCount = trackCount;
        this.year = year;
        this.artistId = artistId;
        this.duration = duration;
    }
}
