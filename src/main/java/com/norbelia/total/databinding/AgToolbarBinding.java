/*
 * Binds the ag_toolbar layout, whose root is itself a Toolbar, either by inflating it or by
 * wrapping a view that is already inflated. inflate passes through bind, and other bindings call
 * bind on an included view, so both routes end in the same cast.
 */
package com.norbelia.total.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import com.norbelia.total.R;

/** View binding of ag_toolbar: the SDK's toolbar (included by other layouts). */
public final class AgToolbarBinding implements ViewBinding {
  @NonNull
  private final Toolbar rootView;

  @NonNull
  public final Toolbar agToolbar;

  private AgToolbarBinding(@NonNull Toolbar rootView, @NonNull Toolbar agToolbar) {
    this.rootView = rootView;
    this.agToolbar = agToolbar;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static AgToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AgToolbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false returns the Toolbar itself rather than the parent, which
    // is what bind needs. Attaching is done by hand below.
    View root = inflater.inflate(R.layout.ag_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AgToolbarBinding bind(@NonNull View rootView) {
    // Both fields hold the same Toolbar. A view that is not a Toolbar throws ClassCastException
    // here.
    return new AgToolbarBinding((Toolbar) rootView, (Toolbar) rootView);
  }
}
