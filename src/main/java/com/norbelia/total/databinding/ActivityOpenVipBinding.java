/*
 * Binds activity_open_vip: a header, VIP plan choices, payment type and channel choices, the
 * purchase button with an agreement checkbox, and a QR-code area. inflate builds the tree and
 * hands it to bind, which resolves all 36 child views by id in field order. The first absent view
 * aborts the whole binding with a NullPointerException naming it, so a returned binding never has
 * a null field. Nothing here wires listeners, sets text or reads state; callers use the public
 * fields after bind returns.
 */
package com.norbelia.total.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.norbelia.total.R;
import com.norbelia.total.view.round.RoundTextView;

/** View binding of activity_open_vip: the VIP purchase screen (VipOpenActivity). */
public final class ActivityOpenVipBinding implements ViewBinding {
  /**
   * A ScrollView takes a single direct child, so every view below lives inside that one child, and
   * findChildViewById searches that subtree.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * topBar and the back, service and avatar images are separate lookups from the root; none of
   * them is found through topBar, even if they sit inside it.
   */
  @NonNull
  public final LinearLayout topBar;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivService;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final TextView idDeviceInfo;

  /**
   * Typed as the project's RoundTextView, so the layout must declare that class under
   * id_login_logout, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final RoundTextView idLoginLogout;

  @NonNull
  public final TextView tvVipStatus;

  @NonNull
  public final TextView tvVipAction;

  @NonNull
  public final LinearLayout llVipPlans;

  /**
   * Only the layout nesting decides which plan buttons this group makes mutually exclusive, since
   * a RadioGroup manages its direct RadioButton children, not these fields.
   */
  @NonNull
  public final RadioGroup rgVipPlan;

  @NonNull
  public final RadioButton rbVipMonth1;

  @NonNull
  public final RadioButton rbVipMonth3;

  @NonNull
  public final RadioButton rbVipMonth12;

  @NonNull
  public final RadioButton rbVipPermanent;

  @NonNull
  public final TextView tvVipPrivileges;

  /**
   * Same arrangement as rgVipPlan, for the two payment-type buttons.
   */
  @NonNull
  public final RadioGroup rgPayType;

  @NonNull
  public final RadioButton rbPayApp;

  @NonNull
  public final RadioButton rbPayQr;

  @NonNull
  public final RadioGroup rgPayChannel;

  @NonNull
  public final RadioButton rbPayChannel1;

  @NonNull
  public final RadioButton rbPayChannel2;

  /**
   * Found after the three radio groups in lookup order, so a missing radio view is reported before
   * a missing tvPayTips or tvPayHelp.
   */
  @NonNull
  public final TextView tvPayTips;

  @NonNull
  public final TextView tvPayHelp;

  @NonNull
  public final Button btnOpenVip;

  @NonNull
  public final LinearLayout llAgreement;

  @NonNull
  public final CheckBox cbAgreement;

  @NonNull
  public final TextView tvUserAgreement;

  @NonNull
  public final TextView tvRefundPolicy;

  @NonNull
  public final TextView tvVipTip;

  @NonNull
  public final TextView tvExchangeVip;

  @NonNull
  public final TextView tvLikeGetVip;

  /**
   * Container for the QR-code views that follow. Those views are still looked up from the root,
   * not from this layout, so their position under it is never checked.
   */
  @NonNull
  public final LinearLayout llQrCode;

  @NonNull
  public final ImageView ivQrCode;

  @NonNull
  public final TextView tvQrTip;

  @NonNull
  public final TextView tvQrAction;

  /**
   * The last lookup in bind. If it alone is missing, all 35 earlier lookups succeed, then the
   * throw happens and no binding is returned.
   */
  @NonNull
  public final TextView tvRefresh;

