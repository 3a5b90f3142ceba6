/*
 * Handlers the player presenter implements for button clicks, seek bar scrubbing and progress
 * changes, and incoming track time and player state events.
 */
package app.playback;

import android.widget.SeekBar;

import app.events.PlayerStateEvent;
import app.events.TrackTimeEvent;
import app.browse.fragment.ActionHandler;

public interface PlayerActions extends ActionHandler {


  void onRepeatClicked();

  void beginScrub();

  void onPreviousClicked();

  void onPlayClicked();

  void onNextClicked();

  void onPauseClicked();

  void handleTrackTimeEvent(TrackTimeEvent event);

  void handlePlayerStateEvent(PlayerStateEvent event);

  void onProgressChanged(SeekBar seekBar, int i, boolean b);

  void onShuffleClicked();

  void endScrub();
}
