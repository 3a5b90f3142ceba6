/*
 * Binds BrowseActivity's view fields to views found by id in a source view and wires the retry
 * button to the activity's retry presenter. The constructor must run before the fields are used.
 * unbind nulls every bound field and removes the click listener, and a second unbind throws.
 */
package com.altavik.marius.musicplayer.module_browse.core;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.altavik.marius.musicplayer.R;
import com.altavik.marius.musicplayer.common.FontAwareTabLayout;

public class BrowseActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  public BrowseActivity target;
  /**
   * Kept so unbind can detach its click listener.
   */
  public View retryView;

  public BrowseActivity_ViewBinding(final BrowseActivity target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing or the view has the wrong type, and the
    // quoted description appears in that error.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", FontAwareTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appbar_layout, "field 'appBarLayout'", AppBarLayout.class);
    target.emptyContainerPrompt = Utils.findRequiredViewAsType(source, R.id.promptContainer, "field 'emptyContainerPrompt'", LinearLayout.class);
    target.nowPlayingViewPager = Utils.findRequiredViewAsType(source, R.id.nowPlayingViewPager, "field 'nowPlayingViewPager'", ViewPager.class);
    View view;
    // The description string is used only in the error message; the click itself calls
    // retryPresenter.retry.
    view = Utils.findRequiredView(source, R.id.buttonRetry, "method 'onRetryClicked'");
    this.retryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        // retryPresenter is read when the click happens, not at bind time, so it must be set on
        // the activity by then.
        target.retryPresenter.retry();
      }
    });
  }

  @Override
  public void unbind() {
    BrowseActivity target = this.target;
    // A second call throws because target was cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.appBarLayout = null;
    target.emptyContainerPrompt = null;
    target.nowPlayingViewPager = null;

    // Clearing the listener drops the anonymous class's reference to the activity.
    this.retryView.setOnClickListener(null);
    this.retryView = null;
  }
}
