/*
 * Presents the player screen: click handlers forward commands to controls, while track time and
 * player state events become calls on the PlayerView. The view is held through a weak reference
 * and fetched with getScreen, which throws if it has been collected; attachHost swaps in a new
 * view. playState records the last play or pause click and picks how the next state event swaps
 * the cover, and scrubbing decides whether the time label is filled.
 */
package app.playback;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import d.g.b.b.l.u;
import app.presenter.fragment.ViewAttachable;

import app.browse.fragment.BaseSnackbarFragment;
import app.events.PlayerStateEvent;
import app.events.SeekEvent;
import app.events.TrackTimeEvent;
import app.browse.model.Duration;

import java.lang.ref.WeakReference;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

public class PlayerPresenter extends BaseSnackbarFragment implements
    PlayerActions, PlayerHost {

  /**
   * Not assigned in this class; it must be set before any click handler runs.
   */
  public PlaybackControls controls;
  public WeakReference<PlayerView> screenRef;
  public boolean scrubbing = false;
  /**
   * MATCH_PARENT width and WRAP_CONTENT height; one instance is reused and only its margins
   * change, 30 when paused and 0 when playing.
   */
  public FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -2);
  public int playState;

  public PlayerPresenter(PlayerView screen) {
    super(screen);
    this.screenRef = new WeakReference<>(screen);
    playState = 0;
  }

  @Override
  public void onRepeatClicked() {
    controls.refreshPlayState();
  }

  @Override
  public void beginScrub() {
    u.a(() -> {
      scrubbing = true;
      getScreen().setCoverAlpha(0.4f);
    });
  }

  @Override
  public void onPreviousClicked() {
    controls.skipToPrevious();
  }

  @Override
  public void onPlayClicked() {
    playState = 2;
    controls.play();
  }

  @Override
  public void onNextClicked() {
    controls.skipToNext();
  }

  @Override
  public void onPauseClicked() {
    playState = 1;
    controls.pause();
  }

  public final PlayerView getScreen() {
    return Objects.requireNonNull(screenRef.get());
  }

  @Override
  public void handlePlayerStateEvent(PlayerStateEvent event) {
    // A state value of 3 counts as playing; any other state shows the play button.
    final boolean playing = event.state == 3;
    u.a(() -> {
      getScreen().setPlayButtonVisibility(playing ? View.GONE : View.VISIBLE);
      getScreen().setPauseButtonVisibility(playing ? View.VISIBLE : View.GONE);
      int padding = 30;
      if (playing) {
        padding = 0;
      }
      layoutParams.setMargins(padding, padding, padding, padding);
      getScreen().setArtworkLayoutParams(layoutParams);
    });
    u.a(() -> {
      getScreen().setTitle(event.title);
      getScreen().setArtist(event.artist);
      final Bitmap coverBitmap = event.cover;
      // Values 3 and 4 pick a pair of animations for the cover change; any other value, including
      // 1 and 2 from the pause and play clicks, sets the cover directly.
      switch (playState) {
        case 3:
          getScreen().setImageWithTransition(2130772001, 2130772000, coverBitmap);
          break;
        case 4:
          getScreen().setImageWithTransition(2130772002, 2130771999, coverBitmap);
          break;
        default:
          getScreen().setCoverBitmap(coverBitmap);
          break;
      }
      // The background gets no bitmap when the cover is missing or is the view's placeholder.
      getScreen().setBackgroundBitmap(coverBitmap == null || getScreen().isPlaceholderBitmap(coverBitmap) ? null : coverBitmap);
    });
    this.playState = 0;
  }

  @Override
  public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    // Only user drags seek, so setProgress calls from track time events do not echo back; progress
    // is in seconds, so 75 becomes a seek to 75000 ms.
    if (fromUser) {
      getScreen().postSeekEvent(new SeekEvent((int) TimeUnit.SECONDS
          .toMillis(progress)));
    }
  }


  @Override
  public void onShuffleClicked() {
    controls.showPlayer();
  }

  @Override
  public void endScrub() {
    u.a(() -> {
      scrubbing = false;
      getScreen().setCoverAlpha(1f);
    });
  }

  @Override
  public void handleTrackTimeEvent(TrackTimeEvent event) {
    u.a(() -> {
      Duration duration = event.total;
      Duration currentDuration = event.current;
      getScreen().setMaxProgress(duration.totalSeconds());
      getScreen().setProgress(currentDuration.totalSeconds());
      // Current time goes to setCurrentTime and total time to setDuration; the scrub label uses
      // the same order.
      getScreen().setCurrentTime(currentDuration.toString());
      getScreen().setDuration(duration.toString());
      String label = "";
      // The label stays empty unless a scrub is in progress.
      if (scrubbing) {
        label = currentDuration.toString() + "/" + duration.toString();
      }
      getScreen().setTimeLabel(label);
    });
  }

  /**
   * Called back from PlaybackModel's playback events; picks one of two color resources for the
   * repeat icon.
   */
  public void setPlayIcon(boolean playing) {
    getScreen().setRepeatIconColor(playing
        ? 2131034882
        : 2131034883);
  }

  @Override
  public void attachHost(ViewAttachable view) {
    super.attachHost(view);
    // Later getScreen calls go to the newly attached view, which must be a PlayerView or the cast
    // throws.
    this.screenRef = new WeakReference<>((PlayerView) view);
  }
}
