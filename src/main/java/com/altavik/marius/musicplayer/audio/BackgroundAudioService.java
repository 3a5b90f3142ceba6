/*
 * Runs music playback as an Android media browser service, with a MediaPlayer, a
 * MediaSessionCompat, a foreground media notification and a PlaybackQueue. Play requests arrive as
 * EventBus events or session callbacks and go through playTrack. playTrack packs the track's
 * metadata into a Bundle and calls sessionCallback.onPlayFromUri directly, which prepares the
 * player, loads embedded album art, publishes session metadata and state, promotes the service to
 * the foreground and starts a once-per-second position ticker. Notification buttons send
 * broadcasts to receivers that forward to the session's transport controls, so they end up in the
 * same sessionCallback. onCreate must run first because it creates queue, mediaPlayer and
 * mediaSession; onDestroy releases them and sets mediaPlayer to null.
 */
package com.altavik.marius.musicplayer.audio;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.os.SystemClock;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.media.MediaBrowserServiceCompat;
import androidx.media.session.MediaButtonReceiver;

import com.bugsnag.android.Bugsnag;
import com.altavik.marius.musicplayer.R;
import com.altavik.marius.musicplayer.module_browse.core.BrowseActivity;

import d.g.b.b.l.u;
import app.browse.model.Duration;
import app.media.library.Track;
import app.media.library.TrackList;
import app.events.PlaybackStateEvent;
import app.events.PlaybackToggleEvent;
import app.events.SeekEvent;
import app.events.ShowPlayerEvent;
import app.events.StopEvent;
import app.events.TrackTimeEvent;
import app.events.PlayEvent;
import app.events.RemoveTrackEvent;
import com.app.media.core.playback.PlaybackController;
import com.app.media.core.playback.PlaybackQueue;
import app.queue.QueueSelectedEvent;
import app.queue.QueueUpdateEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.ThreadMode;

/**
 * onCreate passes the service itself to PlaybackQueue, and it is the completion, error and
 * audio-focus listener for its own player, so those callbacks all reach the methods below.
 */
public class BackgroundAudioService extends MediaBrowserServiceCompat implements MediaPlayer.OnCompletionListener, AudioManager.OnAudioFocusChangeListener, MediaPlayer.OnErrorListener, PlaybackController {

    /**
     * Log tag used by leaveBreadcrumb.
     */
    public static final String tag = BackgroundAudioService.class.getSimpleName();

    /**
     * Created in onCreate. Holds the track list, the current index and the repeat flag, which the
     * event handlers and session callbacks all read and change.
     */
    public PlaybackQueue queue;

    // Periodically publishes the playback position
    public ScheduledExecutorService executor;
    /**
     * The executor and this task are either both null (no ticker) or both set. stopPositionUpdates
     * resets both so the next startPositionUpdates builds a fresh executor, since one that has
     * been shut down accepts no new tasks.
     */
    public Runnable positionUpdateTask;


    // MediaSession
    public MediaSessionCompat mediaSession;

    /**
     * Created in onCreate and set to null in onDestroy; isPlayerReleased reports that null state.
     */
    public MediaPlayer mediaPlayer;


    @Override
    public int getCurrentPosition() {
        // Reads mediaPlayer without a null check, so callers such as postPlaybackPosition check
        // for null before calling it.
        return mediaPlayer.getCurrentPosition();
    }

    /**
     * Builds the notification from the session metadata, so it must run after onPlayFromUri has
     * called setMetadata. Id 5 is the same id that ensureForeground and
     * stopForegroundFlagKeepNotification use, so each of them replaces one notification rather
     * than adding another.
     */
    public static void promoteToForeground(BackgroundAudioService service) {
        NotificationCompat.Builder notification = service.buildNotification();
        notification.setOngoing(true);
        notification.setAutoCancel(false);
        int id = 5;
        service.startForeground(id, notification.build());
    }

    /**
     * stopForeground(false) leaves the notification on screen. Re-posting it under id 5 as not
     * ongoing and auto-cancel lets the user swipe it away while paused. A swipe fires the delete
     * intent, which broadcasts STOP_SERVICE to stopReceiver.
     */
    private void stopForegroundFlagKeepNotification(NotificationCompat.Builder notification) {
        notification.setOngoing(false);
        notification.setAutoCancel(true);
        stopForeground(false);
        leaveBreadcrumb("StopForegound");
        int id = 5;
        NotificationManagerCompat.from(this).notify(id, notification.build());
    }

