/*
 * Gives callers a typed ViewBinding over an inflated view: bind casts the view once, and getRoot
 * returns that stored LinearLayout on every call, with no child lookups.
 */
package com.norbelia.total.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding that exposes only the root LinearLayout of its layout.
 */
public final class DialogCustomViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private DialogCustomViewBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCustomViewBinding bind(@NonNull View rootView) {
    // A root that is not a LinearLayout throws ClassCastException before any binding is made.
    return new DialogCustomViewBinding((LinearLayout) rootView);
  }
}