  /**
   * Many parameters share a type, TextView most of all, so the compiler cannot catch a swapped
   * pair. Passing tvRefundPolicy where tvUserAgreement is expected still compiles and binds each
   * field to the other's view, so the call in bind must keep this exact order.
   */
  private ActivityOpenVipBinding(@NonNull ScrollView rootView, @NonNull LinearLayout topBar, @NonNull ImageView ivBack, @NonNull ImageView ivService, @NonNull ImageView ivAvatar, @NonNull TextView idDeviceInfo, @NonNull RoundTextView idLoginLogout, @NonNull TextView tvVipStatus, @NonNull TextView tvVipAction, @NonNull LinearLayout llVipPlans, @NonNull RadioGroup rgVipPlan, @NonNull RadioButton rbVipMonth1, @NonNull RadioButton rbVipMonth3, @NonNull RadioButton rbVipMonth12, @NonNull RadioButton rbVipPermanent, @NonNull TextView tvVipPrivileges, @NonNull RadioGroup rgPayType, @NonNull RadioButton rbPayApp, @NonNull RadioButton rbPayQr, @NonNull RadioGroup rgPayChannel, @NonNull RadioButton rbPayChannel1, @NonNull RadioButton rbPayChannel2, @NonNull TextView tvPayTips, @NonNull TextView tvPayHelp, @NonNull Button btnOpenVip, @NonNull LinearLayout llAgreement, @NonNull CheckBox cbAgreement, @NonNull TextView tvUserAgreement, @NonNull TextView tvRefundPolicy, @NonNull TextView tvVipTip, @NonNull TextView tvExchangeVip, @NonNull TextView tvLikeGetVip, @NonNull LinearLayout llQrCode, @NonNull ImageView ivQrCode, @NonNull TextView tvQrTip, @NonNull TextView tvQrAction, @NonNull TextView tvRefresh) {
    this.rootView = rootView;
    this.topBar = topBar;
    this.ivBack = ivBack;
    this.ivService = ivService;
    this.ivAvatar = ivAvatar;
    this.idDeviceInfo = idDeviceInfo;
    this.idLoginLogout = idLoginLogout;
    this.tvVipStatus = tvVipStatus;
    this.tvVipAction = tvVipAction;
    this.llVipPlans = llVipPlans;
    this.rgVipPlan = rgVipPlan;
    this.rbVipMonth1 = rbVipMonth1;
    this.rbVipMonth3 = rbVipMonth3;
    this.rbVipMonth12 = rbVipMonth12;
    this.rbVipPermanent = rbVipPermanent;
    this.tvVipPrivileges = tvVipPrivileges;
    this.rgPayType = rgPayType;
    this.rbPayApp = rbPayApp;
    this.rbPayQr = rbPayQr;
    this.rgPayChannel = rgPayChannel;
    this.rbPayChannel1 = rbPayChannel1;
    this.rbPayChannel2 = rbPayChannel2;
    this.tvPayTips = tvPayTips;
    this.tvPayHelp = tvPayHelp;
    this.btnOpenVip = btnOpenVip;
    this.llAgreement = llAgreement;
    this.cbAgreement = cbAgreement;
    this.tvUserAgreement = tvUserAgreement;
    this.tvRefundPolicy = tvRefundPolicy;
    this.tvVipTip = tvVipTip;
    this.tvExchangeVip = tvExchangeVip;
    this.tvLikeGetVip = tvLikeGetVip;
    this.llQrCode = llQrCode;
    this.ivQrCode = ivQrCode;
    this.tvQrTip = tvQrTip;
    this.tvQrAction = tvQrAction;
    this.tvRefresh = tvRefresh;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOpenVipBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload with no parent and no attach, which leaves placing getRoot() to the
    // caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOpenVipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout root is inflated unattached, so bind receives the ScrollView itself. When
    // attachToParent is true, the addView below needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_open_vip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOpenVipBinding bind(@NonNull View rootView) {
    int id;
    // id is updated right before each lookup, so on a break it holds the first missing view's id,
    // and the error below names that view.
    missingId: {
      id = R.id.top_bar;
      LinearLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }
      id = R.id.iv_service;
      ImageView ivService = ViewBindings.findChildViewById(rootView, id);
      if (ivService == null) {
        break missingId;
      }
      id = R.id.iv_avatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }
      id = R.id.id_device_info;
      TextView idDeviceInfo = ViewBindings.findChildViewById(rootView, id);
      if (idDeviceInfo == null) {
        break missingId;
      }
      id = R.id.id_login_logout;
      RoundTextView idLoginLogout = ViewBindings.findChildViewById(rootView, id);
      if (idLoginLogout == null) {
        break missingId;
      }
      id = R.id.tv_vip_status;
      TextView tvVipStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvVipStatus == null) {
        break missingId;
      }
      id = R.id.tv_vip_action;
      TextView tvVipAction = ViewBindings.findChildViewById(rootView, id);
      if (tvVipAction == null) {
        break missingId;
      }
      id = R.id.ll_vip_plans;
      LinearLayout llVipPlans = ViewBindings.findChildViewById(rootView, id);
      if (llVipPlans == null) {
        break missingId;
      }
      // The group and each of its buttons are found independently from the root. A button placed
      // under some other parent still passes, because the lookup does not check nesting.
      id = R.id.rg_vip_plan;
      RadioGroup rgVipPlan = ViewBindings.findChildViewById(rootView, id);
      if (rgVipPlan == null) {
        break missingId;
      }
      id = R.id.rb_vip_month_1;
      RadioButton rbVipMonth1 = ViewBindings.findChildViewById(rootView, id);
      if (rbVipMonth1 == null) {
        break missingId;
      }
      id = R.id.rb_vip_month_3;
      RadioButton rbVipMonth3 = ViewBindings.findChildViewById(rootView, id);
      if (rbVipMonth3 == null) {
        break missingId;
      }
      id = R.id.rb_vip_month_12;
      RadioButton rbVipMonth12 = ViewBindings.findChildViewById(rootView, id);
      if (rbVipMonth12 == null) {
        break missingId;
      }
      id = R.id.rb_vip_permanent;
      RadioButton rbVipPermanent = ViewBindings.findChildViewById(rootView, id);
      if (rbVipPermanent == null) {
        break missingId;
      }
      id = R.id.tv_vip_privileges;
      TextView tvVipPrivileges = ViewBindings.findChildViewById(rootView, id);
      if (tvVipPrivileges == null) {
        break missingId;
      }
      id = R.id.rg_pay_type;
      RadioGroup rgPayType = ViewBindings.findChildViewById(rootView, id);
      if (rgPayType == null) {
        break missingId;
      }
      id = R.id.rb_pay_app;
      RadioButton rbPayApp = ViewBindings.findChildViewById(rootView, id);
      if (rbPayApp == null) {
        break missingId;
      }
      id = R.id.rb_pay_qr;
      RadioButton rbPayQr = ViewBindings.findChildViewById(rootView, id);
      if (rbPayQr == null) {
        break missingId;
      }
      // The channel buttons follow under the same rule; nothing here ties rbPayChannel1 or
      // rbPayChannel2 to rgPayChannel.
      id = R.id.rg_pay_channel;
      RadioGroup rgPayChannel = ViewBindings.findChildViewById(rootView, id);
      if (rgPayChannel == null) {
        break missingId;
      }
      id = R.id.rb_pay_channel_1;
      RadioButton rbPayChannel1 = ViewBindings.findChildViewById(rootView, id);
      if (rbPayChannel1 == null) {
        break missingId;
      }
      id = R.id.rb_pay_channel_2;
      RadioButton rbPayChannel2 = ViewBindings.findChildViewById(rootView, id);
      if (rbPayChannel2 == null) {
        break missingId;
      }
      id = R.id.tv_pay_tips;
      TextView tvPayTips = ViewBindings.findChildViewById(rootView, id);
      if (tvPayTips == null) {
        break missingId;
      }
      id = R.id.tv_pay_help;
      TextView tvPayHelp = ViewBindings.findChildViewById(rootView, id);
      if (tvPayHelp == null) {
        break missingId;
      }
      // The layout must hold a Button, or a subclass, under btn_open_vip; any other view type
      // throws ClassCastException on this assignment.
      id = R.id.btn_open_vip;
      Button btnOpenVip = ViewBindings.findChildViewById(rootView, id);
      if (btnOpenVip == null) {
        break missingId;
      }
      id = R.id.ll_agreement;
      LinearLayout llAgreement = ViewBindings.findChildViewById(rootView, id);
      if (llAgreement == null) {
        break missingId;
      }
      id = R.id.cb_agreement;
      CheckBox cbAgreement = ViewBindings.findChildViewById(rootView, id);
      if (cbAgreement == null) {
        break missingId;
      }
      id = R.id.tv_user_agreement;
      TextView tvUserAgreement = ViewBindings.findChildViewById(rootView, id);
      if (tvUserAgreement == null) {
        break missingId;
      }
      id = R.id.tv_refund_policy;
      TextView tvRefundPolicy = ViewBindings.findChildViewById(rootView, id);
      if (tvRefundPolicy == null) {
        break missingId;
      }
      id = R.id.tv_vip_tip;
      TextView tvVipTip = ViewBindings.findChildViewById(rootView, id);
      if (tvVipTip == null) {
        break missingId;
      }
      id = R.id.tv_exchange_vip;
      TextView tvExchangeVip = ViewBindings.findChildViewById(rootView, id);
      if (tvExchangeVip == null) {
        break missingId;
      }
      id = R.id.tv_like_get_vip;
      TextView tvLikeGetVip = ViewBindings.findChildViewById(rootView, id);
      if (tvLikeGetVip == null) {
        break missingId;
      }
      // The QR views are required like every other field, so the layout must contain them even
      // while that area is hidden; a missing one fails the whole bind.
      id = R.id.ll_qr_code;
      LinearLayout llQrCode = ViewBindings.findChildViewById(rootView, id);
      if (llQrCode == null) {
        break missingId;
      }
      id = R.id.iv_qr_code;
      ImageView ivQrCode = ViewBindings.findChildViewById(rootView, id);
      if (ivQrCode == null) {
        break missingId;
      }
      id = R.id.tv_qr_tip;
      TextView tvQrTip = ViewBindings.findChildViewById(rootView, id);
      if (tvQrTip == null) {
        break missingId;
      }
      id = R.id.tv_qr_action;
      TextView tvQrAction = ViewBindings.findChildViewById(rootView, id);
      if (tvQrAction == null) {
        break missingId;
      }
      id = R.id.tv_refresh;
      TextView tvRefresh = ViewBindings.findChildViewById(rootView, id);
      if (tvRefresh == null) {
        break missingId;
      }
      // The ScrollView cast throws ClassCastException for any other root type; the argument order
      // mirrors the constructor exactly.
      return new ActivityOpenVipBinding((ScrollView) rootView, topBar, ivBack, ivService, ivAvatar, idDeviceInfo, idLoginLogout, tvVipStatus, tvVipAction, llVipPlans, rgVipPlan, rbVipMonth1, rbVipMonth3, rbVipMonth12, rbVipPermanent, tvVipPrivileges, rgPayType, rbPayApp, rbPayQr, rgPayChannel, rbPayChannel1, rbPayChannel2, tvPayTips, tvPayHelp, btnOpenVip, llAgreement, cbAgreement, tvUserAgreement, tvRefundPolicy, tvVipTip, tvExchangeVip, tvLikeGetVip, llQrCode, ivQrCode, tvQrTip, tvQrAction, tvRefresh);
    }
    // getResourceName returns the full package:type/entry form, and throws
    // Resources.NotFoundException if the id has no name in these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
