/*
 * Connects MainActivity's seven annotated view fields to the inflated layout and detaches them
 * again. The constructor finds each view by id under the source view and assigns it to the target.
 * unbind nulls the same fields and may run only once per binding object.
 */
package com.zennelor.videowallpaper.activity;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.navigation.NavigationView;
import com.zennelor.videowallpaper.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * Each lookup throws, naming the field, if the id is absent or its view is another type. Fields
   * MainActivity fills itself, such as the header views and menu items, are not covered here.
   */
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.actionMenuView = Utils.findRequiredViewAsType(source, R.id.actionMenuView, "field 'actionMenuView'", ActionMenuView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.appBar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBar'", AppBarLayout.class);
    target.mainContent = Utils.findRequiredViewAsType(source, R.id.main_content, "field 'mainContent'", CoordinatorLayout.class);
    target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'mDrawerLayout'", DrawerLayout.class);
    target.mNavigation = Utils.findRequiredViewAsType(source, R.id.navigation, "field 'mNavigation'", NavigationView.class);
    target.flAmr = Utils.findRequiredViewAsType(source, R.id.fl_mr, "field 'flAmr'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // Clearing target first makes a repeated unbind throw instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionMenuView = null;
    target.toolbar = null;
    target.appBar = null;
    target.mainContent = null;
    target.mDrawerLayout = null;
    target.mNavigation = null;
    target.flAmr = null;
  }
}
