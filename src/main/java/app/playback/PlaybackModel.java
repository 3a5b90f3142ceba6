package app.playback;

import android.content.Intent;
import android.os.Build;
import android.support.v4.media.session.MediaControllerCompat;

import com.altavik.marius.musicplayer.audio.BackgroundAudioService;

import d.g.b.b.l.u;
import app.presenter.fragment.BaseDelegate;

import app.browse.fragment.NoOpFragmentHost;
import app.events.PlaybackStateEvent;
import app.events.PlaybackToggleEvent;
import app.events.ShowPlayerEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.Objects;

/**
 * Playback model that turns presenter requests into bus events and media controller commands; the
 * presenter passed in is cast to PlayerPresenter and BaseDelegate in different methods, so it must be both.
 */
public class PlaybackModel extends NoOpFragmentHost implements PlaybackControls {

  public PlayerHost presenter;

  public PlaybackModel(PlayerHost presenter) {
    super(presenter);
    this.presenter = presenter;

  }


  @Override
  public void refreshPlayState() {
    // The callback passed with the event is handed the playing flag and updates the icon through
    // u.a.
    EventBus.getDefault()
        .post(new PlaybackStateEvent(playing -> {
          PlayerPresenter playerPresenter = (PlayerPresenter) presenter;
          u.a(() -> playerPresenter.setPlayIcon(playing));
        }));
  }

  @Override
  public void showPlayer() {
    EventBus.getDefault()
        .post(new ShowPlayerEvent());
  }

  /**
   * Throws instead of returning null when the controller for the presenter's activity is missing, so
   * callers wrapped in u.a get an exception rather than a null dereference.
   */
  public final MediaControllerCompat getMediaController() throws Exception {
    if(MediaControllerCompat
        .getMediaController(Objects.requireNonNull(((BaseDelegate) presenter).getActivity())) == null){
      throw new Exception();
    }
    return MediaControllerCompat.getMediaController(Objects.requireNonNull(((BaseDelegate) presenter).getActivity()));
  }

  public final void startAudioService(){
    // From API 26 a background app must use startForegroundService; the older path uses plain
    // startService.
    if(Build.VERSION.SDK_INT >= 26){
      ((BaseDelegate) presenter).getContext().startForegroundService(new Intent(((BaseDelegate) presenter).getContext(),
          BackgroundAudioService.class));
    }
    else {
      ((BaseDelegate) presenter).getContext().startService(new Intent(((BaseDelegate) presenter).getContext(),
          BackgroundAudioService.class));
    }
  }

  @Override
  public void togglePlayback() {
    EventBus.getDefault()
        .post(new PlaybackToggleEvent(playing -> {
          PlayerPresenter playerPresenter = (PlayerPresenter) presenter;
          u.a(() -> playerPresenter.setPlayIcon(playing));
        }));
  }

  @Override
  public void play() {
    // Unlike skip and pause, play does not start the audio service first.
    u.a(() -> getMediaController().getTransportControls().play());
  }

  @Override
  public void skipToNext() {
    // The service is started before the transport command so the controller has a running session
    // to talk to.
    startAudioService();
    u.a(() -> getMediaController().getTransportControls().skipToNext());
  }
  @Override
  public void skipToPrevious() {
    startAudioService();
    u.a(() -> getMediaController().getTransportControls().skipToPrevious());
  }

  @Override
  public void pause() {
    startAudioService();
    u.a(() -> getMediaController().getTransportControls().pause());
  }
}
