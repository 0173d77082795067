/*
 * Connects ChooseVideoActivity's two view fields to the views with matching ids in source, and
 * clears them again. unbind nulls the fields and drops the target, so a second unbind call fails
 * the null check and throws IllegalStateException.
 */
package com.velteno.sample.activity;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennelor.videowallpaper.R;

public class ChooseVideoActivity_ViewBinding implements Unbinder {
  private ChooseVideoActivity target;

  public ChooseVideoActivity_ViewBinding(ChooseVideoActivity target, View source) {
    this.target = target;

    target.rvAcv = Utils.findRequiredViewAsType(source, R.id.rv_acv, "field 'rvAcv'", RecyclerView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    ChooseVideoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvAcv = null;
    target.toolbar = null;
  }
}