    /**
     * Precondition: the session must already hold metadata. controller.getMetadata() is
     * dereferenced straight away to get the title, subtitle and description.
     */
    public NotificationCompat.Builder buildNotification() {
        String channelId = getResources().getString(R.string.notification_channel_id);

        createNotificationChannel(channelId);


        // The middle action follows the live player state. Called from onPause after pause(), it
        // therefore shows the play icon and label.
        boolean isPlaying = mediaPlayer != null && mediaPlayer.isPlaying();
        String playPauseLabel = getString(isPlaying ? R.string.action_pause : R.string.action_play);
        int playPauseIcon = isPlaying ? R.drawable.baseline_pause_24 : R.drawable.baseline_play_arrow_24;

        MediaControllerCompat controller = mediaSession.getController();
        MediaMetadataCompat mediaMetadata = controller.getMetadata();
        MediaDescriptionCompat description = mediaMetadata.getDescription();

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, channelId);
        builder.setContentTitle(description.getTitle())
                .setContentText(description.getSubtitle())
                .setSubText(description.getDescription())
                .setLargeIcon(description.getIconBitmap())
                .setContentIntent(controller.getSessionActivity());

        // The action string must match the IntentFilter that stopReceiver is registered with in
        // onCreate.
        PendingIntent deletePendingIntent = PendingIntent.getBroadcast(this, 0, new Intent("com.example.musicplayer.STOP_SERVICE"), 0);
        builder.setDeleteIntent(deletePendingIntent);


        Intent intent = new Intent(this, BrowseActivity.class);
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        PendingIntent contentPendingIntent = PendingIntent.getActivity(this, 0, intent, 0);
        // This replaces the session-activity content intent set above, so tapping the notification
        // opens BrowseActivity as a launcher start.
        builder.setContentIntent(contentPendingIntent);


        // Previous button
        PendingIntent prevPendingIntent = PendingIntent.getBroadcast(this, 0, new Intent("com.example.musicplayer.SKIP_PREVIOUS"), 0);
        // All three action PendingIntents use request code 0. They stay distinct because their
        // Intent actions differ, and the action is part of PendingIntent matching.
        builder.addAction(new NotificationCompat.Action(R.drawable.baseline_skip_previous_24, getString(R.string.action_previous), prevPendingIntent));
        // Play button
        PendingIntent playPausePendingIntent = PendingIntent.getBroadcast(this, 0, new Intent("com.example.musicplayer.PLAY_PAUSE"), 0);
        builder.addAction(new NotificationCompat.Action(playPauseIcon, playPauseLabel, playPausePendingIntent));
        // Next button
        PendingIntent nextPendingIntent = PendingIntent.getBroadcast(this, 0, new Intent("com.example.musicplayer.SKIP_NEXT"), 0);
        builder.addAction(new NotificationCompat.Action(R.drawable.baseline_skip_next_24, getString(R.string.action_next), nextPendingIntent));

        // Has effect only below Android O. From O on, the channel's IMPORTANCE_LOW set in
        // createNotificationChannel decides.
        builder.setPriority(NotificationCompat.PRIORITY_HIGH);

        builder.setSmallIcon(R.drawable.ic_stat_file_music);

        // Overrides the description's icon bitmap set above with the album art that onPlayFromUri
        // stored (embedded picture or fallback drawable).
        builder.setLargeIcon(mediaSession.getController().getMetadata().getBitmap(MediaMetadataCompat.METADATA_KEY_ALBUM_ART));


