/*
 * Wraps an already-inflated view as a ViewBinding: bind casts it to FrameLayout and stores it, and
 * getRoot returns that same instance.
 */
package com.norbelia.total.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding that exposes only the root FrameLayout of its layout.
 */
public final class AgBannerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private AgBannerBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AgBannerBinding bind(@NonNull View rootView) {
    // A root that is not a FrameLayout throws ClassCastException here.
    return new AgBannerBinding((FrameLayout) rootView);
  }
}
