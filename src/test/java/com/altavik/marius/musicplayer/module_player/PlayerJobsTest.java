/*
 * Drives the player page and the playback service together under Robolectric. Each test starts
 * from a browse activity holding three playable tracks, Alpha, Bravo and Charlie, and from the
 * running service and player fragment taken in setUp. It then acts through a view click, the
 * notification, a media-button intent or an audio-focus callback. After each action the main
 * looper is idled so the work the service and fragment post has run, and the checks read the
 * service's MediaPlayer and queue alongside the player's views.
 */
package com.altavik.marius.musicplayer.module_player;

import static com.altavik.marius.musicplayer.module_browse.core.StartRunner.clickTrackRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.SeekBar;

import androidx.media.session.MediaButtonReceiver;

import com.altavik.marius.musicplayer.R;
import com.altavik.marius.musicplayer.audio.BackgroundAudioService;
import com.altavik.marius.musicplayer.module_browse.core.BrowseActivity;
import com.altavik.marius.musicplayer.module_browse.core.ShadowSessionHost;
import com.altavik.marius.musicplayer.module_browse.core.StartRunner;


import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The player page and the playback service, as the program joins them: a track played from the
 * Tracks tab, then the player's buttons, the notification, media buttons and audio focus.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp",
        shadows = {ShadowSessionHost.class, ShadowSessionHost.Controller.class, ShadowSessionHost.Controls.class})
public class PlayerJobsTest {
    // Gives each test a fresh temporary directory, whose root goes to the start runner and which
    // JUnit deletes after the test.
    @Rule public TemporaryFolder folder = new TemporaryFolder();

    // The Robolectric application, used to reach system services and, through its shadow, the
    // record of started services.
    private final Application app = RuntimeEnvironment.getApplication();
    private BrowseActivity activity;
    private BackgroundAudioService service;
    private PlayerFragment player;

    @Before
    public void setUp() throws Exception {
        // Rows on the Tracks tab follow this order: the tests below play row 1 to get Alpha and
        // row 2 to get Bravo.
        activity = StartRunner.startPlayable(folder.getRoot(), "Alpha", "Bravo", "Charlie");
        service = StartRunner.service.get();
        // The cast throws ClassCastException if the fragment at index 0 is not the PlayerFragment.
        player = (PlayerFragment) activity.getNowPlayingFragment(0);
    }

    @After
    public void tearDown() {
        // A test that has already stopped the runner sets activity to null, so stop is not called
        // a second time.
        if (activity != null) StartRunner.stop();
    }

