/*
 * Track carries one audio file's metadata and a checked flag, matches search needles against
 * title, artist and album, and can be written to and rebuilt from an Android Parcel. writeToParcel
 * and the Parcel constructor must keep the same field order, because the reader consumes values in
 * exactly the sequence they were written. compareTo reports only equal or not equal, and the copy
 * constructor gives a fresh unchecked duplicate, which TrackList.copy relies on.
 */
package app.media.library;

import android.os.Parcel;
import android.os.Parcelable;

import app.browse.model.Duration;
import app.browse.model.Item;

import java.util.regex.Pattern;

public class Track extends Item implements Parcelable
{
    public String displayName = "";
    public String title = "";
    public Long albumId;
    public String artist = "";
    public String album = "";
    public long dateAdded = 0L;
    public Long audioId = 0L;
    public String filePath = "";
    public Long playCount = 0L;
    public Duration duration = new Duration();

    /**
     * Selection state; it is written to a Parcel but left out of compareTo, and both the field and
     * copy constructors set it to false.
     */
    public boolean checked = false;

    public Track()
    {
    }

    @Override
    public boolean matches(String needle)
    {
        // The needle is matched as literal text, so characters like '(' in user text match
        // themselves.
        return Pattern.compile(needle, Pattern.CASE_INSENSITIVE | Pattern.LITERAL).matcher(title).find()
                || Pattern.compile(needle, Pattern.CASE_INSENSITIVE | Pattern.LITERAL).matcher(artist).find()
                || Pattern.compile(needle, Pattern.CASE_INSENSITIVE | Pattern.LITERAL).matcher(album).find();
    }

    @Override
    public String toString()
    {
        // Builds three labelled lines: the title, the display name, and the duration's own string
        // form.
        StringBuilder builder = new StringBuilder();

        String track_title = "Track title " + title + '\n';
        builder.append(track_title);

        String track_display_name = "Track display name " + displayName + '\n';
        builder.append(track_display_name);

        String track_duration = "Track duration " + duration + '\n';
        builder.append(track_duration);

        return builder.toString();
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(displayName);
        dest.writeString(title);
        // Nullable Long fields are written as a flag byte, 0 for null or 1 followed by the long,
        // so null survives the round trip; a null albumId writes just the 0.
        if (albumId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(albumId);
        }
        dest.writeString(artist);
        dest.writeString(album);
        dest.writeLong(dateAdded);
        if (audioId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(audioId);
        }
        dest.writeString(filePath);
        if (playCount == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(playCount);
        }
        // Duration is nested as its own Parcelable, and checked is packed into a byte as 1 or 0.
        dest.writeParcelable(duration, flags);
        dest.writeByte((byte) (checked ? 1 : 0));
    }

    @Override
    public int getType()
    {
        return 4;
    }

    @Override
    public int compareTo(Item item)
    {
        // Yields 0 only when every listed field matches and 1 otherwise, so it tests equality
        // rather than ordering; checked is not compared.
        if (item instanceof Track) {
            Track track = (Track) item;
            if (!displayName.equals(track.displayName)) return 1;
            if (!title.equals(track.title)) return 1;
            if (!albumId.equals(track.albumId)) return 1;
            if (!artist.equals(track.artist)) return 1;
            if (!album.equals(track.album)) return 1;
            if (dateAdded != track.dateAdded) return 1;
            if (!audioId.equals(track.audioId)) return 1;
            if (!filePath.equals(track.filePath)) return 1;
            if (!playCount.equals(track.playCount)) return 1;
            if (0 != duration.compareTo(track.duration)) return 1;
            return 0;
        }
        // Any non-Track item is reported as different.
        return 1;
    }

    public Track(String displayName, String title, Long albumId, String artist, String album, Long dateAdded, Long audioId, String filePath, Long playCount, Duration duration)
    {
        this.displayName = displayName;
        this.title = title;
        this.albumId = albumId;
        this.artist = artist;
        this.album = album;
        // The boxed dateAdded is unboxed into the primitive field.
        this.dateAdded = dateAdded;
        this.audioId = audioId;
        this.filePath = filePath;
        this.playCount = playCount;
        this.duration = duration;
        checked = false;
    }

    public Track(Track other)
    {
        displayName = other.displayName;
        title = other.title;
        albumId = other.albumId;
        artist = other.artist;
        album = other.album;
        dateAdded = other.dateAdded;
        audioId = other.audioId;
        filePath = other.filePath;
        playCount = other.playCount;
        // The copy shares the same Duration object and strings with the original, while checked
        // starts false.
        duration = other.duration;
        checked = false;
    }

    public Track(Parcel in)
    {
        displayName = in.readString();
        title = in.readString();
        // Reads mirror writeToParcel: a 0 flag byte means null, and no long follows it.
        if (in.readByte() == 0) {
            albumId = null;
        } else {
            albumId = in.readLong();
        }
        artist = in.readString();
        album = in.readString();
        dateAdded = in.readLong();
        if (in.readByte() == 0) {
            audioId = null;
        } else {
            audioId = in.readLong();
        }
        filePath = in.readString();
        if (in.readByte() == 0) {
            playCount = null;
        } else {
            playCount = in.readLong();
        }
        // The Duration class loader is passed so that its Parcelable creator can be found.
        duration = in.readParcelable(Duration.class.getClassLoader());
        checked = in.readByte() != 0;
    }

    /**
     * Android unparcels tracks through this CREATOR, which delegates to the Parcel constructor.
     */
    public static final Parcelable.Creator<Track> CREATOR = new Parcelable.Creator<Track>()
    {
        @Override
        public Track createFromParcel(Parcel in)
        {
            return new Track(in);
        }

        @Override
        public Track[] newArray(int size)
        {
            return new Track[size];
        }
    };
}
