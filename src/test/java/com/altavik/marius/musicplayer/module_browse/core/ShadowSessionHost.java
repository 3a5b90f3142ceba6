/*
 * Routes MediaController calls in tests to a MediaSession's callback. setCallback records the
 * callback statically, clears the stored metadata and calls through to the real method;
 * setMetadata only records. Controller serves that metadata and turns key events into media-button
 * intents, and Controls forwards five transport commands synchronously. Because the state is
 * static, whichever session last set a callback receives every command.
 */
package com.altavik.marius.musicplayer.module_browse.core;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.content.Intent;
import android.media.MediaMetadata;
import android.media.session.MediaController;
import android.media.session.MediaSession;
import android.os.Handler;
import android.view.KeyEvent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowMediaController;
import org.robolectric.shadows.ShadowMediaSession;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * Stand-in for the media session service, which Robolectric leaves out: it hands the app's one
 * session (the last one given a callback) the controllers' transport commands and media buttons,
 * and hands the controllers the session's metadata. Use with
 * {@code @Config(shadows = {ShadowSessionHost.class, ShadowSessionHost.Controller.class, ShadowSessionHost.Controls.class})}.
 */
@Implements(MediaSession.class)
public class ShadowSessionHost extends ShadowMediaSession {
    /**
     * Static so that the controller and transport shadows, which hold no reference to the session,
     * can reach it.
     */
    static MediaSession.Callback callback;
    static MediaMetadata metadata;

    @RealObject MediaSession session;

    @Implementation
    protected void setCallback(MediaSession.Callback sessionCallback, Handler handler) {
        callback = sessionCallback;
        // Cleared so a newly registered callback never sees metadata from the previous session.
        metadata = null;
        // @Direct calls the real MediaSession.setCallback, bypassing this shadow, so the call
        // doesn't recurse back here.
        reflector(SessionReflector.class, session).setCallback(sessionCallback, handler);
    }

    @Implementation
    protected void setMetadata(MediaMetadata sessionMetadata) {
        metadata = sessionMetadata;
    }

    @ForType(MediaSession.class)
    interface SessionReflector {
        @Direct
        void setCallback(MediaSession.Callback callback, Handler handler);
    }

    @Implements(MediaController.class)
    public static class Controller extends ShadowMediaController {
        @Implementation
        @Override
        protected MediaMetadata getMetadata() {
            return metadata;
        }

        @Implementation
        protected boolean dispatchMediaButtonEvent(KeyEvent keyEvent) {
            // Wrapped in an ACTION_MEDIA_BUTTON intent with the event as EXTRA_KEY_EVENT; the
            // callback's return value is passed back to the caller.
            return callback.onMediaButtonEvent(new Intent(Intent.ACTION_MEDIA_BUTTON).putExtra(Intent.EXTRA_KEY_EVENT, keyEvent));
        }
    }

    @Implements(MediaController.TransportControls.class)
    public static class Controls {
        /**
         * The Handler given to setCallback isn't used; each command runs the callback at once on
         * the caller's thread.
         */
        @Implementation protected void play() { callback.onPlay(); }
        @Implementation protected void pause() { callback.onPause(); }
        @Implementation protected void stop() { callback.onStop(); }
        @Implementation protected void skipToNext() { callback.onSkipToNext(); }
        @Implementation protected void skipToPrevious() { callback.onSkipToPrevious(); }
    }
}
