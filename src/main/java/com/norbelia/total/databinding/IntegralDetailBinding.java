/*
 * Inflates integral_detail and builds a binding whose toolbar part is itself a binding, created
 * with AgToolbarBinding.bind on the included view. The other children are looked up once by id and
 * stored in final fields. getRoot and flexView return the same root LinearLayout.
 */
package com.norbelia.total.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.github.farzadfarazmand.emptystate.EmptyState;
import com.norbelia.total.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/** View binding of integral_detail: the points history (toolbar, pull-to-refresh list, empty state). */
public final class IntegralDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout flexView;

  @NonNull
  public final AgToolbarBinding toolbarLayout;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final EmptyState emptyView;

  private IntegralDetailBinding(@NonNull LinearLayout rootView, @NonNull AgToolbarBinding toolbarLayout,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView recyclerView,
      @NonNull EmptyState emptyView) {
    this.rootView = rootView;
    this.flexView = rootView;
    this.toolbarLayout = toolbarLayout;
    this.refreshLayout = refreshLayout;
    this.recyclerView = recyclerView;
    this.emptyView = emptyView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IntegralDetailBinding inflate(@NonNull LayoutInflater inflater) {
    View root = inflater.inflate(R.layout.integral_detail, null, false);
    // The view with id toolbarLayout must itself be a Toolbar, because bind casts it directly
    // rather than searching inside it. The nested binding's agToolbar and getRoot both give that
    // same view.
    return new IntegralDetailBinding((LinearLayout) root,
        AgToolbarBinding.bind(root.findViewById(R.id.toolbarLayout)),
        root.findViewById(R.id.refreshLayout), root.findViewById(R.id.recyclerView),
        root.findViewById(R.id.emptyView));
  }
}
