/*
 * Connects LocalActivity's six annotated view fields to the inflated layout and detaches them
 * again. The constructor finds each view by id under the source view and assigns it to the target.
 * unbind nulls the same fields and may be called once per binding object.
 */
package com.zennelor.videowallpaper.activity;

import android.view.View;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.zennelor.videowallpaper.R;

public class LocalActivity_ViewBinding implements Unbinder {
  private LocalActivity target;

  /**
   * Each lookup throws, naming the field, if the id is missing or has another view type, so
   * activity_local must contain all six.
   */
  public LocalActivity_ViewBinding(LocalActivity target, View source) {
    this.target = target;

    target.actionMenuView = Utils.findRequiredViewAsType(source, R.id.actionMenuView, "field 'actionMenuView'", ActionMenuView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.appBar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBar'", AppBarLayout.class);
    target.tlTitle = Utils.findRequiredViewAsType(source, R.id.tl_title, "field 'tlTitle'", TabLayout.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", ViewPager.class);
    target.mainContent = Utils.findRequiredViewAsType(source, R.id.main_content, "field 'mainContent'", CoordinatorLayout.class);
  }

  @Override
  public void unbind() {
    LocalActivity target = this.target;
    // Target is cleared first, so a second unbind throws instead of silently running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionMenuView = null;
    target.toolbar = null;
    target.appBar = null;
    target.tlTitle = null;
    target.container = null;
    target.mainContent = null;
  }
}
