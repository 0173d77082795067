/*
 * Binds activity_more_function, resolving the toolbar, the flAbout frame and the three
 * LinearLayout rows from the inflated tree. inflate feeds its result to bind. bind looks each id
 * up in field order and either returns a fully populated binding or throws naming the first absent
 * view, so callers never see a null field.
 */
package com.norbelia.total.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.norbelia.total.R;

/** View binding of activity_more_function: weather, currency and market rows over an ad slot. */
public final class ActivityMoreFunctionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar agToolbar;

  @NonNull
  public final FrameLayout flAbout;

  @NonNull
  public final LinearLayout llWeatherLocation;

  @NonNull
  public final LinearLayout llCurrency;

  @NonNull
  public final LinearLayout llMarket;

  private ActivityMoreFunctionBinding(@NonNull LinearLayout rootView, @NonNull Toolbar agToolbar, @NonNull FrameLayout flAbout, @NonNull LinearLayout llWeatherLocation, @NonNull LinearLayout llCurrency, @NonNull LinearLayout llMarket) {
    this.rootView = rootView;
    this.agToolbar = agToolbar;
    this.flAbout = flAbout;
    this.llWeatherLocation = llWeatherLocation;
    this.llCurrency = llCurrency;
    this.llMarket = llMarket;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMoreFunctionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMoreFunctionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so bind wraps the layout root rather than parent; the explicit
    // addView then needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_more_function, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMoreFunctionBinding bind(@NonNull View rootView) {
    int id;
    // Because the block exits at the first failed lookup, the message names only one id. If both
    // llCurrency and llMarket are missing, the search stops at llCurrency and that name is
    // reported.
    missingId: {
      id = R.id.agToolbar;
      Toolbar agToolbar = ViewBindings.findChildViewById(rootView, id);
      if (agToolbar == null) {
        break missingId;
      }
      id = R.id.flAbout;
      FrameLayout flAbout = ViewBindings.findChildViewById(rootView, id);
      if (flAbout == null) {
        break missingId;
      }
      id = R.id.llWeatherLocation;
      LinearLayout llWeatherLocation = ViewBindings.findChildViewById(rootView, id);
      if (llWeatherLocation == null) {
        break missingId;
      }
      id = R.id.llCurrency;
      LinearLayout llCurrency = ViewBindings.findChildViewById(rootView, id);
      if (llCurrency == null) {
        break missingId;
      }
      id = R.id.llMarket;
      LinearLayout llMarket = ViewBindings.findChildViewById(rootView, id);
      if (llMarket == null) {
        break missingId;
      }
      // rootView is cast rather than searched for, because findChildViewById looks only below the
      // root. The cast throws ClassCastException if the root is not a LinearLayout.
      return new ActivityMoreFunctionBinding((LinearLayout) rootView, agToolbar, flAbout, llWeatherLocation, llCurrency, llMarket);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
