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
 * Sliding panel and tab host for the main screen. It manages the drawer, the panel state and
 * the fragment pages.
 */
public interface MainPanelView extends SnackbarView{

   int indexOfPlaylistEntry(long playlistId);

   /**
    * Lets the user pick one of the given playlists for the tracks.
    */
   void showPlaylistPicker(List<Video> data, TrackList trackList);

   void addPlaylistEntry(Video playlist);

   void addRecentTrack(Track track);

   void removeDrawerItem(int i);

   int getBackStackEntryCount();

   boolean isDrawerOpen();

   void showNowPlayingPage(int index);

   void showTabs();

   boolean isDrawerVisible();

   void popBackStack(String name, int flags);

   int getNowPlayingPage();

   void closeDrawerAfter(int delay);

   void refreshDrawer();

   boolean hasNoPlaylistEntries();

   int getRecentTrackCount();

   boolean popBackStack();

   boolean isDrawerLockedOpen();

   int getPlaylistEntryCount();

   int getTabCount();

   void askNewPlaylistName();

   void expandAppBar();

   FragmentManager.BackStackEntry getBackStackEntryAt(int i);

   SnackbarFragment getCurrentFragment();

   void setPanelState(SlidingUpPanelLayout.PanelState panelState);

   void clearRecentTracks();

   /**
    * Replaces the item at a given position, unlike addPlaylistEntry.
    */
   void updatePlaylistEntry(Video playlist, int index);

   void setEmptyPromptVisibility(int visibility);

   void suppressDrawerLayout(int size);

   void close();

   Fragment findFragment(String tag);

   void resumeDrawerLayout(int i);

   /**
    * Replaces the fragment in the container and adds the change to the back stack under the name.
    */
   void replaceFragment(int containerId, SnackbarFragment fragment, String tag, String name, int enter, int exit, int popEnter, int popExit);

   SnackbarFragment getCurrentTabFragment();

   SlidingUpPanelLayout.PanelState getPanelState();

   SnackbarFragment getTabFragment(int i);

   SnackbarFragment getNowPlayingFragment(int i);

}
