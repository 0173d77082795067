/*
 * Ties the splash screen layout to typed view references. The inflate methods load the layout and
 * pass its root to bind, which looks up the logo area and the splash ad view by id. bind builds
 * the binding only when both views are found, and otherwise throws with the id that failed.
 * Callers then read the public fields.
 */
package com.norbelia.total.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norbelia.total.R;
import com.huawei.hms.ads.splash.SplashView;

public final class ActivitySplashHuaweiBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout logoArea;

  @NonNull
  public final SplashView splashAdView;

  private ActivitySplashHuaweiBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout logoArea, @NonNull SplashView splashAdView) {
    this.rootView = rootView;
    this.logoArea = logoArea;
    this.splashAdView = splashAdView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashHuaweiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashHuaweiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false to the inflater so the parent only supplies layout params. Attaching happens
    // through addView below, and only when attachToParent asks for it.
    View root = inflater.inflate(R.layout.activity_splash_huawei, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashHuaweiBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each step sets id before it searches, so a break leaves id naming the first view not found.
    // Finding both views returns from inside the block and skips the throw.
    missingId: {
      id = R.id.logo_area;
      RelativeLayout logoArea = ViewBindings.findChildViewById(rootView, id);
      if (logoArea == null) {
        break missingId;
      }

      id = R.id.splash_ad_view;
      SplashView splashAdView = ViewBindings.findChildViewById(rootView, id);
      if (splashAdView == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, so a root of any other type fails here with
      // ClassCastException rather than the missing-view error.
      return new ActivitySplashHuaweiBinding((RelativeLayout) rootView, logoArea, splashAdView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
