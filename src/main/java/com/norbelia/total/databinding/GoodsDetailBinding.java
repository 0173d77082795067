/*
 * Inflates goods_detail with no parent and looks up every child the screen drives, storing each in
 * a final field. The constructor takes only the root and does all lookups itself, so adding a view
 * to the binding means one field plus one findViewById line. Callers take the tree from getRoot
 * and set pictures, variants, texts, quantity and visibility through these fields. Every reference
 * is fixed at inflation and never looked up again.
 */
package com.norbelia.total.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;
import cn.com.cesgroup.numpickerview.NumberPickerView;
import com.norbelia.total.R;
import com.norbelia.total.view.round.RoundTextView;

/** View binding of goods_detail (GoodsDetailActivity: pictures, variants, quantity, address and the buy button). */
public final class GoodsDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivSelectReceipt;

  @NonNull
  public final ViewPager2 vpPublicity;

  @NonNull
  public final RecyclerView rvSubGoods;

  @NonNull
  public final TextView tvGoodsName;

  @NonNull
  public final TextView tvBuyCount;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvWechat;

  @NonNull
  public final TextView tvCopyWechat;

  @NonNull
  public final TextView tvTotalPrice;

  @NonNull
  public final TextView tvAddConsignee;

  @NonNull
  public final TextView tvSelectReceipt;

  @NonNull
  public final TextView tvReceiptContact;

  @NonNull
  public final TextView tvReceiptAddress;

  @NonNull
  public final RoundTextView tvBuy;

  /**
   * Typed as ViewGroup, so the layout may use any container for this id without changing the
   * binding.
   */
  @NonNull
  public final ViewGroup layoutSelectReceipt;

  @NonNull
  public final ViewGroup layoutContentWechat;

  @NonNull
  public final ViewGroup layoutReceiptInfo;

  /**
   * A ConstraintLayout Group: setting its visibility changes every view it references at once.
   * Hiding groupContent or groupWechat therefore hides a whole block without touching each view.
   */
  @NonNull
  public final Group groupContent;

  @NonNull
  public final Group groupWechat;

  @NonNull
  public final NumberPickerView numberPicker;

  /**
   * Each findViewById searches the whole tree under root, so ids must be unique in goods_detail
   * for a field to get the intended view.
   */
  private GoodsDetailBinding(@NonNull View root) {
    // The cast fixes the root of goods_detail as a LinearLayout. A different root element throws
    // ClassCastException at inflation.
    this.rootView = (LinearLayout) root;
    this.ivBack = root.findViewById(R.id.ivBack);
    this.ivSelectReceipt = root.findViewById(R.id.ivSelectReceipt);
    this.vpPublicity = root.findViewById(R.id.vpPublicity);
    this.rvSubGoods = root.findViewById(R.id.rvSubGoods);
    this.tvGoodsName = root.findViewById(R.id.tvGoodsName);
    this.tvBuyCount = root.findViewById(R.id.tvBuyCount);
    this.tvContent = root.findViewById(R.id.tvContent);
    this.tvWechat = root.findViewById(R.id.tvWechat);
    this.tvCopyWechat = root.findViewById(R.id.tvCopyWechat);
    this.tvTotalPrice = root.findViewById(R.id.tvTotalPrice);
    this.tvAddConsignee = root.findViewById(R.id.tvAddConsignee);
    this.tvSelectReceipt = root.findViewById(R.id.tvSelectReceipt);
    this.tvReceiptContact = root.findViewById(R.id.tvReceiptContact);
    this.tvReceiptAddress = root.findViewById(R.id.tvReceiptAddress);
    this.tvBuy = root.findViewById(R.id.tvBuy);
    this.layoutSelectReceipt = root.findViewById(R.id.layoutSelectReceipt);
    this.layoutContentWechat = root.findViewById(R.id.layoutContentWechat);
    this.layoutReceiptInfo = root.findViewById(R.id.layoutReceiptInfo);
    this.groupContent = root.findViewById(R.id.groupContent);
    this.groupWechat = root.findViewById(R.id.groupWechat);
    this.numberPicker = root.findViewById(R.id.numberPicker);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GoodsDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return new GoodsDetailBinding(inflater.inflate(R.layout.goods_detail, null, false));
  }
}
