package com.altavik.marius.musicplayer.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.MediaMetadata;
import android.media.session.MediaController;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.media.session.PlaybackStateCompat;

import app.events.PlayEvent;
import app.media.library.Track;
import app.media.library.TrackList;

import java.io.File;
import java.time.Duration;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** The service plays local files through ShadowMediaPlayer, which runs the player's states. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundAudioServiceTest {
    @Rule public TemporaryFolder folder = new TemporaryFolder();

    private final ServiceController<BackgroundAudioService> controller =
            Robolectric.buildService(BackgroundAudioService.class);

    @After
    public void tearDown() {
        controller.destroy();
    }

    @Test
    public void playsAPlayEventSkipsBackAndGoesOnAtTheEndOfATrack() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        TrackList tracks = new TrackList();
        for (String title : new String[] {"first", "second"}) {
            File file = folder.newFile(title + ".mp3");
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context, Uri.fromFile(file)),
                    new ShadowMediaPlayer.MediaInfo(3000, 0));
            Track track = new Track();
            track.title = title;
            track.filePath = file.getPath();
            tracks.items.add(track);
        }
        BackgroundAudioService service = controller.create().get();
        // Robolectric's MediaController does not read the session's metadata back; the
        // notification reads it from there.
        shadowOf((MediaController) service.mediaSession.getController().getMediaController())
                .setMetadata(new MediaMetadata.Builder().putString(MediaMetadata.METADATA_KEY_TITLE, "first").build());

        EventBus.getDefault().post(new PlayEvent(0, tracks));

        assertTrue(service.mediaPlayer.isPlaying());
        assertEquals(PlaybackStateCompat.STATE_PLAYING,
                service.mediaSession.getController().getPlaybackState().getState());
        assertEquals(3, shadowOf(service).getLastForegroundNotification().actions.length);

        // At the first track, previous wraps to the last one.
        service.sessionCallback.onSkipToPrevious();
        assertEquals(1, service.queue.index);

        // At the end of the last track, playback goes on with the first one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        assertEquals(0, service.queue.index);
        assertTrue(service.mediaPlayer.isPlaying());
    }
}
