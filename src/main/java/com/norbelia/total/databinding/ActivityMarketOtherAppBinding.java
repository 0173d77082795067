/*
 * Builds the binding for activity_market_other_app, including a nested binding for the included
 * toolbar. inflate creates the tree and passes it to bind. bind finds the include, the list, the
 * info button and the refresh layout in that order, stops at the first one missing and throws with
 * its resource name. The root LinearLayout is stored twice, as rootView and as contentLayout.
 */
package com.norbelia.total.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.norbelia.total.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/** View binding of activity_market_other_app: the developer's app market (search in the toolbar, pull-to-refresh list). */
public final class ActivityMarketOtherAppBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout contentLayout;

  /**
   * A nested binding over the view that carries the include_toolbar id; the toolbar's own views
   * are reached through this object, not as fields here.
   */
  @NonNull
  public final AgToolbarBinding includeToolbar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ImageView infoButton;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  private ActivityMarketOtherAppBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout contentLayout, @NonNull AgToolbarBinding includeToolbar, @NonNull RecyclerView recyclerView, @NonNull ImageView infoButton, @NonNull SmartRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.includeToolbar = includeToolbar;
    this.recyclerView = recyclerView;
    this.infoButton = infoButton;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMarketOtherAppBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMarketOtherAppBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The flag is not passed to the inflater, so the result is the layout root that bind expects.
    // The addView below attaches it and needs a non-null parent when the flag is true.
    View root = inflater.inflate(R.layout.activity_market_other_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMarketOtherAppBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.include_toolbar;
      View includeToolbarView = ViewBindings.findChildViewById(rootView, id);
      if (includeToolbarView == null) {
        break missingId;
      }
      // The include's root view is bound before the remaining lookups, so AgToolbarBinding.bind
      // runs even when a later view turns out to be missing.
      AgToolbarBinding includeToolbar = AgToolbarBinding.bind(includeToolbarView);
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }
      id = R.id.infoButton;
      ImageView infoButton = ViewBindings.findChildViewById(rootView, id);
      if (infoButton == null) {
        break missingId;
      }
      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }
      // Both casts throw ClassCastException if the root is not a LinearLayout.
      return new ActivityMarketOtherAppBinding((LinearLayout) rootView, (LinearLayout) rootView, includeToolbar, recyclerView, infoButton, refreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
