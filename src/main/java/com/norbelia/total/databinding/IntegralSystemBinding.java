/*
 * Inflates integral_system and keeps the root LinearLayout, the close and share controls, and six
 * entry cards. inflate casts the inflated root and passes it to the constructor, which does every
 * lookup itself. Callers attach click handlers through these fields.
 */
package com.norbelia.total.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.norbelia.total.R;

/** View binding of integral_system: the points hub (close, share, and one card per entry). */
public final class IntegralSystemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout flexView;

  /**
   * Typed as plain View, so the close and share controls may be any view type. Only View methods,
   * such as click handling, are available without a cast.
   */
  @NonNull
  public final View btnClose;

  @NonNull
  public final View btnShare;

  @NonNull
  public final CardView cvAiGift;

  @NonNull
  public final CardView cvAiShippingAddress;

  @NonNull
  public final CardView cvAiOrderList;

  @NonNull
  public final CardView cvIntegralDetail;

  @NonNull
  public final CardView cvIntegral;

  @NonNull
  public final CardView cvExchangeVip;

  private IntegralSystemBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    // flexView is another name for rootView, not a separate child.
    this.flexView = rootView;
    this.btnClose = rootView.findViewById(R.id.btnClose);
    this.btnShare = rootView.findViewById(R.id.btnShare);
    this.cvAiGift = rootView.findViewById(R.id.cvAiGift);
    this.cvAiShippingAddress = rootView.findViewById(R.id.cvAiShippingAddress);
    this.cvAiOrderList = rootView.findViewById(R.id.cvAiOrderList);
    this.cvIntegralDetail = rootView.findViewById(R.id.cvIntegralDetail);
    this.cvIntegral = rootView.findViewById(R.id.cvIntegral);
    this.cvExchangeVip = rootView.findViewById(R.id.cvExchangeVip);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IntegralSystemBinding inflate(@NonNull LayoutInflater inflater) {
    // This cast fixes the layout's root as a LinearLayout. Any other root throws
    // ClassCastException before the constructor runs.
    return new IntegralSystemBinding((LinearLayout) inflater.inflate(R.layout.integral_system, null, false));
  }
}
