package app.playback;

import android.content.Intent;
import android.os.Build;
import android.support.v4.media.session.MediaControllerCompat;

import com.altavik.marius.musicplayer.audio.BackgroundAudioService;

import d.g.b.b.l.u;
import d.j.a.b.e_2;

import app.browse.fragment.NoOpFragmentHost;
import app.events.PlaybackStateEvent;
import app.events.PlaybackToggleEvent;
import app.events.ShowPlayerEvent;

import i.a.a.c_2;

import java.util.Objects;

/**
 * Playback model that turns presenter requests into bus events and media controller commands; the
 * presenter passed in is cast to PlayerPresenter and e_2 in different methods, so it must be both.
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
    c_2.b()
        .a(new PlaybackStateEvent(playing -> {
          PlayerPresenter playerPresenter = (PlayerPresenter) presenter;
          u.a(() -> playerPresenter.setPlayIcon(playing));
        }));
  }

  @Override
  public void showPlayer() {
    c_2.b()
        .a(new ShowPlayerEvent());
  }

  /**
   * Throws instead of returning null when the controller for the presenter's J() is missing, so
   * callers wrapped in u.a get an exception rather than a null dereference.
   */
  public final MediaControllerCompat getMediaController() throws Exception {
    if(MediaControllerCompat
        .a(Objects.requireNonNull(((e_2) presenter).J())) == null){
      throw new Exception();
    }
    return MediaControllerCompat.a(Objects.requireNonNull(((e_2) presenter).J()));
  }

  public final void startAudioService(){
    // From API 26 a background app must use startForegroundService; the older path uses plain
    // startService.
    if(Build.VERSION.SDK_INT >= 26){
      ((e_2) presenter).h().startForegroundService(new Intent(((e_2) presenter).h(),
          BackgroundAudioService.class));
    }
    else {
      ((e_2) presenter).h().startService(new Intent(((e_2) presenter).h(),
          BackgroundAudioService.class));
    }
  }

  @Override
  public void togglePlayback() {
    c_2.b()
        .a(new PlaybackToggleEvent(playing -> {
          PlayerPresenter playerPresenter = (PlayerPresenter) presenter;
          u.a(() -> playerPresenter.setPlayIcon(playing));
        }));
  }

  @Override
  public void play() {
    // Unlike skip and pause, play does not start the audio service first.
    u.a(() -> getMediaController().b().a());
  }

  @Override
  public void skipToNext() {
    // The service is started before the transport command so the controller has a running session
    // to talk to.
    startAudioService();
    u.a(() -> getMediaController().b().c());
  }
  @Override
  public void skipToPrevious() {
    startAudioService();
    u.a(() -> getMediaController().b().d());
  }

  @Override
  public void pause() {
    startAudioService();
    u.a(() -> getMediaController().b().b());
  }
}
