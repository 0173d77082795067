/*
 * Holds the views of activity_order_detail, filled once by a private constructor that runs
 * findViewById for each id on the tree that inflate builds without a parent. The root LinearLayout
 * is stored as both rootView and contentLayout, and no field changes after construction.
 */
package com.norbelia.total.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import com.norbelia.total.R;

/** View binding of activity_order_detail (OrderDetailActivity: an order with its address, goods and shipping). */
public final class ActivityOrderDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final Toolbar agToolbar;

  @NonNull
  public final LinearLayout llSelectReceipt;

  @NonNull
  public final LinearLayout llGoodsInfo;

  /**
   * cardGoods and ivGoodsIcon are looked up independently from the root, so the icon is found
   * wherever it sits in the tree, not only inside the card.
   */
  @NonNull
  public final CardView cardGoods;

  @NonNull
  public final ImageView ivGoodsIcon;

  /**
   * The four Button fields must be Button instances, or subclasses, in the layout; otherwise the
   * cast on assignment in the constructor throws ClassCastException.
   */
  @NonNull
  public final Button btnExpress;

  @NonNull
  public final Button btnConfirmReceive;

  @NonNull
  public final Button btnCopyTrackingNumber;

  @NonNull
  public final Button btnCopyOutTradeNo;

  @NonNull
  public final TextView tvReceiptInfo;

  @NonNull
  public final TextView tvReceiptAddress;

  @NonNull
  public final TextView tvTrackingNumber;

  @NonNull
  public final TextView tvCourierCompany;

  @NonNull
  public final TextView tvDeliveryTime;

  @NonNull
  public final TextView tvTransactionTime;

  @NonNull
  public final TextView tvGoodsName;

  @NonNull
  public final TextView tvGoodsSubName;

  @NonNull
  public final TextView tvDealIntegral;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvOutTradeNo;

  @NonNull
  public final TextView tvPayType;

  @NonNull
  public final TextView tvCreatedTime;

  /**
   * View.findViewById also checks the root itself and returns null for an id the layout lacks;
   * such a field is then null rather than causing an error here.
   */
  private ActivityOrderDetailBinding(@NonNull View root) {
    this.rootView = (LinearLayout) root;
    // The same object as rootView, so changes made through either affect one view.
    this.contentLayout = (LinearLayout) root;
    this.agToolbar = root.findViewById(R.id.agToolbar);
    this.llSelectReceipt = root.findViewById(R.id.llSelectReceipt);
    this.llGoodsInfo = root.findViewById(R.id.llGoodsInfo);
    this.cardGoods = root.findViewById(R.id.cardGoods);
    this.ivGoodsIcon = root.findViewById(R.id.ivGoodsIcon);
    this.btnExpress = root.findViewById(R.id.btnExpress);
    this.btnConfirmReceive = root.findViewById(R.id.btnConfirmReceive);
    this.btnCopyTrackingNumber = root.findViewById(R.id.btnCopyTrackingNumber);
    this.btnCopyOutTradeNo = root.findViewById(R.id.btnCopyOutTradeNo);
    this.tvReceiptInfo = root.findViewById(R.id.tvReceiptInfo);
    this.tvReceiptAddress = root.findViewById(R.id.tvReceiptAddress);
    this.tvTrackingNumber = root.findViewById(R.id.tvTrackingNumber);
    this.tvCourierCompany = root.findViewById(R.id.tvCourierCompany);
    this.tvDeliveryTime = root.findViewById(R.id.tvDeliveryTime);
    this.tvTransactionTime = root.findViewById(R.id.tvTransactionTime);
    this.tvGoodsName = root.findViewById(R.id.tvGoodsName);
    this.tvGoodsSubName = root.findViewById(R.id.tvGoodsSubName);
    this.tvDealIntegral = root.findViewById(R.id.tvDealIntegral);
    this.tvCount = root.findViewById(R.id.tvCount);
    this.tvOutTradeNo = root.findViewById(R.id.tvOutTradeNo);
    this.tvPayType = root.findViewById(R.id.tvPayType);
    this.tvCreatedTime = root.findViewById(R.id.tvCreatedTime);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOrderDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // The only way to create this binding. With a null parent, the root's own layout_ attributes
    // produce no LayoutParams, so its size comes from wherever the caller attaches getRoot().
    return new ActivityOrderDetailBinding(inflater.inflate(R.layout.activity_order_detail, null, false));
  }
}
