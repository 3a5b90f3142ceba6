/*
 * Supplies the pages of the main pager and keeps a map of the fragments that are currently live.
 * getItem builds the player fragment at position 0 and the queue fragment at position 1.
 * instantiateItem and destroyItem add and remove map entries as the pager creates and drops pages,
 * so other code can reach a page's fragment by its position.
 */
package app.browse.ui;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.altavik.marius.musicplayer.module_browse.fragments.mod_queue.QueueFragment;
import com.altavik.marius.musicplayer.module_player.PlayerFragment;

import app.browse.fragment.SnackbarFragment;

/**
 * Provides the player and queue fragments for the main pager
 */
public class MainPagerAdapter extends FragmentPagerAdapter {

    /**
     * The page count reported to the pager; getItem builds fragments only for positions 0 and 1.
     */
    public final int pagerCount;

    /**
     * Holds only pages that are currently instantiated; destroyItem removes an entry before the
     * superclass detaches the fragment.
     */
    public SparseArray<SnackbarFragment> fragmentsByPosition = new SparseArray<>();

    public MainPagerAdapter(FragmentManager manager, int pagerCount) {
        super(manager, 0);
        this.pagerCount = pagerCount;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        Fragment fragment = (Fragment) super.instantiateItem(container, position);

        // super may return a fragment the FragmentManager already holds instead of calling
        // getItem, so recording it here keeps the map correct after recreation; the cast needs
        // every page to be a SnackbarFragment.
        fragmentsByPosition.put(position, (SnackbarFragment) fragment);

        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        fragmentsByPosition.remove(position);

        super.destroyItem(container, position, object);
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new PlayerFragment();
            case 1:
                return new QueueFragment();
        }
        return null;
    }

    @Override
    public int getCount() {
        return pagerCount;
    }
}
