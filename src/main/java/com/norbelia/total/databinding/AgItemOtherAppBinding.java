/*
 * Binds one list card from R.layout.ag_item_other_app: an icon, title, subtitle and description
 * texts, and a RoundTextView action, all under a CardView root. Only the three-argument inflate
 * exists, so callers must always supply the parent argument, which may still be null. bind looks
 * up the five children in a fixed order and stops at the first absent one.
 */
package com.norbelia.total.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norbelia.total.R;
import com.norbelia.total.view.round.RoundTextView;

public final class AgItemOtherAppBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView card;

  @NonNull
  public final RoundTextView appAction;

  @NonNull
  public final ImageView appIcon;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView descriptionText;

  private AgItemOtherAppBinding(@NonNull CardView rootView, @NonNull CardView card,
      @NonNull RoundTextView appAction, @NonNull ImageView appIcon, @NonNull TextView titleText,
      @NonNull TextView subtitleText, @NonNull TextView descriptionText) {
    this.rootView = rootView;
    this.card = card;
    this.appAction = appAction;
    this.appIcon = appIcon;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.descriptionText = descriptionText;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static AgItemOtherAppBinding bind(@NonNull View rootView) {
    // The root view doubles as the card field, so card and getRoot() return the same object. This
    // cast runs before any lookup, so a non-CardView root fails with ClassCastException even when
    // every child exists.
    CardView card = (CardView) rootView;

    int id;
    missingId: {
      id = R.id.app_action;
      RoundTextView appAction = (RoundTextView) ViewBindings.findChildViewById(rootView, id);
      if (appAction == null) {
        break missingId;
      }

      id = R.id.app_icon;
      ImageView appIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (appIcon == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.description_text;
      TextView descriptionText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      // rootView is cast to CardView a second time here. The result equals card, and the
      // constructor stores it in both fields.
      return new AgItemOtherAppBinding((CardView) rootView, card, appAction, appIcon, titleText, subtitleText,
          descriptionText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static AgItemOtherAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand after inflation, so bind always sees the card root rather
    // than the parent. When attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.ag_item_other_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
