/*
 * Holds a time span split into hours, minutes and seconds, built from a raw second count or a
 * Parcel. totalSeconds() drives both ordering and the normalising constructor. formatShort() joins
 * the hoursText() and minutesText() pieces, while toString() gives a clock form. writeToParcel and
 * the Parcel constructor must keep the same order: seconds, minutes, hours.
 */
package app.browse.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.util.Locale;

public class Duration implements Comparable<Duration>, Parcelable {
    public int seconds;
    public int minutes;
    public int hours;
    public Duration() {
        seconds = 0;
        minutes = 0;
        hours = 0;
    }
    public int totalSeconds() {
        return hours * 3600 + minutes * 60 + seconds;
    }
    public String formatShort() {
        // Both parts are empty only when hours and minutes are 0, so this yields "0 min " and
        // drops the seconds; 45 seconds shows as "0 min ".
        if (hoursText().isEmpty() && minutesText().isEmpty()) {
            return minutes + " min ";
        }
        return hoursText() + minutesText();
    }
    public final String hoursText() {
        if (hours == 0) {
            return "";
        } else if (hours == 1) {
            return hours + " hr ";
        } else {
            return hours + " hrs ";
        }
    }

    public final String minutesText() {
        if (minutes == 0) {
            return "";
        } else if (minutes == 1) {
            return minutes + " min ";
        } else {
            return minutes + " mins ";
        }
    }


    @NonNull
    @Override
    public String toString(){
        // The hours field is shown only when positive: 3725 seconds gives "01:02:05" and 125 gives
        // "02:05".
        return ((hours > 0) ? twoDigits(hours)+":" : "") +
                twoDigits(minutes) + ":" +
                twoDigits(seconds);
    }

    /*********** Parcelable ***********/
    public static final Creator<Duration> CREATOR = new Creator<Duration>() {
        @Override public Duration createFromParcel(Parcel in) {
            return new Duration(in);
        }

        @Override public Duration[] newArray(int size) {
            return new Duration[size];
        }
    };
    @Override public int describeContents() { return 0; } @Override public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(seconds);
        parcel.writeInt(minutes);
        parcel.writeInt(hours);
    }
    public Duration(Parcel parcel) {
        seconds = parcel.readInt();
        minutes = parcel.readInt();
        hours = parcel.readInt();
    }
    public final String twoDigits(int i) {
        return String.format(Locale.getDefault(), "%02d", i);
    }

    @Override
    public int compareTo(@NonNull Duration o) {
        // Compares by total seconds, so 1 hr and 60 min count as equal.
        return Integer.compare(this.totalSeconds(), o.totalSeconds());
    }

    public Duration(int seconds) {
        this.seconds = seconds;
        this.minutes = 0;
        this.hours = 0;

        // Splits the raw count, e.g. 3725 becomes 1 hr, 2 min, 5 s.
        int totalSec = totalSeconds();
        this.hours   = totalSec / 3600;
        this.minutes = (totalSec % 3600) / 60;
        this.seconds = totalSec % 60;
    }
}
