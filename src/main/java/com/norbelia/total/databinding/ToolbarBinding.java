/*
 * Inflates ag_toolbar_page, whose root is a Toolbar, and exposes that Toolbar both as the toolbar
 * field and as getRoot.
 */
package com.norbelia.total.databinding;

import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.norbelia.total.R;

/** View binding of ag_toolbar_page: a page that is only a toolbar. */
public final class ToolbarBinding implements ViewBinding {
  @NonNull
  public final Toolbar toolbar;

  private ToolbarBinding(@NonNull Toolbar toolbar) {
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    return toolbar;
  }

  @NonNull
  public static ToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    // A root that is not a Toolbar throws ClassCastException here.
    return new ToolbarBinding((Toolbar) inflater.inflate(R.layout.ag_toolbar_page, null, false));
  }
}
