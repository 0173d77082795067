/*
 * Gives the feedback screen typed references to its form views: the text fields, the category
 * spinner, the counter and the picture slots with their image and delete views. inflate builds the
 * view tree and hands it to bind. bind resolves every required id and then builds the binding
 * through the private constructor, so a binding never exists with a view unresolved; a missing id
 * throws instead.
 */
package com.norbelia.total.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.norbelia.total.R;
import com.norbelia.total.view.round.RoundTextView;

/** View binding of activity_ag_feedback: the feedback form (text, category, five upload slots, submit). */
public final class ActivityAgFeedbackBinding implements ViewBinding {
  /**
   * The root the binding was built from; getRoot() returns it.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView, since bind passes the root for both.
   */
  @NonNull
  public final LinearLayout flexView;

  @NonNull
  public final Toolbar agToolbar;

  @NonNull
  public final TextView tvTitleHint;

  @NonNull
  public final EditText etContent;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvRequired;

  @NonNull
  public final TextView tvCounter;

  @NonNull
  public final Spinner spinnerCategory;

  @NonNull
  public final EditText etDescription;

  /**
   * The upload slots come as numbered field sets, all resolved by id in bind: containers flAfb1 to
   * flAfb5, images ivAfb1 to ivAfb5, and delete icons ivDelAfb1 to ivDelAfb4.
   */
  @NonNull
  public final FrameLayout flAfb1;

  @NonNull
  public final FrameLayout flAfb2;

  @NonNull
  public final FrameLayout flAfb3;

  @NonNull
  public final FrameLayout flAfb4;

  @NonNull
  public final FrameLayout flAfb5;

  @NonNull
  public final ImageView ivAfb1;

  @NonNull
  public final ImageView ivAfb2;

  @NonNull
  public final ImageView ivAfb3;

  @NonNull
  public final ImageView ivAfb4;

  @NonNull
  public final ImageView ivAfb5;

  @NonNull
  public final ImageView ivDelAfb1;

  @NonNull
  public final ImageView ivDelAfb2;

  @NonNull
  public final ImageView ivDelAfb3;

  @NonNull
  public final ImageView ivDelAfb4;

  @NonNull
  public final RoundTextView btnSubmit;

