package d.h.a.a.e.a;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import app.ui.message.SnackbarView;
import app.browse.fragment.SnackbarFragment;
import app.media.library.Track;
import app.media.library.TrackList;
import app.media.library.Video;

import java.util.List;

/**
 * Sliding panel and tab host for the main screen. It manages the play queue, the panel state and
 * the fragment pages.
 */
public interface MainPanelView extends SnackbarView{

   int indexOfId(long newId);

   /**
    * Lets the user pick one of the given playlists for the tracks.
    */
   void showPlaylistPicker(List<Video> data, TrackList trackList);

   void addVideo(Video track);

   void addTrack(Track track);

   void removeAt(int i);

   int getIndex();

   boolean isEnabled();

   void showPage(int index);

   void hideFragments();

   boolean isVisible();

   void popBackStack(String name, int flags);

   boolean isLoading();

   int getPanelState();

   void playFromPosition(int delay);

   void refreshFragments();

   boolean isEmpty();

   int getCount();

   boolean isRepeating();

   boolean isShuffled();

   boolean isPlaying();

   int getTrackCount();

   int getCurrentPosition();

   void askNewPlaylistName();

   void refresh();

   FragmentManager.BackStackEntry getPageAt(int i);

   SnackbarFragment getCurrentFragment();

   void setPanelState(SlidingUpPanelLayout.PanelState panelState);

   void clear();

   /**
    * Replaces the item at a given position, unlike addVideo.
    */
   void updateVideo(Video trackAt, int index);

   void setVisibility(int visibility);

   void suspendAt(int size);

   void close();

   Fragment findFragment(String tag);

   void resumeAt(int i);

   /**
    * Replaces the fragment in the container and adds the change to the back stack under the name.
    */
   void replaceFragment(int containerId, SnackbarFragment fragment, String tag, String name, int enter, int exit, int popEnter, int popExit);

   SnackbarFragment getTopFragment();

   SlidingUpPanelLayout.PanelState getSlidingPanel();

   SnackbarFragment getFragmentAt(int i);

   SnackbarFragment getFragmentAtPage(int i);

}
