/*
 * Calls the player presenter makes on its screen: button visibility, cover and background images,
 * artwork layout, seek bar range and position, time texts and seek posting.
 */
package app.playback;

import android.graphics.Bitmap;
import android.widget.FrameLayout;

import app.events.SeekEvent;
import app.browse.fragment.SnackbarFragmentView;

/**
 * The bridge between the view and the presenter
 */
public interface PlayerView extends SnackbarFragmentView {

  /**
   * Takes a color resource id for the repeat icon.
   */
  void setRepeatIconColor(int colorRes);

  void setPlayButtonVisibility(int visibility);

  void setCoverAlpha(float alpha);

  void setImageWithTransition(int in, int out, Bitmap c);

  void setCoverBitmap(Bitmap coverBitmap);


  void setArtworkLayoutParams(FrameLayout.LayoutParams layoutParams);

  void postSeekEvent(SeekEvent event);

  void setTitle(String s);

  void setCurrentTime(String s);

  /**
   * When this returns true, the presenter passes null to setBackgroundBitmap instead of the cover.
   */
  boolean isPlaceholderBitmap(Bitmap bitmap);

  void setBackgroundBitmap(Bitmap bitmap);

  void setDuration(String s);

  void setTimeLabel(String s);

  void setArtist(String s);

  void setProgress(int progress);

  /**
   * Both progress values are whole seconds.
   */
  void setMaxProgress(int totalSeconds);

  void setPauseButtonVisibility(int visibility);
}
