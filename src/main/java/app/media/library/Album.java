/*
 * Album holds an album's title, artist, id, track count and duration as public fields, and lets a
 * search needle select it when the needle appears in the title or the artist.
 */
package app.media.library;

import app.browse.model.Duration;
import app.browse.model.Item;

import java.util.regex.Pattern;

public class Album extends Item
{
    public String title = "";
    public String artist = "";
    public Long id = -1l;
    public int trackCount = 0;
    public Duration duration = new Duration();

    public Album()
    {
    }

    /**
     * Needle is literal text matched case-insensitively against title or artist.
     */
    @Override
    public boolean matches(String needle)
    {
        // Each field is tested with its own literal pattern, and the artist test runs only when
        // the title has no hit; the needle "a.b" matches only the text a.b, not "axb".
        return Pattern.compile(needle, Pattern.CASE_INSENSITIVE | Pattern.LITERAL).matcher(title).find()
                || Pattern.compile(needle, Pattern.CASE_INSENSITIVE | Pattern.LITERAL).matcher(artist).find();
    }

    public long getId()
    {
        return id;
    }

    @Override
    public int getType()
    {
        return 4;
    }

    public Album(String title, String artist, Long id, int trackCount, Duration duration)
    {
        this.title = title;
        this.artist = artist;
        this.id = id;
        this.trackCount = trackCount;
        this.duration = duration;
    }
}
