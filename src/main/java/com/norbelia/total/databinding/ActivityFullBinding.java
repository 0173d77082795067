/*
 * Binds activity_full, whose only tracked view is the FrameLayout root; inflate builds the tree
 * and bind wraps it.
 */
package com.norbelia.total.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.norbelia.total.R;

/** View binding of activity_full: an empty full-screen page. */
public final class ActivityFullBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private ActivityFullBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFullBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFullBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater, so the result is always the layout root;
    // attaching happens below and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_full, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFullBinding bind(@NonNull View rootView) {
    // The @NonNull annotation is not enforced at runtime, so a null view is rejected here before
    // the FrameLayout cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new ActivityFullBinding((FrameLayout) rootView);
  }
}