    // Clicks and then runs everything queued on the main looper, so the service's response and the
    // view changes are done before the caller asserts.
    private void click(int id) {
        player.getView().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String title() {
        return player.trackNameTv.getText().toString();
    }

    @Test
    public void aTrackPlayedFromTheTracksTabShowsOnThePlayer() {
        // Row 2 is Bravo; the artist line joins artist and album with " | ", and the cover is
        // compared pixel by pixel with the app's placeholder drawable.
        clickTrackRow(activity, 2);

        assertTrue(service.mediaPlayer.isPlaying());
        assertEquals("Bravo", title());
        assertEquals("Artist 1 | Album", player.artistNameTv.getText().toString());
        assertTrue(((BitmapDrawable) player.squareImageView.getDrawable()).getBitmap()
                .sameAs(BitmapFactory.decodeResource(activity.getResources(), R.drawable.undraw_camera_reel_drqt)));
        // While playing, the pause button shows and the play button is gone; the next test checks
        // that pausing swaps them.
        assertEquals(View.VISIBLE, player.pauseBtn.getVisibility());
        assertEquals(View.GONE, player.playBtn.getVisibility());
    }

    @Test
    public void pauseAndPlayButtons() {
        clickTrackRow(activity, 1);

        click(R.id.pauseBtn);
        assertFalse(service.mediaPlayer.isPlaying());
        assertEquals(View.VISIBLE, player.playBtn.getVisibility());

        click(R.id.play);
        assertTrue(service.mediaPlayer.isPlaying());
        assertEquals(View.VISIBLE, player.pauseBtn.getVisibility());
    }

    @Test
    public void previousFromTheFirstTrackWrapsToTheLastAndNextComesBack() {
        clickTrackRow(activity, 1);

        // From Alpha, the first of three, previous wraps to Charlie, and next from the last wraps
        // back to Alpha.
        click(R.id.previous);
        assertEquals("Charlie", title());
        click(R.id.next_btn);
        assertEquals("Alpha", title());
        assertTrue(service.mediaPlayer.isPlaying());
    }

    /** Lets the position the service posts every second from its own thread reach the player. */
    private void awaitCurrentTime(String time) throws InterruptedException {
        // Polls at most 150 times, 20 ms apart, for about 3 seconds, idling the main looper each
        // time so a posted position is applied; on timeout it returns quietly and the assertion
        // after it reports the failure.
        for (int i = 0; i < 150 && !time.equals(player.seekcarCurrentDurationTv.getText().toString()); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void progressTimesAndSeek() throws Exception {
        clickTrackRow(activity, 2);
        awaitCurrentTime("00:00");
        // Bravo lasts two minutes: the total reads 02:00 and the bar's max is 120, so the bar
        // counts whole seconds.
        assertEquals("02:00", player.seekcarTotalDurationTv.getText().toString());
        assertEquals(120, player.mSeekBar.getMax());

        SeekBar bar = player.mSeekBar;
        // Simulates a user drag: touch start, then progress 30 with fromUser true, which must move
        // playback to 30 seconds.
        shadowOf(bar).getOnSeekBarChangeListener().onStartTrackingTouch(bar);
        shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, 30, true);
        awaitCurrentTime("00:30");

        // 30 000 ms divided by 1000 gives 30; the combined label joins current and total time as
        // 00:30/02:00.
        assertEquals(30, service.mediaPlayer.getCurrentPosition() / 1000);
        assertEquals(30, bar.getProgress());
        assertEquals("00:30", player.seekcarCurrentDurationTv.getText().toString());
        assertEquals("00:30/02:00", player.seekBarProgress.getText().toString());
    }

    @Test
    public void repeatReplaysTheTrackAtItsEnd() {
        clickTrackRow(activity, 1);

        click(R.id.repeat_btn);
        // The repeat icon is tinted with the repeat_activated colour in SRC_IN mode once repeat is
        // on.
        assertEquals(new PorterDuffColorFilter(activity.getColor(R.color.repeat_activated), PorterDuff.Mode.SRC_IN),
                player.repeatIcon.getColorFilter());

        // 61 seconds of looper time pass the end of the first track; with repeat on, the queue
        // index stays 0 and playback restarts instead of moving on to Bravo.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals(0, service.queue.index);
        assertTrue(service.mediaPlayer.isPlaying());
    }

    @Test
    public void theEndOfATrackGoesOnToTheNext() {
        clickTrackRow(activity, 1);

        // Without repeat, the same 61 seconds move on to Bravo, which keeps playing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("Bravo", title());
        assertTrue(service.mediaPlayer.isPlaying());
    }

    @Test
    public void shuffleAndPlayPlaysTheShuffledQueueFromItsFirstTrack() {
        clickTrackRow(activity, 2);

        // The titles are compared as sets because the shuffled order varies; the shown title must
        // match the queue's current track at index 0.
        click(R.id.main_play_btn_layout);
        assertEquals(0, service.queue.index);
        assertEquals(new HashSet<>(Arrays.asList("Alpha", "Bravo", "Charlie")),
                new HashSet<>(StartRunner.trackTitles(service.queue.tracks)));
        assertEquals(service.queue.currentTrack().title, title());
        assertTrue(service.mediaPlayer.isPlaying());
    }

    @Test
    public void theNotificationShowsTheTrackAndItsButtonsReachTheService() throws Exception {
        clickTrackRow(activity, 1);
        // The shadow keeps the last notification passed to startForeground; the sends below show
        // its three actions: index 2 next, index 0 previous, index 1 pause.
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertEquals("Alpha", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals(3, notification.actions.length);

        // Each PendingIntent is sent and the looper idled, so the service has acted before the
        // title or player state is read.
        notification.actions[2].actionIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Bravo", title());
        notification.actions[0].actionIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Alpha", title());
        notification.actions[1].actionIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(service.mediaPlayer.isPlaying());
    }

    @Test
    public void aMediaButtonReachesTheService() {
        clickTrackRow(activity, 1);
        // Forgets services started so far, so getNextStartedService below returns the intent the
        // receiver starts.
        shadowOf(app).clearStartedServices();

        // The system hands the button to the manifest's receiver, which starts the service with it.
        new MediaButtonReceiver().onReceive(app, new Intent(Intent.ACTION_MEDIA_BUTTON)
                .putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_NEXT)));
        // Delivers that intent to the running service as onStartCommand with flags 0 and start id
        // 1; KEYCODE_MEDIA_NEXT moves from Alpha to Bravo.
        StartRunner.service.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Bravo", title());
    }

    @Test
    public void stoppingTheServiceReleasesItsPlayer() {
        clickTrackRow(activity, 1);
        // Keeps a reference to the player so its state can still be read after the service has
        // stopped.
        MediaPlayer mediaPlayer = service.mediaPlayer;

        StartRunner.stop();
        // Clearing activity makes tearDown skip a second stop.
        activity = null;

        // END is the shadow's state after release() has been called on the player.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(mediaPlayer).getState());
    }

    @Test
    public void losingAudioFocusPauses() {
        clickTrackRow(activity, 1);

        // Takes the listener from the service's last focus request and reports a permanent loss,
        // as the system does when another app takes focus.
        shadowOf(app.getSystemService(AudioManager.class)).getLastAudioFocusRequest().listener
                .onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS);
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(service.mediaPlayer.isPlaying());
        assertEquals(View.VISIBLE, player.playBtn.getVisibility());
    }
}
