/*
 * Binds MetarialSettingActivity's toolbar and settings frame layout from a root view when
 * constructed. unbind nulls both fields and the stored target, so a second unbind throws
 * IllegalStateException.
 */
package com.zennelor.videowallpaper.activity;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennelor.videowallpaper.R;

public class MetarialSettingActivity_ViewBinding implements Unbinder {
  private MetarialSettingActivity target;

  public MetarialSettingActivity_ViewBinding(MetarialSettingActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when an id is missing or its view has another type, so the
    // layout must hold both ids.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.flMySettingActivity = Utils.findRequiredViewAsType(source, R.id.fl_mysetting_activity, "field 'flMySettingActivity'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    MetarialSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.flMySettingActivity = null;
  }
}
