/*
 * Holds the views of the activity_express layout, looked up once in the constructor from a tree
 * inflated without a parent. The root LinearLayout is exposed both by getRoot() and as
 * contentLayout, so the two always refer to the same object.
 */
package com.norbelia.total.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.norbelia.total.R;

/** View binding of activity_express (ExpressActivity: courier and numbers, address, status and the tracking steps). */
public final class ActivityExpressBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final Toolbar tbAID;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView trackingText;

  @NonNull
  public final TextView orderNumberText;

  @NonNull
  public final TextView addressText;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final View copyTrackingNumberView;

  @NonNull
  public final View copyOrderNumberView;

  /**
   * Each findViewById result is cast to its field's type on assignment, so a view of another type
   * under one of these ids throws ClassCastException. An id absent from the layout leaves its
   * field null.
   */
  private ActivityExpressBinding(@NonNull View root) {
    this.rootView = (LinearLayout) root;
    this.contentLayout = (LinearLayout) root;
    this.tbAID = root.findViewById(R.id.tbAID);
    this.recyclerView = root.findViewById(R.id.recyclerView);
    this.trackingText = root.findViewById(R.id.trackingText);
    this.orderNumberText = root.findViewById(R.id.orderNumberText);
    this.addressText = root.findViewById(R.id.addressText);
    this.statusText = root.findViewById(R.id.statusText);
    this.copyTrackingNumberView = root.findViewById(R.id.copyTrackingNumberView);
    this.copyOrderNumberView = root.findViewById(R.id.copyOrderNumberView);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityExpressBinding inflate(@NonNull LayoutInflater inflater) {
    // The only entry point. With a null parent, the root gets no parent-supplied layout params
    // until the caller attaches it.
    return new ActivityExpressBinding(inflater.inflate(R.layout.activity_express, null, false));
  }
}
