/*
 * Inflates refresh_list without a parent and exposes its root LinearLayout, a Toolbar, a
 * SmartRefreshLayout and a RecyclerView. inflate resolves the three children by id once, and
 * callers set adapters and refresh listeners through these fields.
 */
package com.norbelia.total.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.norbelia.total.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/** View binding of refresh_list: a toolbar over a pull-to-refresh list. */
public final class RefreshListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * The constructor only stores references; all lookups happen in inflate.
   */
  private RefreshListBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.refreshLayout = refreshLayout;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RefreshListBinding inflate(@NonNull LayoutInflater inflater) {
    View root = inflater.inflate(R.layout.refresh_list, null, false);
    // Arguments go by position into toolbar, refreshLayout and recyclerView. Each findViewById
    // searches the whole inflated tree.
    return new RefreshListBinding((LinearLayout) root, root.findViewById(R.id.toolbar),
        root.findViewById(R.id.refreshLayout), root.findViewById(R.id.recyclerView));
  }
}
