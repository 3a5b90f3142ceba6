/*
 * Video holds a video's id, title, track number and duration; it matches no search and prints as
 * its title.
 */
package app.media.library;

import app.browse.model.Duration;
import app.browse.model.Item;

import java.util.concurrent.TimeUnit;

public class Video extends Item
{
    public long id;
    public String title;
    public int trackNumber;
    public Duration duration;

    @Override
    public boolean matches(String needle)
    {
        return false;
    }

    public Video(Long id, String title, int trackNumber, Long durationMilli)
    {
        this.id = id;
        this.title = title;
        this.trackNumber = trackNumber;
        // Milliseconds are truncated to whole seconds, so 90500 ms becomes a 90 s Duration.
        duration = new Duration((int)TimeUnit.MILLISECONDS.toSeconds(durationMilli));
    }

    @Override
    public String toString()
    {
        return title;
    }

    @Override
    public int getType()
    {
        return 4;
    }
}
