/*
 * Binds MainActivity's view fields and click handling to the views in source, and undoes both in
 * unbind. Plain fields are looked up with findRequiredViewAsType. Each of the six floating buttons
 * is found, cast into its field, kept in a private View field, and given a
 * DebouncingOnClickListener that forwards to target.onViewClicked. unbind nulls the target's
 * fields, then uses the kept views to remove the listeners. Because target is cleared first, a
 * second unbind call throws IllegalStateException.
 */
package com.velteno.sample.activity;

import android.view.View;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.zennelor.videowallpaper.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * These six references hold the clickable buttons apart from the target's fields, so unbind can
   * still remove their listeners after those fields are nulled.
   */
  private View cameraView;

  private View localVideoView;

  private View muteView;

  private View unmuteView;

  private View closeView;

  private View shareView;

  /**
   * target is final so that the anonymous listeners can capture it. They call the activity
   * directly, not through this.target, and keep working until unbind removes them.
   */
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    // Reused for each of the six buttons in turn. Each button's own reference is copied into its
    // private field right after the lookup.
    View view;
    target.actionMenuView = Utils.findRequiredViewAsType(source, R.id.action_menu_view, "field 'actionMenuView'", ActionMenuView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.appBar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBar'", AppBarLayout.class);
    target.tlTitle = Utils.findRequiredViewAsType(source, R.id.tl_title, "field 'tlTitle'", TabLayout.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", ViewPager.class);
    // findRequiredView throws if the id is missing from the layout, and the description names both
    // the field and the method for that error. castView then throws if the view is not a
    // FloatingActionButton.
    view = Utils.findRequiredView(source, R.id.fab_camera, "field 'fabCamera' and method 'onViewClicked'");
    target.fabCamera = Utils.castView(view, R.id.fab_camera, "field 'fabCamera'", FloatingActionButton.class);
    cameraView = view;
    // ButterKnife's debouncing listener shares one enabled flag across all such listeners and
    // resets it on a posted main-thread task. A second click on any of these buttons before that
    // reset is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fab_local_video, "field 'fabLocalVideo' and method 'onViewClicked'");
    target.fabLocalVideo = Utils.castView(view, R.id.fab_local_video, "field 'fabLocalVideo'", FloatingActionButton.class);
    localVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fab_mute, "field 'fabMute' and method 'onViewClicked'");
    target.fabMute = Utils.castView(view, R.id.fab_mute, "field 'fabMute'", FloatingActionButton.class);
    muteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fab_unmute, "field 'fabUnmute' and method 'onViewClicked'");
    target.fabUnmute = Utils.castView(view, R.id.fab_unmute, "field 'fabUnmute'", FloatingActionButton.class);
    unmuteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fab_close, "field 'fabClose' and method 'onViewClicked'");
    target.fabClose = Utils.castView(view, R.id.fab_close, "field 'fabClose'", FloatingActionButton.class);
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fab_share, "field 'fabShare' and method 'onViewClicked'");
    target.fabShare = Utils.castView(view, R.id.fab_share, "field 'fabShare'", FloatingActionButton.class);
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.menuLabelsRight = Utils.findRequiredViewAsType(source, R.id.menu_labels_right, "field 'menuLabelsRight'", FloatingActionMenu.class);
    target.mainContent = Utils.findRequiredViewAsType(source, R.id.main_content, "field 'mainContent'", CoordinatorLayout.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else means a repeated call fails the check above instead of
    // running the cleanup twice.
    this.target = null;

    target.actionMenuView = null;
    target.toolbar = null;
    target.appBar = null;
    target.tlTitle = null;
    target.container = null;
    target.fabCamera = null;
    target.fabLocalVideo = null;
    target.fabMute = null;
    target.fabUnmute = null;
    target.fabClose = null;
    target.fabShare = null;
    target.menuLabelsRight = null;
    target.mainContent = null;

    // The listeners are removed from the views themselves, so later clicks no longer reach the
    // activity.
    cameraView.setOnClickListener(null);
    cameraView = null;
    localVideoView.setOnClickListener(null);
    localVideoView = null;
    muteView.setOnClickListener(null);
    muteView = null;
    unmuteView.setOnClickListener(null);
    unmuteView = null;
    closeView.setOnClickListener(null);
    closeView = null;
    shareView.setOnClickListener(null);
    shareView = null;
  }
}
