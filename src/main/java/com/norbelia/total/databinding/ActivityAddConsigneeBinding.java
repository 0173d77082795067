/*
 * Holds direct references to the address form's views, looked up once when the layout is inflated.
 * The activity can then read fields instead of calling findViewById. The root layout serves as
 * both rootView and contentLayout.
 */
package com.norbelia.total.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import com.norbelia.total.R;

/** View binding of activity_add_consignee (AddConsigneeActivity: the address form). */
public final class ActivityAddConsigneeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final Toolbar tbAAC;

  @NonNull
  public final TextView tvRegion;

  @NonNull
  public final EditText etName;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final EditText etAddress;

  @NonNull
  public final CheckBox cbDefault;

  @NonNull
  public final Button btnSave;

  private ActivityAddConsigneeBinding(@NonNull View root) {
    // The layout's root must be a LinearLayout, or this cast throws ClassCastException.
    // contentLayout is assigned that same object.
    this.rootView = (LinearLayout) root;
    this.contentLayout = (LinearLayout) root;
    // Each view is looked up once by id among the root's descendants, here at construction.
    this.tbAAC = root.findViewById(R.id.tbAAC);
    this.tvRegion = root.findViewById(R.id.tvRegion);
    this.etName = root.findViewById(R.id.etName);
    this.etPhone = root.findViewById(R.id.etPhone);
    this.etAddress = root.findViewById(R.id.etAddress);
    this.cbDefault = root.findViewById(R.id.cbDefault);
    this.btnSave = root.findViewById(R.id.btnSave);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddConsigneeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and attaches nothing, so the caller must add getRoot() to the window
    // or to a parent itself.
    return new ActivityAddConsigneeBinding(inflater.inflate(R.layout.activity_add_consignee, null, false));
  }
}