        // Take advantage of MediaStyle features
        androidx.media.app.NotificationCompat.MediaStyle style = new androidx.media.app.NotificationCompat.MediaStyle()
                .setShowActionsInCompactView(0, 1, 2)
                .setMediaSession(mediaSession.getSessionToken());
        // Compact view indices 0, 1 and 2 are previous, play/pause and next, in the order the
        // actions were added. The cancel button sends ACTION_STOP through MediaButtonReceiver,
        // which reaches sessionCallback.onStop.
        style.setCancelButtonIntent(MediaButtonReceiver.buildMediaButtonPendingIntent(this, PlaybackStateCompat.ACTION_STOP));
        builder.setStyle(style);
        return builder;
    }



    /**
     * On Android O and later, puts the service in the foreground with a blank placeholder under id
     * 5. A placeholder is used because buildNotification needs session metadata, which may not
     * exist yet. promoteToForeground later replaces it under the same id. Below O this does
     * nothing.
     */
    public void ensureForeground() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            leaveBreadcrumb("forceForeground");
            String channelId = getResources().getString(R.string.notification_channel_id);
            createNotificationChannel(channelId);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this, channelId);
            builder.setContentTitle("");
            builder.setContentText("");
            Notification notification = builder.build();
            startForeground(5, notification);

        }
    }


    /** Returns the media root, for this package only.
     */
    @Override
    public BrowserRoot onGetRoot(String clientPackageName, int clientUid, Bundle rootHints) {

        // A null root refuses the browse connection, so only clients in this app's own package can
        // connect.
        if(TextUtils.equals(clientPackageName, getPackageName())) {
            // No other packages should have access to our content or service
            return new BrowserRoot("__ROOT__", null);
        }

        return null;
    }

    @Override
    public void onLoadChildren(String parentId, Result<List<MediaBrowserCompat.MediaItem>> result) {
        // Sends null, so no browsable children are offered for any parent id.
        result.sendResult(null);
    }

    /**
     * Uses the stream-based focus request with the service as the listener, so later focus changes
     * arrive in onAudioFocusChange. Returns true only for AUDIOFOCUS_REQUEST_GRANTED; the callers
     * throw on false.
     */
    public static boolean requestAudioFocus(BackgroundAudioService service) {
        //Request audio focus for playback, this registers the afChangeListener
        AudioManager audioManager = Objects.requireNonNull((AudioManager) service.getSystemService(Context.AUDIO_SERVICE));
        int result = audioManager.requestAudioFocus(service, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);

        return result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }

    /**
     * Stops the position ticker first, so no time events for the old track are posted while the
     * new one is prepared. A null track or a missing file throws inside u.a before any player
     * call.
     */
    public void playTrack(final Track track) {
        u.a(() -> {
            stopPositionUpdates();

            File audioFile = new File(Objects.requireNonNull(track).filePath);
            if(!audioFile.exists())
                throw new FileNotFoundException();
            Uri uri = Uri.fromFile(audioFile);

            PlaybackQueue queue = this.queue;
            int currentTrackIndex = queue.index;
            int totalNumberTracks = queue.tracks.size();

            Bundle bundle = new Bundle();
            bundle.putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE, track.title);
            bundle.putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE, track.album);
            // Combined line for the notification sub text; for artist "A" and album "B" it reads
            // "A | B".
            bundle.putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_DESCRIPTION, track.artist + " | " + track.album);
            bundle.putString(MediaMetadataCompat.METADATA_KEY_ALBUM_ARTIST, track.artist);
            bundle.putString(MediaMetadataCompat.METADATA_KEY_ALBUM, track.album);
            bundle.putString(MediaMetadataCompat.METADATA_KEY_ARTIST, track.artist);
            bundle.putString(MediaMetadataCompat.METADATA_KEY_TITLE, track.title);
            bundle.putString("path", track.filePath);
            // The queue index is stored unchanged, so the first track in the queue gets track
            // number 0.
            bundle.putLong(MediaMetadataCompat.METADATA_KEY_TRACK_NUMBER, currentTrackIndex);
            bundle.putLong(MediaMetadataCompat.METADATA_KEY_NUM_TRACKS, totalNumberTracks);
            // The session callback's onPlayFromUri does the player work, called directly so it
            // runs wherever transport controls do not reach it. It reads back these bundle keys,
            // and "path" is used there to load embedded art.
            sessionCallback.onPlayFromUri(uri, bundle);
        });
    }

    @Override
    public boolean isPlaying() {
        return mediaPlayer.isPlaying();
    }

    @Override
    public boolean isPlayerReleased() {
        return mediaPlayer == null;
    }

    public void createNotificationChannel(String channelId) {
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager = Objects.requireNonNull(manager);
            CharSequence name = getResources().getString(R.string.notification_channel);
            String description = name.toString();
            int importance = NotificationManager.IMPORTANCE_LOW;
            NotificationChannel mChannel = new NotificationChannel(channelId, name, importance);
            mChannel.setDescription(description);
            manager.createNotificationChannel(mChannel);
        }
    }

    @Override
    public void onAudioFocusChange(int focusState) {
        //Invoked when the audio focus of the system is updated.
        switch (focusState) {
            // Undoes the duck below by returning both channels to full volume.
            case AudioManager.AUDIOFOCUS_GAIN:
                // Restore full volume
                u.a(() -> mediaPlayer.setVolume(1.0f, 1.0f));
                break;

            // Both permanent and transient loss pause through the transport controls, not the
            // player, so onPause also updates the session state, the ticker and the notification.
            case AudioManager.AUDIOFOCUS_LOSS:
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                // Lost focus: pause playback
                if (mediaPlayer != null && mediaPlayer.isPlaying())
                    u.a(() -> mediaSession.getController().getTransportControls().pause());

                break;

            // Ducks to 30% on both channels; regaining focus restores 1.0.
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                // Lower the volume while another app briefly holds focus
                u.a(() -> mediaPlayer.setVolume(0.3f, 0.3f));
                break;
        }
    }

    /**
     * With repeat on, the same track is played again from the current index; with it off,
     * nextTrack decides the next track. Either way playback restarts through playTrack and the
     * full onPlayFromUri path.
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        //Invoked when playback of a media source has completed.
        u.a(() -> {
            final PlaybackQueue queue = this.queue;
            // If set, replay the current track instead of advancing
            Track t;
            if (queue.repeat) {
                queue.validate();
                t = queue.currentTrack();
            } else
                t = queue.nextTrack();

            playTrack(t);
        });
    }

    /**
     * Registered for ACTION_AUDIO_BECOMING_NOISY, for example when headphones are unplugged, and
     * pauses only if the player exists and is playing.
     */
    private class NoisyAudioStreamReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (mediaPlayer == null) return;
            if (mediaPlayer.isPlaying())
                u.a(() -> mediaSession.getController().getTransportControls().pause());
        }
    }

    /**
     * Each receiver field is registered in onCreate and unregistered in onDestroy. A receiver
     * added in one place must be added to the other, or unregisterReceiver will fail or the
     * receiver will leak.
     */
    public BroadcastReceiver noisyReceiver = new NoisyAudioStreamReceiver();

    /**
     * Fed by the notification's delete intent; stopping goes through sessionCallback.onStop.
     */
    public BroadcastReceiver stopReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            u.a(() -> mediaSession.getController().getTransportControls().stop());
        }
    };
    public BroadcastReceiver skipPreviousReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            u.a(() -> mediaSession.getController().getTransportControls().skipToPrevious());
        }
    };
    public BroadcastReceiver skipNextReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            u.a(() -> mediaSession.getController().getTransportControls().skipToNext());
        }
    };
    /**
     * Toggles on the player's live state rather than on the session playback state.
     */
    public BroadcastReceiver playPauseReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            u.a(() -> {
                boolean isPlaying = (mediaPlayer != null && mediaPlayer.isPlaying());
                if (isPlaying) {
                    mediaSession.getController().getTransportControls().pause();
                } else {
                    mediaSession.getController().getTransportControls().play();
                }
            });
        }
    };

    @Override
    public void onCreate() {
        // The queue is created before EventBus registration so that an event delivered right after
        // registering finds a non-null queue.
        super.onCreate();
        leaveBreadcrumb("onCreate");
        queue = new PlaybackQueue(this);
        EventBus.getDefault().register(this);

        mediaPlayer = new MediaPlayer();
        // Holds a partial wake lock while playing, so the CPU keeps running with the screen off;
        // this needs the WAKE_LOCK permission.
        mediaPlayer.setWakeMode(getApplicationContext(), PowerManager.PARTIAL_WAKE_LOCK);
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

        mediaPlayer.setVolume(1.0f, 1.0f);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);

        // Create a MediaSessionCompat
        ComponentName receiver = new ComponentName(getApplicationContext(), MediaButtonReceiver.class);
        // The callback is attached before setSessionToken exposes the session. sessionCallback is
        // a field initializer, so it already exists here.
        mediaSession = new MediaSessionCompat(getApplicationContext(), "Tag", receiver, null);
        mediaSession.setCallback(sessionCallback);
        mediaSession.setFlags(MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS |
                MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS);

        //Set mediaSession's MediaButtonReceiver
        Intent mediaButtonIntent = new Intent(Intent.ACTION_MEDIA_BUTTON);
        mediaButtonIntent.setClass(this, MediaButtonReceiver.class);
        // Hardware media-button events delivered to MediaButtonReceiver come back to this session
        // and are turned into sessionCallback calls by handleIntent in onStartCommand.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, mediaButtonIntent, 0);
        mediaSession.setMediaButtonReceiver(pendingIntent);
        // MediaBrowserServiceCompat needs the session token set before clients can finish
        // connecting.
        setSessionToken(mediaSession.getSessionToken());

        registerReceiver(noisyReceiver, new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        // These action strings must stay identical to the ones in buildNotification's
        // PendingIntents.
        registerReceiver(stopReceiver, new IntentFilter("com.example.musicplayer.STOP_SERVICE"));
        registerReceiver(skipPreviousReceiver, new IntentFilter("com.example.musicplayer.SKIP_PREVIOUS"));
        registerReceiver(skipNextReceiver, new IntentFilter("com.example.musicplayer.SKIP_NEXT"));
        registerReceiver(playPauseReceiver, new IntentFilter("com.example.musicplayer.PLAY_PAUSE"));
    }

    @Override
    public void onDestroy() {
        // EventBus is unregistered and the ticker stopped before the player is released, so
        // neither a main-thread event nor a ticker run touches a released player.
        super.onDestroy();
        ((AudioManager) Objects.requireNonNull(getSystemService(Context.AUDIO_SERVICE))).abandonAudioFocus(this);

        unregisterReceiver(noisyReceiver);
        unregisterReceiver(stopReceiver);
        unregisterReceiver(skipPreviousReceiver);
        unregisterReceiver(skipNextReceiver);
        unregisterReceiver(playPauseReceiver);

        EventBus.getDefault().unregister(this);

        stopPositionUpdates();

        mediaPlayer.release();
        // After this, isPlayerReleased returns true and the null checks in the receivers and
        // handlers take effect.
        mediaPlayer = null;
        mediaSession.release();

        // true removes the notification, unlike the pause path, which keeps it.
        stopForeground(true);
        leaveBreadcrumb("onDestroy | stopForeground");
    }

    /**
     * Returning false tells MediaPlayer the error was not handled, so it then calls onCompletion,
     * which moves on through the queue after the StopEvent is posted.
     */
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        EventBus.getDefault().post(new StopEvent());
        return false;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        leaveBreadcrumb("onStartCommand");
        // Goes foreground before anything else, then lets handleIntent turn a media-button intent
        // into the matching sessionCallback call.
        ensureForeground();
        MediaButtonReceiver.handleIntent(mediaSession, intent);
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        // Checks the session's published state, not the player. A null state means
        // updatePlaybackState was never called, and the service stops then as well.
        u.a(()-> {
            // Stop the service unless music is playing

            PlaybackStateCompat state = mediaSession.getController().getPlaybackState();
            if (state == null || state.getState() != PlaybackStateCompat.STATE_PLAYING) {
                stopPlaybackService();
            }
        });
    }

    /**
     * Stops this same service, which leads to onDestroy. An exception is only printed.
     */
    public void stopPlaybackService() {
        try {
            leaveBreadcrumb("stopService");
            stopService(new Intent(this, BackgroundAudioService.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles transport controls and media buttons. playTrack also calls onPlayFromUri directly.
     */
    public MediaSessionCompat.Callback sessionCallback = new MediaSessionCompat.Callback() {
        @Override
        public void onPlayFromUri(Uri uri, Bundle extras) {
            u.a(()-> {
                PlaybackQueue queue = BackgroundAudioService.this.queue;
                // Loads the track only when the queue reports the player as not active and not
                // finished; in any other case playback is stopped instead.
                if (!queue.isPlayerActive() && !queue.isFinished()) {
                    if(!requestAudioFocus(BackgroundAudioService.this))
                        throw new Exception();

                    if (mediaPlayer != null && mediaPlayer.isPlaying())
                        mediaPlayer.stop();
                    // reset returns the player to its idle state, which setDataSource requires.
                    // prepare blocks the calling thread until the source is ready.
                    mediaPlayer.reset();
                    mediaPlayer.setDataSource(getApplicationContext(), uri);
                    // The order reset, setDataSource, prepare, start follows MediaPlayer's state
                    // rules, and prepare runs on the calling thread.
                    mediaPlayer.prepare();
                    mediaSession.setActive(true);
                    mediaPlayer.start();

                    // Art is read from the file path under the "path" key that playTrack put in
                    // the extras, not from the URI.
                    String path = extras.getString("path");
                    MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
                    mediaMetadataRetriever.setDataSource(path);
                    byte[] bytes = mediaMetadataRetriever.getEmbeddedPicture();
                    mediaMetadataRetriever.release();
                    Bitmap largeIcon;
                    // Tracks with no embedded picture get a bundled drawable, so ALBUM_ART is
                    // never left unset.
                    if(bytes == null)
                        largeIcon = BitmapFactory.decodeResource(getResources(), R.drawable.undraw_camera_reel_drqt);
                    else
                        largeIcon = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                    MediaMetadataCompat.Builder builder = new MediaMetadataCompat.Builder();
                    builder.putBitmap(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON, BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher));
                    builder.putBitmap(MediaMetadataCompat.METADATA_KEY_ALBUM_ART, largeIcon);
                    builder.putBitmap(MediaMetadataCompat.METADATA_KEY_ART, largeIcon);
                    builder.putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE, extras.getString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE));
                    builder.putString(MediaMetadataCompat.METADATA_KEY_TITLE, extras.getString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE));
                    builder.putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE, extras.getString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE));
                    builder.putString(MediaMetadataCompat.METADATA_KEY_ALBUM_ARTIST, extras.getString(MediaMetadataCompat.METADATA_KEY_ALBUM_ARTIST));
                    builder.putString(MediaMetadataCompat.METADATA_KEY_ALBUM, extras.getString(MediaMetadataCompat.METADATA_KEY_ALBUM));
                    builder.putString(MediaMetadataCompat.METADATA_KEY_ARTIST, extras.getString(MediaMetadataCompat.METADATA_KEY_ARTIST));
                    builder.putString(MediaMetadataCompat.METADATA_KEY_TITLE, extras.getString(MediaMetadataCompat.METADATA_KEY_TITLE));
                    builder.putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_DESCRIPTION, extras.getString(MediaMetadataCompat.METADATA_KEY_DISPLAY_DESCRIPTION));
                    builder.putLong(MediaMetadataCompat.METADATA_KEY_TRACK_NUMBER, extras.getLong(MediaMetadataCompat.METADATA_KEY_TRACK_NUMBER));
                    builder.putLong(MediaMetadataCompat.METADATA_KEY_NUM_TRACKS, extras.getLong(MediaMetadataCompat.METADATA_KEY_NUM_TRACKS));
                    // Custom key; stores 0 when there is no player.
                    builder.putLong("session_id", mediaPlayer == null?0: mediaPlayer.getAudioSessionId() );
                    // Custom key; holds the current track's audioId, or -1 when it cannot be read.
                    builder.putLong("current_track", getCurrentTrackId());

                    // Metadata is set before promoteToForeground because buildNotification reads
                    // it back from the session controller.
                    mediaSession.setMetadata(builder.build());
                    updatePlaybackState(PlaybackStateCompat.STATE_PLAYING);
                    promoteToForeground(BackgroundAudioService.this);
                    startPositionUpdates(BackgroundAudioService.this);

                } else {
                    BackgroundAudioService.this.stopPlayback();
                }
            });
        }
        // Left empty, so prepare-from-URI requests do nothing.
        @Override
        public void onPrepareFromUri(Uri uri, Bundle extras) {


        }

        // Any exception, such as a failure reading the current track, becomes -1.
        private long getCurrentTrackId() {
            try {
                return queue.currentTrack().audioId;
            } catch (Exception e) { return -1;}
        }

        // Resumes the source already loaded into the player and does not reset or reload it. It
        // uses the same queue check and focus request as onPlayFromUri.
        @Override
        public void onPlay() {
            u.a(()-> {
                final PlaybackQueue queue = BackgroundAudioService.this.queue;
                if (!queue.isPlayerActive() && !queue.isFinished()) {
                    if (!requestAudioFocus(BackgroundAudioService.this))
                        throw new Exception();

                    mediaSession.setActive(true);
                    mediaPlayer.start();
                    updatePlaybackState(PlaybackStateCompat.STATE_PLAYING);
                    startPositionUpdates(BackgroundAudioService.this);
                    promoteToForeground(BackgroundAudioService.this);
                } else {
                    BackgroundAudioService.this.stopPlayback();
                }
            });
        }

        @Override
        public void onSkipToNext() {
            // Next-track selection is left to the queue, and loading goes through playTrack.
            u.a(() -> playTrack(queue.nextTrack()));
        }

        /**
         * Restarts the current track if it is playing and past its first two seconds,
         * otherwise moves to the previous track, wrapping around to the last one
         */
        @Override
        public void onSkipToPrevious() {
            u.a(() -> {
                BackgroundAudioService service = BackgroundAudioService.this;
                final PlaybackQueue queue = service.queue;
                queue.validate();

                boolean isPlaying = !queue.controller.isPlayerReleased() && queue.controller.isPlaying();
                boolean restartCurrentTrack = isPlaying && queue.controller.getCurrentPosition() >= TimeUnit.SECONDS.toMillis(2);


                // Example: with 5 tracks, not restarting and index 0, next becomes 5 and then 4,
                // the last track. At index 3 it becomes 2. If playing at 2500 ms, the index stays
                // the same and the track restarts.
                int next = queue.index;
                if (!restartCurrentTrack) {
                    if (next <= 0)
                        next = queue.tracks.size();
                    next--;
                }
                queue.index = next;
                service.playTrack(queue.currentTrack());
            });
        }

        @Override
        public void onStop() {
            // Unlike the other callbacks, this one does not run through u.a, so a failure here is
            // thrown, not reported.
            BackgroundAudioService service = BackgroundAudioService.this;
            // Differs from stopPlayback only in that no StopEvent is posted. Stopping the service
            // then leads to onDestroy.
            if (service.mediaPlayer != null && service.mediaPlayer.isPlaying()) {
                service.mediaPlayer.stop();
            }

            service.updatePlaybackState(PlaybackStateCompat.STATE_STOPPED);
            service.stopPositionUpdates();
            BackgroundAudioService.this.stopPlaybackService();
        }

        // When the queue check passes but the player is not playing, nothing happens. After
        // pausing, the service leaves the foreground and keeps a notification the user can swipe
        // away.
        @Override
        public void onPause() {
            PlaybackQueue queue = BackgroundAudioService.this.queue;
            if (!queue.isPlayerActive() && !queue.isFinished()) {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                    BackgroundAudioService.this.updatePlaybackState(PlaybackStateCompat.STATE_PAUSED);
                    stopPositionUpdates();
                    stopForegroundFlagKeepNotification(buildNotification());
                }
            } else {
                BackgroundAudioService.this.stopPlayback();
            }
        }
    };

    /**
     * Posts StopEvent before stopping, so subscribers hear about it before the service shuts down.
     * The queue reaches this through its controller.
     */
    @Override
    public void stopPlayback() {
        EventBus.getDefault().post(new StopEvent());

        BackgroundAudioService service = this;
        if (service.mediaPlayer != null && service.mediaPlayer.isPlaying()) {
            service.mediaPlayer.stop();
        }

        service.updatePlaybackState(PlaybackStateCompat.STATE_STOPPED);
        service.stopPositionUpdates();
        BackgroundAudioService.this.stopPlaybackService();
    }

    /**
     * shutdownNow cancels every scheduled run and interrupts one in progress. Does nothing when no
     * ticker is running.
     */
    public void stopPositionUpdates() {
        if (executor != null) {
            executor.shutdownNow();
            executor = null;
            positionUpdateTask = null;
        }
    }

    /**
     * Offers PAUSE while playing and PLAY otherwise, plus a fixed set of other actions. The
     * position is reported as unknown with speed 0, so clients get the time from TrackTimeEvent,
     * not from the session.
     */
    public void updatePlaybackState(int state) {
        long actions = (state == PlaybackStateCompat.STATE_PLAYING)?  PlaybackStateCompat.ACTION_PAUSE: PlaybackStateCompat.ACTION_PLAY;
        actions |= PlaybackStateCompat.ACTION_STOP;
        actions |= PlaybackStateCompat.ACTION_PLAY_PAUSE;
        actions |= PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS;
        actions |= PlaybackStateCompat.ACTION_SKIP_TO_NEXT;
        actions |= PlaybackStateCompat.ACTION_FAST_FORWARD;
        actions |= PlaybackStateCompat.ACTION_SET_SHUFFLE_MODE;
        PlaybackStateCompat stateBuilder = new PlaybackStateCompat.Builder()
                .setState(state, PlaybackStateCompat.PLAYBACK_POSITION_UNKNOWN, 0, SystemClock.elapsedRealtime())
                .setActions(actions)
                .build();
        mediaSession.setPlaybackState(stateBuilder);
    }

    /**
     * Runs on the executor thread and posts from there. Milliseconds are cut down to whole
     * seconds, so 61999 ms becomes 61 s.
     */
    public void postPlaybackPosition() {
        if (mediaPlayer == null) return;
        int current = getCurrentPosition();
        int duration = mediaPlayer.getDuration();
        Duration position = new Duration((int) TimeUnit.MILLISECONDS.toSeconds(current));
        Duration length = new Duration((int) TimeUnit.MILLISECONDS.toSeconds(duration));
        TrackTimeEvent event = new TrackTimeEvent(position, length);
        EventBus.getDefault().post(event);
    }

    /**
     * Reuses an existing executor and task, but every call schedules the task again at 1000 ms
     * intervals, first run without delay. stopPositionUpdates is what cancels all of those
     * schedules.
     */
    public static void startPositionUpdates(BackgroundAudioService service) {
        if (service.executor == null)
            service.executor = Executors.newSingleThreadScheduledExecutor();

        if (service.positionUpdateTask == null)
            service.positionUpdateTask = () -> service.postPlaybackPosition();

        service.executor.scheduleAtFixedRate(service.positionUpdateTask, 0, 1000, TimeUnit.MILLISECONDS);
    }

    /*
    Receives events and delegates to subfunctions.
    Public because annotation method scanning finds it.
     */

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PlayEvent event) {
        // Replaces the queue's tracks and index from the event and validates them. It then posts a
        // QueueSelectedEvent whose supplier returns tracks.copy(), and goes foreground before
        // playTrack loads the chosen track.
        leaveBreadcrumb("onMessageEvent PlayEvent");

        u.a(() -> {
            final PlaybackQueue queue = BackgroundAudioService.this.queue;
            int index = event.index;
            queue.tracks = event.tracks;
            queue.index = index;
            queue.validate();

            EventBus.getDefault().post(new QueueSelectedEvent(() -> queue.tracks.copy()));
            BackgroundAudioService.this.ensureForeground();
            BackgroundAudioService.this.playTrack(queue.currentTrack());
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ShowPlayerEvent event) {
        // If the queue reports the player as active, playback is stopped through the queue's
        // controller. Otherwise the list is shuffled in place and the index reset to 0. Both paths
        // then play currentTrack.
        u.a(() -> {
            PlaybackQueue queue = this.queue;

            if(queue.isPlayerActive()) {
                queue.controller.stopPlayback();
            } else {
                Collections.shuffle(queue.tracks.items);
                queue.index = 0;
            }

            this.ensureForeground();
            this.playTrack(queue.currentTrack());
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final PlaybackToggleEvent event) {
        // This event only reports the repeat flag. PlaybackStateEvent is the one that flips it.
        event.callback.accept(queue.repeat);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final PlaybackStateEvent event) {
        // Flips the flag, so true becomes false and false becomes true, and reports the new value
        // to the caller.
        queue.repeat = queue.repeat != true;
        event.callback.accept(queue.repeat);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final RemoveTrackEvent event) {
        // Acts only under the same queue check as play. If the id is the current track's, playback
        // stops and the track stays in the list; any other id is removed from the list. equals is
        // called on current.audioId, so the current track needs a non-null audioId.
        u.a(() -> {
            PlaybackQueue queue = this.queue;
            final Long audioId = event.audioId;

            if (!queue.isPlayerActive() && !queue.isFinished()) {
                Track current = queue.currentTrack();
                if (current.audioId.equals(audioId)) {
                    queue.controller.stopPlayback();
                } else {
                    queue.tracks.removeByAudioId(audioId);
                }
            }
        });
    }

    public void leaveBreadcrumb(String name) {
        // Logging and the breadcrumb run through u.a, on the caller's thread, which reports a failure
        // instead of throwing it.
        u.a(() -> {
            Log.d(tag, name);
            Bugsnag.leaveBreadcrumb(name);
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final QueueUpdateEvent event) {
        // Hands the handler the result of tracks.copy(), not the queue's own list field.
        TrackList copy = queue.tracks.copy();
        event.handler.onQueueReady(copy);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SeekEvent event) {
        // Ignored when there is no player or the duration is 0. event.position is passed as is to
        // seekTo, which takes milliseconds.
        if (mediaPlayer == null || mediaPlayer.getDuration() == 0) return;

        mediaPlayer.seekTo(event.position);

        if (mediaPlayer != null) {
            // Posts a time event right after seeking, so listeners see the new position without
            // waiting for the next tick.
            int current = getCurrentPosition();
            int duration = mediaPlayer.getDuration();
            Duration position = new Duration((int) TimeUnit.MILLISECONDS.toSeconds(current));
            Duration length = new Duration((int) TimeUnit.MILLISECONDS.toSeconds(duration));
            TrackTimeEvent trackTimeEvent = new TrackTimeEvent(position, length);
            EventBus.getDefault().post(trackTimeEvent);
        }
    }
}
