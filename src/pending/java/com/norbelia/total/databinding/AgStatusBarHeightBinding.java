package com.norbelia.total.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.norbelia.total.view.StatusBarHeightView;

/**
 * Binding that exposes only the root StatusBarHeightView of its layout.
 */
public final class AgStatusBarHeightBinding implements ViewBinding {
  @NonNull
  private StatusBarHeightView rootView;

  @Override
  @NonNull
  public StatusBarHeightView getRoot() {
    return rootView;
  }
}
