/*
 * Feeds a ViewPager with browse pages and records each attached page fragment by position.
 * FragmentPagerAdapter calls getItem only when no fragment exists yet, but instantiateItem returns
 * both new and restored fragments, so both kinds land in the fragments map. destroyItem drops the
 * entry, so the map holds only attached pages. getCount reports the page count fixed at
 * construction.
 */
package app.browse.ui;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.altavik.marius.musicplayer.module_browse.fragments.mod_album.AlbumFragmentV2;
import com.altavik.marius.musicplayer.module_browse.fragments.mod_artist.core.ArtistFragmentV2;
import com.altavik.marius.musicplayer.module_browse.fragments.mod_genre.GenreFragment;
import com.altavik.marius.musicplayer.module_browse.fragments.mod_tracks.core.TrackFragmentV2;

import app.browse.fragment.SnackbarFragment;

public class BrowsePagerAdapter extends FragmentPagerAdapter {
    public SparseArray<SnackbarFragment> fragments = new SparseArray<>();
    public final int pageCount;

    public BrowsePagerAdapter(FragmentManager fm, int pageCount) {
        super(fm, 0);
        this.pageCount = pageCount;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The cast requires every page fragment to be a SnackbarFragment; any other fragment type
        // throws ClassCastException here.
        SnackbarFragment fragment = (SnackbarFragment) super.instantiateItem(container, position);
        fragments.put(position, fragment);
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        fragments.remove(position);
        super.destroyItem(container, position, object);
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            // Any position outside 0 to 3 falls through to a new TrackFragmentV2.
            default:
            case 0: return new TrackFragmentV2();
            case 1: return new ArtistFragmentV2();
            case 2: return new AlbumFragmentV2();
            case 3: return new GenreFragment();
        }
    }

    @Override
    public int getCount() {
        return pageCount;
    }
}
