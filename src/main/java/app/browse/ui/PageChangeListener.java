/*
 * Relays the ViewPager's selected page index to the activity's sliderViewManager. It stores the
 * index as currentPage before calling update, so update sees the new page. Scroll callbacks are
 * ignored.
 */
package app.browse.ui;

import androidx.viewpager.widget.ViewPager;

import com.altavik.marius.musicplayer.module_browse.core.BrowseActivity;

public class PageChangeListener implements ViewPager.OnPageChangeListener {
    public final BrowseActivity activity;
    public PageChangeListener(BrowseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int i) {
        activity.sliderViewManager.currentPage = i;
        activity.sliderViewManager.update();
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }
}
