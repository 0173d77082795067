/*
 * Binds R.layout.activity_toolbar_refresh_recyclerview, which pairs an appcompat Toolbar with a
 * content area holding an EmptyState, a SmartRefreshLayout and a RecyclerView, all inside a
 * LinearLayout root. bind checks five IDs in a fixed order. It either returns a binding with every
 * view set or throws a NullPointerException naming the first absent ID. Both inflate overloads end
 * in bind.
 */
package com.norbelia.total.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norbelia.total.R;
import com.github.farzadfarazmand.emptystate.EmptyState;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivityToolbarRefreshRecyclerviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final EmptyState emptyState;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Uses the androidx appcompat Toolbar type, so a layout that puts the platform
   * android.widget.Toolbar under this ID fails the cast in bind.
   */
  @NonNull
  public final Toolbar toolbar;

  private ActivityToolbarRefreshRecyclerviewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout contentLayout, @NonNull EmptyState emptyState, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull RecyclerView recyclerView, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.emptyState = emptyState;
    this.refreshLayout = refreshLayout;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityToolbarRefreshRecyclerviewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Checks run in the order content_layout, empty_state, refresh_layout, recycler_view,
      // toolbar. E.g. with only the toolbar missing, four lookups succeed and the error names
      // toolbar.
      id = R.id.content_layout;
      LinearLayout contentLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }
      id = R.id.empty_state;
      EmptyState emptyState = (EmptyState) ViewBindings.findChildViewById(rootView, id);
      if (emptyState == null) {
        break missingId;
      }
      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = (SmartRefreshLayout) ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }
      id = R.id.recycler_view;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }
      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Reached only when all five lookups returned views; the root cast still requires a
      // LinearLayout.
      return new ActivityToolbarRefreshRecyclerviewBinding((LinearLayout) rootView, contentLayout, emptyState,
          refreshLayout, recyclerView, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ActivityToolbarRefreshRecyclerviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload with a null parent; the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityToolbarRefreshRecyclerviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled after inflation rather than by the inflater, so bind receives the
    // inflated root, not the parent.
    View root = inflater.inflate(R.layout.activity_toolbar_refresh_recyclerview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
