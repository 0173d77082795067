/*
 * Inflates the card layout with no parent and hands its root LinearLayout and four children to the
 * private constructor, which only stores them. Callers use getRoot for the tree and the public
 * fields to fill the three texts and the rounded label.
 */
package com.norbelia.total.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.norbelia.total.R;
import com.norbelia.total.view.round.RoundTextView;

/** View binding of card: the first-run privacy policy / user agreement card. */
public final class CardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final RoundTextView roundLabel;

  private CardBinding(@NonNull LinearLayout rootView, @NonNull TextView textView1,
      @NonNull TextView textView2, @NonNull TextView textView3, @NonNull RoundTextView roundLabel) {
    this.rootView = rootView;
    this.textView1 = textView1;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.roundLabel = roundLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardBinding inflate(@NonNull LayoutInflater inflater) {
    View root = inflater.inflate(R.layout.card, null, false);
    // Views are passed by position, so the order of ids must match the constructor's parameters.
    // Each lookup searches the whole inflated tree.
    return new CardBinding((LinearLayout) root, root.findViewById(R.id.textView1),
        root.findViewById(R.id.textView2), root.findViewById(R.id.textView3),
        root.findViewById(R.id.roundLabel));
  }
}
