/*
 * Binds one list card from R.layout.item_detail_integral: amount, time, type, note and title
 * TextViews under a CardView root, with the root also exposed as card. bind casts the root first,
 * then finds the five text views in order and throws on the first missing ID. Only the
 * three-argument inflate exists.
 */
package com.norbelia.total.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norbelia.total.R;

public final class ItemDetailIntegralBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView card;

  @NonNull
  public final TextView integralAmount;

  @NonNull
  public final TextView integralTime;

  @NonNull
  public final TextView integralType;

  @NonNull
  public final TextView integralNote;

  @NonNull
  public final TextView titleText;

  private ItemDetailIntegralBinding(@NonNull CardView rootView, @NonNull CardView card,
      @NonNull TextView integralAmount, @NonNull TextView integralTime, @NonNull TextView integralType,
      @NonNull TextView integralNote, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.card = card;
    this.integralAmount = integralAmount;
    this.integralTime = integralTime;
    this.integralType = integralType;
    this.integralNote = integralNote;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDetailIntegralBinding bind(@NonNull View rootView) {
    // card and rootView are the same object, so changes made through either, such as elevation or
    // click listeners, affect the whole item.
    CardView card = (CardView) rootView;

    int id;
    missingId: {
      // Lookup order is amount, time, type, note, title. E.g. a layout missing both integral_note
      // and title_text reports integral_note.
      id = R.id.integral_amount;
      TextView integralAmount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (integralAmount == null) {
        break missingId;
      }

      id = R.id.integral_time;
      TextView integralTime = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (integralTime == null) {
        break missingId;
      }

      id = R.id.integral_type;
      TextView integralType = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (integralType == null) {
        break missingId;
      }

      id = R.id.integral_note;
      TextView integralNote = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (integralNote == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The second CardView cast repeats the first and cannot fail here, since the earlier one
      // already succeeded.
      return new ItemDetailIntegralBinding((CardView) rootView, card, integralAmount, integralTime, integralType,
          integralNote, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ItemDetailIntegralBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The item is inflated detached. With attachToParent false the root is returned unattached;
    // true adds it at once and requires a non-null parent.
    View root = inflater.inflate(R.layout.item_detail_integral, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