  /**
   * Private, so bind is the only caller, and it calls only after finding every view.
   */
  private ActivityAgFeedbackBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout flexView, @NonNull Toolbar agToolbar, @NonNull TextView tvTitleHint, @NonNull EditText etContent, @NonNull TextView tvDescription, @NonNull TextView tvRequired, @NonNull TextView tvCounter, @NonNull Spinner spinnerCategory, @NonNull EditText etDescription, @NonNull FrameLayout flAfb1, @NonNull FrameLayout flAfb2, @NonNull FrameLayout flAfb3, @NonNull FrameLayout flAfb4, @NonNull FrameLayout flAfb5, @NonNull ImageView ivAfb1, @NonNull ImageView ivAfb2, @NonNull ImageView ivAfb3, @NonNull ImageView ivAfb4, @NonNull ImageView ivAfb5, @NonNull ImageView ivDelAfb1, @NonNull ImageView ivDelAfb2, @NonNull ImageView ivDelAfb3, @NonNull ImageView ivDelAfb4, @NonNull RoundTextView btnSubmit) {
    this.rootView = rootView;
    this.flexView = flexView;
    this.agToolbar = agToolbar;
    this.tvTitleHint = tvTitleHint;
    this.etContent = etContent;
    this.tvDescription = tvDescription;
    this.tvRequired = tvRequired;
    this.tvCounter = tvCounter;
    this.spinnerCategory = spinnerCategory;
    this.etDescription = etDescription;
    this.flAfb1 = flAfb1;
    this.flAfb2 = flAfb2;
    this.flAfb3 = flAfb3;
    this.flAfb4 = flAfb4;
    this.flAfb5 = flAfb5;
    this.ivAfb1 = ivAfb1;
    this.ivAfb2 = ivAfb2;
    this.ivAfb3 = ivAfb3;
    this.ivAfb4 = ivAfb4;
    this.ivAfb5 = ivAfb5;
    this.ivDelAfb1 = ivDelAfb1;
    this.ivDelAfb2 = ivDelAfb2;
    this.ivDelAfb3 = ivDelAfb3;
    this.ivDelAfb4 = ivDelAfb4;
    this.btnSubmit = btnSubmit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAgFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller must place getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAgFeedbackBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, so bind receives the layout's own root rather than
    // the parent. A given parent only supplies layout params, and addView does the attaching
    // afterwards.
    View root = inflater.inflate(R.layout.activity_ag_feedback, parent, false);
    // attachToParent true needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAgFeedbackBinding bind(@NonNull View rootView) {
    // id always holds the id of the lookup in progress, so after a break it names the view that
    // was missing.
    int id;
    // Labeled block: each null lookup breaks out to the error code below and skips the
    // constructor. Only when every lookup succeeds does the method return from inside the block.
    missingId: {
      id = R.id.agToolbar;
      // Each lookup's result is cast to the declared type of its variable. A view of another class
      // under that id therefore throws ClassCastException, not the missing-id error.
      Toolbar agToolbar = ViewBindings.findChildViewById(rootView, id);
      if (agToolbar == null) {
        break missingId;
      }
      // Lookups run in the same order as the constructor's parameters. The first missing view
      // stops the search, so the error names only that view even if others are also absent.
      id = R.id.tvTitleHint;
      TextView tvTitleHint = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleHint == null) {
        break missingId;
      }
      id = R.id.etContent;
      EditText etContent = ViewBindings.findChildViewById(rootView, id);
      if (etContent == null) {
        break missingId;
      }
      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }
      id = R.id.tvRequired;
      TextView tvRequired = ViewBindings.findChildViewById(rootView, id);
      if (tvRequired == null) {
        break missingId;
      }
      id = R.id.tvCounter;
      TextView tvCounter = ViewBindings.findChildViewById(rootView, id);
      if (tvCounter == null) {
        break missingId;
      }
      id = R.id.spinnerCategory;
      Spinner spinnerCategory = ViewBindings.findChildViewById(rootView, id);
      if (spinnerCategory == null) {
        break missingId;
      }
      id = R.id.etDescription;
      EditText etDescription = ViewBindings.findChildViewById(rootView, id);
      if (etDescription == null) {
        break missingId;
      }
      // The five slot containers are required like every other view, so a layout with fewer of
      // them fails here.
      id = R.id.flAfb1;
      FrameLayout flAfb1 = ViewBindings.findChildViewById(rootView, id);
      if (flAfb1 == null) {
        break missingId;
      }
      id = R.id.flAfb2;
      FrameLayout flAfb2 = ViewBindings.findChildViewById(rootView, id);
      if (flAfb2 == null) {
        break missingId;
      }
      id = R.id.flAfb3;
      FrameLayout flAfb3 = ViewBindings.findChildViewById(rootView, id);
      if (flAfb3 == null) {
        break missingId;
      }
      id = R.id.flAfb4;
      FrameLayout flAfb4 = ViewBindings.findChildViewById(rootView, id);
      if (flAfb4 == null) {
        break missingId;
      }
      id = R.id.flAfb5;
      FrameLayout flAfb5 = ViewBindings.findChildViewById(rootView, id);
      if (flAfb5 == null) {
        break missingId;
      }
      id = R.id.ivAfb1;
      ImageView ivAfb1 = ViewBindings.findChildViewById(rootView, id);
      if (ivAfb1 == null) {
        break missingId;
      }
      id = R.id.ivAfb2;
      ImageView ivAfb2 = ViewBindings.findChildViewById(rootView, id);
      if (ivAfb2 == null) {
        break missingId;
      }
      id = R.id.ivAfb3;
      ImageView ivAfb3 = ViewBindings.findChildViewById(rootView, id);
      if (ivAfb3 == null) {
        break missingId;
      }
      id = R.id.ivAfb4;
      ImageView ivAfb4 = ViewBindings.findChildViewById(rootView, id);
      if (ivAfb4 == null) {
        break missingId;
      }
      id = R.id.ivAfb5;
      ImageView ivAfb5 = ViewBindings.findChildViewById(rootView, id);
      if (ivAfb5 == null) {
        break missingId;
      }
      id = R.id.ivDelAfb1;
      ImageView ivDelAfb1 = ViewBindings.findChildViewById(rootView, id);
      if (ivDelAfb1 == null) {
        break missingId;
      }
      id = R.id.ivDelAfb2;
      ImageView ivDelAfb2 = ViewBindings.findChildViewById(rootView, id);
      if (ivDelAfb2 == null) {
        break missingId;
      }
      id = R.id.ivDelAfb3;
      ImageView ivDelAfb3 = ViewBindings.findChildViewById(rootView, id);
      if (ivDelAfb3 == null) {
        break missingId;
      }
      id = R.id.ivDelAfb4;
      ImageView ivDelAfb4 = ViewBindings.findChildViewById(rootView, id);
      if (ivDelAfb4 == null) {
        break missingId;
      }
      // Last lookup; getting past it means every required view exists.
      id = R.id.btnSubmit;
      RoundTextView btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }
      // rootView is cast to LinearLayout for both rootView and flexView. A layout whose root is
      // another ViewGroup throws ClassCastException here, not the missing-id error.
      return new ActivityAgFeedbackBinding((LinearLayout) rootView, (LinearLayout) rootView, agToolbar, tvTitleHint, etContent, tvDescription, tvRequired, tvCounter, spinnerCategory, etDescription, flAfb1, flAfb2, flAfb3, flAfb4, flAfb5, ivAfb1, ivAfb2, ivAfb3, ivAfb4, ivAfb5, ivDelAfb1, ivDelAfb2, ivDelAfb3, ivDelAfb4, btnSubmit);
    }
    // getResourceName gives the full resource name. For example, an absent tvCounter yields
    // "com.norbelia.total:id/tvCounter", which goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception reports the missing view, so callers of inflate or bind see the problem at
    // inflation rather than as a null field later.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
