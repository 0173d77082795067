/*
 * Inflates or wraps the activity_destory_account layout and looks up its two buttons once, so
 * callers reach them as fields without calling findViewById. getRoot returns the view that was
 * given to bind.
 */
package com.zennelor.videowallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.viewbinding.ViewBinding;

import com.zennelor.videowallpaper.R;

/** Typed handles onto activity_destory_account. */
public final class ActivityDestoryAccountBinding implements ViewBinding {
  @NonNull private final View rootView;
  @NonNull public final Button btnDestroy;
  @NonNull public final Button btnCancel;

  private ActivityDestoryAccountBinding(@NonNull View rootView) {
    this.rootView = rootView;
    // requireViewById throws at once if the layout lacks the id, so a binding that is returned
    // never holds a missing button.
    btnDestroy = ViewCompat.requireViewById(rootView, R.id.btnDestroy);
    btnCancel = ViewCompat.requireViewById(rootView, R.id.btnCancel);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDestoryAccountBinding bind(@NonNull View rootView) {
    return new ActivityDestoryAccountBinding(rootView);
  }

  @NonNull
  public static ActivityDestoryAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDestoryAccountBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is always inflated unattached and then added by hand when attachToParent is true;
    // in that case parent must not be null, or addView throws.
    View root = inflater.inflate(R.layout.activity_destory_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
