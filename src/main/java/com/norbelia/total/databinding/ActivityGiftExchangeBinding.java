/*
 * Resolves every view once in the constructor by findViewById from the tree that inflate()
 * creates, and the fields never change afterwards. The root LinearLayout is also published as
 * llAEG, the same object as getRoot().
 */
package com.norbelia.total.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.github.farzadfarazmand.emptystate.EmptyState;
import com.norbelia.total.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/** View binding of activity_gift_exchange (GiftExchangeActivity: toolbar, new-gift link, refreshable gift grid and its empty state). */
public final class ActivityGiftExchangeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llAEG;

  @NonNull
  public final Toolbar tbAID;

  /**
   * Typed as plain View, so callers get only View methods, such as click listeners, without a
   * cast.
   */
  @NonNull
  public final View newGiftSuggestView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final EmptyState emptyLayout;

  /**
   * An id missing from the layout leaves its field null. A view of a different type under one of
   * these ids throws ClassCastException on assignment.
   */
  private ActivityGiftExchangeBinding(@NonNull View root) {
    this.rootView = (LinearLayout) root;
    this.llAEG = (LinearLayout) root;
    this.tbAID = root.findViewById(R.id.tbAID);
    this.newGiftSuggestView = root.findViewById(R.id.newGiftSuggestView);
    this.refreshLayout = root.findViewById(R.id.refreshLayout);
    this.recyclerView = root.findViewById(R.id.recyclerView);
    this.emptyLayout = root.findViewById(R.id.emptyLayout);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGiftExchangeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the caller must attach getRoot() itself.
    return new ActivityGiftExchangeBinding(inflater.inflate(R.layout.activity_gift_exchange, null, false));
  }
}
