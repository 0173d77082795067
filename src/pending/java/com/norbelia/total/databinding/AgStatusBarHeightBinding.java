/*
 * Adapts an inflated view to ViewBinding so callers get it back typed as StatusBarHeightView; bind
 * is the only way in, since the constructor is private.
 */
package com.norbelia.total.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.norbelia.total.view.StatusBarHeightView;

/**
 * Binding that exposes only the root StatusBarHeightView of its layout.
 */
public final class AgStatusBarHeightBinding implements ViewBinding {
  @NonNull
  private final StatusBarHeightView rootView;

  private AgStatusBarHeightBinding(@NonNull StatusBarHeightView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public StatusBarHeightView getRoot() {
    return rootView;
  }

  @NonNull
  public static AgStatusBarHeightBinding bind(@NonNull View rootView) {
    // The cast fails with ClassCastException when the root is another view type.
    return new AgStatusBarHeightBinding((StatusBarHeightView) rootView);
  }
}
