/*
 * Wraps the splash layout's views in typed, non-null fields. inflate builds the view tree from
 * R.layout.activity_splash_pangolin and hands it to bind, which looks up the text child and the
 * container child by ID and throws if either is absent. Callers read splashText and
 * splashContainer directly and use getRoot() wherever the layout is hosted.
 */
package com.norbelia.total.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norbelia.total.R;
import com.norbelia.total.view.round.RoundTextView;

public final class ActivitySplashPangolinBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RoundTextView splashText;

  @NonNull
  public final FrameLayout splashContainer;

  private ActivitySplashPangolinBinding(@NonNull RelativeLayout rootView,
      @NonNull RoundTextView splashText, @NonNull FrameLayout splashContainer) {
    this.rootView = rootView;
    this.splashText = splashText;
    this.splashContainer = splashContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashPangolinBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error path. id always holds
    // the ID that was looked up last, so the message names the first missing view; e.g. it names
    // splash_container when only the text view was found.
    missingId: {
      id = R.id.splash_text;
      RoundTextView splashText = (RoundTextView) ViewBindings.findChildViewById(rootView, id);
      if (splashText == null) {
        break missingId;
      }
      id = R.id.splash_container;
      FrameLayout splashContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (splashContainer == null) {
        break missingId;
      }
      // The root must itself be a RelativeLayout; any other root type fails here with
      // ClassCastException, after both children were found.
      return new ActivitySplashPangolinBinding((RelativeLayout) rootView, splashText, splashContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ActivitySplashPangolinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashPangolinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_splash_pangolin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
