/*
 * Inflates the form layout without a parent and exposes its root LinearLayout, its Toolbar and
 * three text views used as buttons. inflate is the only way in: it looks each child up by id once,
 * and the constructor stores the results in final fields.
 */
package com.norbelia.total.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.norbelia.total.R;

/** View binding of form: the feedback form. */
public final class FormBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView primaryButton;

  @NonNull
  public final TextView secondaryButton;

  @NonNull
  public final TextView tertiaryButton;

  private FormBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar,
      @NonNull TextView primaryButton, @NonNull TextView secondaryButton,
      @NonNull TextView tertiaryButton) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.tertiaryButton = tertiaryButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormBinding inflate(@NonNull LayoutInflater inflater) {
    View root = inflater.inflate(R.layout.form, null, false);
    // The three button ids map by position to primary, secondary and tertiary, so swapping
    // arguments would swap which view each field names.
    return new FormBinding((LinearLayout) root, root.findViewById(R.id.toolbar),
        root.findViewById(R.id.primaryButton), root.findViewById(R.id.secondaryButton),
        root.findViewById(R.id.tertiaryButton));
  }
}
