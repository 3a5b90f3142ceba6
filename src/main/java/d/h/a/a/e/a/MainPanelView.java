package d.h.a.a.e.a;

import androidx.fragment.app.Fragment;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import app.ui.message.SnackbarView;
import app.browse.fragment.SnackbarFragmentView;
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
    * Replaces the queue using the given playlists and tracks.
    */
   void setQueue(List<Video> data, TrackList trackList);

   void queueTrack(Video track);

   void showTrack(Track track);

   void setPanelHeight(int i);

   int getIndex();

   boolean isEnabled();

   void setCurrentPage(int index);

   void collapse();

   boolean isVisible();

   void setPanelTitle(String title, int status);

   boolean isLoading();

   int getPanelState();

   void setPanelState(int panelStateExpanded);

   void expandPanel();

   boolean isEmpty();

   int getCount();

   boolean isRepeating();

   boolean isShuffled();

   boolean isPlaying();

   int getTrackCount();

   int getCurrentPosition();

   void stop();

   void refresh();

   b.l.a.j_2.a_2 getTab(int i);

   SnackbarFragmentView getCurrentFragment();

   void addPanelListener(SlidingUpPanelLayout.e_2 panelSlideListener);

   void clear();

   /**
    * Inserts at a given queue position, unlike queueTrack.
    */
   void queueTrackAt(Video trackAt, int index);

   void setCurrentPosition(int position);

   void setTrackCount(int size);

   void close();

   Fragment findFragmentByTag(String tag);

   void selectTab(int i);

   /**
    * The int flags after the title and icon select how the fragment is added.
    */
   void addFragment(int trackCount, SnackbarFragmentView folderFragment, String folderPages, String title, int icon, int addToBackStack, int remove, int replace);

   SnackbarFragmentView getVisibleFragment();

   SlidingUpPanelLayout.e_2 getSlidingPanel();

   SnackbarFragmentView getFragment(int i);

   SnackbarFragmentView getPageFragment(int i);

}
