/*
 * Binds the dialog layout R.layout.dialog_confirm: an image, a confirm text, title and message
 * texts and a divider under a ConstraintLayout root. bind looks up the five children in that order
 * and stops at the first missing one, throwing a NullPointerException with its resource name. Both
 * inflate overloads pass through bind, so no half-filled binding is returned.
 */
package com.norbelia.total.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norbelia.total.R;

public final class DialogConfirmBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView dialogImage;

  /**
   * A plain TextView here, unlike the RoundTextView used for confirm_text in the confirm-or-cancel
   * dialog. The two layouts therefore cannot swap this view without changing the field type.
   */
  @NonNull
  public final TextView confirmText;

  @NonNull
  public final TextView dialogTitle;

  @NonNull
  public final TextView dialogMessage;

  @NonNull
  public final View divider;

  private DialogConfirmBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView dialogImage,
      @NonNull TextView confirmText, @NonNull TextView dialogTitle, @NonNull TextView dialogMessage,
      @NonNull View divider) {
    this.rootView = rootView;
    this.dialogImage = dialogImage;
    this.confirmText = confirmText;
    this.dialogTitle = dialogTitle;
    this.dialogMessage = dialogMessage;
    this.divider = divider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogConfirmBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // dialog_image is cast to a plain ImageView, so any ImageView subclass in the layout is
      // accepted.
      id = R.id.dialog_image;
      ImageView dialogImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (dialogImage == null) {
        break missingId;
      }
      id = R.id.confirm_text;
      TextView confirmText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (confirmText == null) {
        break missingId;
      }
      id = R.id.dialog_title;
      TextView dialogTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }
      id = R.id.dialog_message;
      TextView dialogMessage = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (dialogMessage == null) {
        break missingId;
      }
      id = R.id.divider;
      // Untyped lookup: the divider fails only by being absent, never by its class.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }
      return new DialogConfirmBinding((ConstraintLayout) rootView, dialogImage, confirmText, dialogTitle,
          dialogMessage, divider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static DialogConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, then added by hand when attachToParent is true. That path needs a
    // non-null parent, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.dialog_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
