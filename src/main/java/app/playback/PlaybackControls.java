/*
 * Commands a player presenter issues: refresh state, toggle playback, show the player, transport
 * controls.
 */
package app.playback;

import app.browse.fragment.ModelHost;

public interface PlaybackControls extends ModelHost {

  void refreshPlayState();

  void togglePlayback();

  void showPlayer();

  void play();

  void skipToNext();

  void skipToPrevious();

  void pause();
}
