/*
 * Binds the confirm-or-cancel dialog layout, R.layout.dialog_confirm_or_cancel, under a
 * ConstraintLayout root. The layout holds a header image, a circular image, title, subtitle and
 * message texts, confirm and cancel RoundTextViews, a divider and a Barrier. bind looks up all
 * nine children in declaration order. It either returns a binding holding every one of them or
 * throws naming the first ID it could not find. Both inflate overloads go through bind, so every
 * binding returned holds nine non-null views.
 */
package com.norbelia.total.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norbelia.total.R;
import com.norbelia.total.view.round.RoundTextView;

import de.hdodenhof.circleimageview.CircleImageView;

public final class DialogConfirmOrCancelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Barrier is a helper that positions other views rather than drawing
   * anything. It is still required, so removing it from the layout makes bind fail.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final ImageView headerImage;

  @NonNull
  public final CircleImageView dialogImage;

  @NonNull
  public final RoundTextView confirmText;

  @NonNull
  public final RoundTextView cancelText;

  @NonNull
  public final TextView dialogTitle;

  @NonNull
  public final TextView dialogSubtitle;

  @NonNull
  public final TextView dialogMessage;

  /**
   * Typed only as View, so the layout may use any view class for the divider without changing this
   * field.
   */
  @NonNull
  public final View divider;

  private DialogConfirmOrCancelBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier barrier,
      @NonNull ImageView headerImage, @NonNull CircleImageView dialogImage, @NonNull RoundTextView confirmText,
      @NonNull RoundTextView cancelText, @NonNull TextView dialogTitle, @NonNull TextView dialogSubtitle,
      @NonNull TextView dialogMessage, @NonNull View divider) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.headerImage = headerImage;
    this.dialogImage = dialogImage;
    this.confirmText = confirmText;
    this.cancelText = cancelText;
    this.dialogTitle = dialogTitle;
    this.dialogSubtitle = dialogSubtitle;
    this.dialogMessage = dialogMessage;
    this.divider = divider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogConfirmOrCancelBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run barrier first and divider last. If several views are missing, only the
      // earliest in this order is named; e.g. a layout lacking both dialog_title and divider
      // reports dialog_title.
      id = R.id.barrier;
      Barrier barrier = (Barrier) ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }
      id = R.id.header_image;
      ImageView headerImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (headerImage == null) {
        break missingId;
      }
      id = R.id.dialog_image;
      CircleImageView dialogImage = (CircleImageView) ViewBindings.findChildViewById(rootView, id);
      if (dialogImage == null) {
        break missingId;
      }
      id = R.id.confirm_text;
      RoundTextView confirmText = (RoundTextView) ViewBindings.findChildViewById(rootView, id);
      if (confirmText == null) {
        break missingId;
      }
      id = R.id.cancel_text;
      RoundTextView cancelText = (RoundTextView) ViewBindings.findChildViewById(rootView, id);
      if (cancelText == null) {
        break missingId;
      }
      id = R.id.dialog_title;
      TextView dialogTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }
      id = R.id.dialog_subtitle;
      TextView dialogSubtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (dialogSubtitle == null) {
        break missingId;
      }
      id = R.id.dialog_message;
      TextView dialogMessage = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (dialogMessage == null) {
        break missingId;
      }
      id = R.id.divider;
      // No cast is applied, so this step can fail only when the ID is absent.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }
      // The root cast happens only after all nine children are found, so a wrong root type is
      // reported only when no child is missing.
      return new DialogConfirmOrCancelBinding((ConstraintLayout) rootView, barrier, headerImage, dialogImage,
          confirmText, cancelText, dialogTitle, dialogSubtitle, dialogMessage, divider);
    }
    // Reached only through a break, when id still holds the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static DialogConfirmOrCancelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogConfirmOrCancelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_confirm_or_cancel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
