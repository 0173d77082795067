/*
 * Runs the VIP purchase screen: it loads server-side pricing parameters, renders plan and
 * payment-channel radio buttons, and shows the user header from an observed user LiveData. A
 * purchase flows from the open button through purchaseOrLogin (login first if needed), startPay
 * (youth-mode and agreement gates), payWithSelectedMethod and createOrder, and ends in
 * onOrderCreated. There the result is either drawn as a QR code or handed to AGPayUtils.pay. The
 * selected plan, channel and pay type are never stored in fields; each step re-reads the radio
 * buttons' checked state, and the agreement checkbox gates every order. In QR mode a fresh order
 * is created whenever the plan or channel changes while logged in, and again on each resume after
 * the first.
 */
package com.norbelia.total.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RadioGroup
import androidx.activity.viewModels
import com.norbelia.total.R
import com.norbelia.total.activity.base.AGBaseBindingActivity
import com.norbelia.total.activity.integral.ExchangeVipActivity
import com.norbelia.total.bean.AGV2UserInfo
import com.norbelia.total.bean.AdminParams
import com.norbelia.total.bean.CourseSkuCodeDetail
import com.norbelia.total.bean.LoginCallback
import com.norbelia.total.bean.LoginFailedStatus
import com.norbelia.total.common.PayApiConstants
import com.norbelia.total.databinding.ActivityOpenVipBinding
import com.norbelia.total.utils.AccountManager
import com.norbelia.total.utils.AnGuoParams
import com.norbelia.total.utils.AgreementHelper
import com.norbelia.total.utils.AppInfoHelper
import com.norbelia.total.utils.ClientInfo
import com.norbelia.total.utils.DialogHelper
import com.norbelia.total.utils.DialogUtils
import com.norbelia.total.utils.ImageHelper
import com.norbelia.total.utils.LogUtils
import com.norbelia.total.utils.LoginHelper
import com.norbelia.total.utils.QrCodeHelper
import com.norbelia.total.utils.StringResHelper
import com.norbelia.total.utils.ToastUtils
import com.norbelia.total.utils.pay.AGPayUtils
import com.norbelia.total.viewmodel.AGUserViewModel
import com.norbelia.total.viewmodel.AGVIpViewModel
import com.norbelia.total.viewmodel.AGViewModel
import com.bumptech.glide.Glide
import com.norbelia.total.dialog.ConfirmDialog
import com.tencent.mmkv.MMKV
import dagger.hilt.android.AndroidEntryPoint

/**
 * Hilt generates Hilt_VipOpenActivity on top of AGBaseBindingActivity, and the view binding is
 * inflated through ActivityOpenVipBinding::inflate.
 */
@AndroidEntryPoint(AGBaseBindingActivity::class)
class VipOpenActivity : Hilt_VipOpenActivity<ActivityOpenVipBinding>(ActivityOpenVipBinding::inflate) {

    /**
     * Log tag used by handleUserInfo.
     */
    private val tag = "VipOpenActivity"

    /**
     * Activity-scoped view models: this one fetches pricing parameters, vipViewModel creates
     * orders and is passed to AGPayUtils.pay, and userViewModel feeds userLiveData.
     */
    val viewModel by viewModels<AGViewModel>()
    val vipViewModel by viewModels<AGVIpViewModel>()
    val userViewModel by viewModels<AGUserViewModel>()

    /**
     * onCreate already loads parameters through initView, so onResume skips the reload on its
     * first call; it is set to false at the end of every onResume.
     */
    private var firstResume = true

    /**
     * No callback is attached here; the header is refreshed by onResume's getUserInfo together
     * with the userLiveData observer.
     */
    private fun launchLogin() = LoginHelper.launch(this)

    /**
     * Used when the open button is pressed while logged out; on success it re-runs
     * purchaseOrLogin, which now sees a login and continues to startPay.
     */
    private val rechargeLoginCallback = object : LoginCallback {
        override fun onSuccess(userInfo: AGV2UserInfo) = purchaseOrLogin()
        override fun onFailure(status: LoginFailedStatus) = ToastUtils.show(R.string.login_failed)
    }

    /**
     * Used by the "go login" action in the QR panel; on success an order is created only if QR pay
     * is still selected.
     */
    private val loginCallback = object : LoginCallback {
        override fun onSuccess(userInfo: AGV2UserInfo) = handleLoginSuccess(userInfo)
        override fun onFailure(status: LoginFailedStatus) = handleLoginFailed(status)
    }

    private fun initView() {
        userViewModel.userLiveData.observe(this) { handleUserInfo(it) }
        binding.ivService.setOnClickListener { DialogHelper.showService(this) }
        binding.ivBack.setOnClickListener { finish() }

        // isInit true makes bindAdminParams install the plan and channel listeners and pick the
        // default plan once.
        loadAdminParams(true)

        binding.rgPayType.setOnCheckedChangeListener { group, id -> onPayTypeChanged(group, id) }
        // Checked after the listener is installed, so onPayTypeChanged runs for rb_pay_app, hiding
        // the QR panel and showing the open button.
        binding.rbPayApp.isChecked = true
        binding.btnOpenVip.setOnClickListener { purchaseOrLogin() }

        binding.tvExchangeVip.setOnClickListener {
            startActivity(Intent(this, ExchangeVipActivity::class.java))
        }

        // The share-for-VIP entry is hidden when DialogUtils.isHideLike is true.
        binding.tvLikeGetVip.visibility = if (DialogUtils.isHideLike()) View.GONE else View.VISIBLE
        binding.tvLikeGetVip.setOnClickListener {
            startActivity(Intent(this, AGShareGetVipActivity::class.java))
        }
        val binding = this.binding
        binding.tvExchangeVip?.setOnClickListener { v ->
            startActivity(
                Intent(
                    this,
                    ExchangeVipActivity::class.java
                )
            )
        }
        // On pads the agreement row and tip are hidden and the checkbox is pre-ticked, so startPay
        // skips the confirm dialog; updateVipState also leaves these views alone on pads.
        if (ClientInfo.isPad()) {
            val binding = this.binding
            binding.llAgreement.visibility = View.GONE
            binding.tvVipTip.visibility = View.GONE
            binding.cbAgreement.isChecked = true
        }
    }

    /**
     * App mode shows the open button and hides the QR panel. QR mode hides the button and then
     * either shows a login prompt in the panel (logged out) or goes through checkLoginAndPay,
     * which creates an order at once.
     */
    private fun onPayTypeChanged(group: RadioGroup, id: Int) {
        if (id == R.id.rb_pay_app) {
            binding.llQrCode.visibility = View.GONE
            binding.btnOpenVip.visibility = View.VISIBLE
        } else if (id == R.id.rb_pay_qr) {
            binding.btnOpenVip.visibility = View.GONE
            if (!AccountManager.isLogin()) {
                binding.llQrCode.visibility = View.VISIBLE
                binding.ivQrCode.visibility = View.GONE
                binding.tvQrTip.text = resources.getString(R.string.qr_need_login)
                binding.tvQrAction.visibility = View.VISIBLE
                binding.tvRefresh.visibility = View.GONE
                binding.tvQrAction.text = resources.getString(R.string.go_login)
                binding.tvQrAction.setOnClickListener {
                    LoginHelper.with(this).setCallback(loginCallback).start()
                }
            } else {
                checkLoginAndPay()
            }
        }
    }

    /**
     * Target of the userLiveData observer; a null user means logged out and is rendered as such by
     * updateUserInfo.
     */
    private fun handleUserInfo(userInfo: AGV2UserInfo?) {
        LogUtils.d(tag, "userInfo:vip_expiry_time: ${userInfo?.vip_expiry_time.toString()}")
        updateUserInfo(userInfo)
    }

    /**
     * Runs on every parameter load, first from initView and later from each non-first onResume;
     * isInit guards the parts that must happen only once.
     */
    private fun bindAdminParams(data: AdminParams, isInit: Boolean) {
        binding.tvVipPrivileges.text = data.vip_membership_privileges
        if (data.vip_membership_privileges.isNullOrEmpty()) {
            binding.tvVipPrivileges.visibility = View.GONE
        }

        binding.tvRefundPolicy.setOnClickListener { DialogHelper.showRefund(this) }
        binding.tvUserAgreement.setOnClickListener { DialogHelper.showAgreement(this) }

        // All four plan buttons share one switch, so they are either all shown or all hidden,
        // depending on AGPayUtils.canUsePay.
        binding.rbVipMonth1.visibility = if (AGPayUtils.canUsePay()) View.VISIBLE else View.GONE
        binding.rbVipMonth3.visibility = if (AGPayUtils.canUsePay()) View.VISIBLE else View.GONE
        binding.rbVipMonth12.visibility = if (AGPayUtils.canUsePay()) View.VISIBLE else View.GONE
        binding.rbVipPermanent.visibility = if (AGPayUtils.canUsePay()) View.VISIBLE else View.GONE

        // Label is the localized plan name, a newline, then the yuan sign and the price;
        // month_price_1 = 30.0 gives "…\n￥30.0".
        binding.rbVipMonth1.text = "${resources.getString(R.string.vip_month_1)}\n￥${data.month_price_1}"
        binding.rbVipMonth3.text = "${resources.getString(R.string.vip_month_3)}\n￥${data.month_price_3}"
        binding.rbVipMonth12.text = "${resources.getString(R.string.vip_month_12)}\n￥${data.month_price_12}"
        binding.rbVipPermanent.text = "${resources.getString(R.string.vip_permanent)}\n￥${data.permanent_price}"

        // Channel visibility follows the configured app ids, with null treated as empty. With both
        // empty, the channel group and app pay are hidden; with one empty, the other channel is
        // shown and checked; with both set, nothing here checks a channel.
        val wechatTip = AGPayUtils.getWeChatAppId().orEmpty()
        val aliTip = AGPayUtils.getAliPayAppId().orEmpty()

        if (wechatTip.isEmpty() && aliTip.isEmpty()) {
            binding.rgPayChannel.visibility = View.GONE
            binding.rbPayApp.visibility = View.GONE
        } else if (wechatTip.isEmpty()) {
            binding.rbPayChannel1.visibility = View.GONE
            binding.rbPayChannel2.visibility = View.VISIBLE
            // On the first load the channel listener is installed only further down, so checking
            // here does not trigger onPayModeChanged; on later loads it does.
            binding.rbPayChannel2.isChecked = true
        } else if (aliTip.isEmpty()) {
            binding.rbPayChannel2.visibility = View.GONE
            binding.rbPayChannel1.visibility = View.VISIBLE
            binding.rbPayChannel1.isChecked = true
        }

        binding.tvPayHelp.setOnClickListener { AgreementHelper.show(this) }
        binding.tvVipTip.setOnClickListener { AgreementHelper.show(this) }

        if (isInit) {
            binding.rgVipPlan.setOnCheckedChangeListener { group, id -> onVipOptionChanged(group, id) }
            binding.rgPayChannel.setOnCheckedChangeListener { group, id -> onPayModeChanged(group, id) }
        }

        // The default is chosen after the plan listener is installed, so onVipOptionChanged runs
        // and sets the tip, the button text and any QR order.
        if (isInit) {
            binding.rbVipPermanent.isChecked = true
        }
    }

    /**
     * Each branch refreshes the button state and, in QR mode, re-creates the order for the new
     * plan. Only the permanent plan takes its tip text from StringResHelper by key instead of the
     * default tip.
     */
    private fun onVipOptionChanged(group: RadioGroup, id: Int) {
        when (id) {
            R.id.rb_vip_month_1 -> {
                binding.tvPayTips.text = getString(R.string.vip_pay_tip_default)
                updateVipState()
                refreshPayIfNeeded()
            }

            R.id.rb_vip_month_3 -> {
                binding.tvPayTips.text = getString(R.string.vip_pay_tip_default)
                updateVipState()
                refreshPayIfNeeded()
            }

            R.id.rb_vip_month_12 -> {
                binding.tvPayTips.text = getString(R.string.vip_pay_tip_default)
                updateVipState()
                refreshPayIfNeeded()
            }

            R.id.rb_vip_permanent -> {
                binding.tvPayTips.text = StringResHelper.getStringByKey(this, "vip_pay_tips_")
                updateVipState()
                refreshPayIfNeeded()
            }
        }
    }

    /**
     * Sets the QR scan hint for the chosen channel, then re-creates the order in QR mode so that
     * the code matches the channel.
     */
    private fun onPayModeChanged(group: RadioGroup, id: Int) {
        if (id == R.id.rb_pay_channel_1) {
            binding.tvQrTip.text = resources.getString(R.string.qr_scan_tip_channel_1)
            refreshPayIfNeeded()
        } else if (id == R.id.rb_pay_channel_2) {
            binding.tvQrTip.text = resources.getString(R.string.qr_scan_tip_channel_2)
            refreshPayIfNeeded()
        }
    }

    /**
     * A logged-in user gets an avatar, a nickname (falling back to a default string), a VIP status
     * and a renew or open label. A null user gets the placeholder avatar and a styled "login now"
     * button.
     */
    private fun updateUserInfo(user: AGV2UserInfo?) {
        if (user != null) {
            val avatar = user.avatar
            // An empty avatar leaves whatever image the view already shows.
            if (!TextUtils.isEmpty(avatar)) {
                Glide.with(this)
                    .load(avatar)
                    .placeholder(R.mipmap.ic_placeholder)
                    .error(R.mipmap.ic_placeholder)
                    .into(binding.ivAvatar)
            }

            val nickname = user.nickname
            val displayName = if (TextUtils.isEmpty(nickname)) {
                getString(R.string.default_nickname)
            } else {
                nickname
            }

            binding.idDeviceInfo.text = displayName
            binding.idDeviceInfo.setTextColor(user.getNickNameColor(true))
            binding.tvVipStatus.text = user.vipStatusMessage

            // A permanent VIP has nothing to buy, so the plan list is hidden and the tip is shown
            // instead.
            if (user.isPermanentVIP) {
                binding.llVipPlans.visibility = View.GONE
                binding.tvVipTip.visibility = View.VISIBLE
            } else {
                binding.llVipPlans.visibility = View.VISIBLE
                binding.tvVipTip.visibility = View.GONE
            }

            if (user.isVip) {
                binding.tvVipAction.text = resources.getString(R.string.renew_vip)
            } else {
                binding.tvVipAction.text = resources.getString(R.string.open_vip)
            }

            binding.idLoginLogout.visibility = View.GONE
            binding.idDeviceInfo.visibility = View.VISIBLE
        } else {
            Glide.with(this)
                .load(R.mipmap.ic_placeholder)
                .placeholder(R.mipmap.ic_placeholder)
                .error(R.mipmap.ic_placeholder)
                .into(binding.ivAvatar)
            // The login button is reset to wrap_content in both directions before it is styled and
            // shown.
            val layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            binding.idLoginLogout.layoutParams = layoutParams
            binding.idLoginLogout.delegate.setBackgroundColor(resources.getColor(R.color.login_button_background))
            binding.idLoginLogout.delegate.setStrokeColor(R.color.login_button_text)
            binding.idLoginLogout.delegate.setStrokeWidth(0)
            binding.idLoginLogout.setTextColor(resources.getColor(R.color.login_button_text))
            binding.idLoginLogout.text = resources.getString(R.string.login_now)
            binding.idLoginLogout.setOnClickListener { launchLogin() }
            binding.idLoginLogout.visibility = View.VISIBLE
            binding.idDeviceInfo.visibility = View.GONE
        }
    }

    /**
     * Called on every plan change: it re-shows the channel group and picks the button label from
     * DialogUtils.isNeedTip.
     */
    private fun updateVipState() {
        binding.rgPayChannel.visibility = View.VISIBLE
        if (DialogUtils.isNeedTip()) {
            binding.btnOpenVip.text = resources.getString(R.string.open_vip_with_tip)
        } else {
            binding.btnOpenVip.text = resources.getString(R.string.open_vip_now)
        }
        if (!ClientInfo.isPad()) {
            binding.tvVipTip.visibility = View.GONE
            binding.llAgreement.visibility = View.VISIBLE
        }
    }

    /**
     * An order is created only when QR pay is selected and the user is logged in; in app mode a
     * selection change alone never starts a payment.
     */
    private fun refreshPayIfNeeded() {
        if (binding.rbPayQr == null || !binding.rbPayQr.isChecked || !AccountManager.isLogin()) {
            return
        }
        payWithSelectedMethod()
    }

    private fun purchaseOrLogin() {
        if (!AccountManager.isLogin()) {
            LoginHelper.with(this).setCallback(rechargeLoginCallback).start()
            return
        }
        startPay()
    }

    /**
     * Maps the checked plan to a code: 1-month → 1, 3-month → 2, 12-month → 3, permanent → 4, none
     * → -1. For example, the 12-month plan is sent to createVipOrder as "3".
     */
    val selectedPlan: Int
        get() {
            if (binding.rbVipMonth1.isChecked) {
                return 1
            }
            if (binding.rbVipMonth3.isChecked) {
                return 2
            }
            if (binding.rbVipMonth12.isChecked) {
                return 3
            }
            return if (binding.rbVipPermanent.isChecked) 4 else -1
        }

    /**
     * Prices come from the cached AnGuoParams, not from the button labels. It returns 199.0 when
     * no parameters are cached, when no plan is checked, or when the permanent price is null.
     */
    val selectedPrice: Double
        get() {
            val data = AnGuoParams.getNetWorkParams() ?: return 199.0
            if (binding.rbVipMonth1.isChecked) {
                return data.month_price_1
            }
            if (binding.rbVipMonth3.isChecked) {
                return data.month_price_3
            }
            if (binding.rbVipMonth12.isChecked) {
                return data.month_price_12
            }
            return if (binding.rbVipPermanent.isChecked) data.permanent_price ?: 199.0 else 199.0
        }

    /**
     * A true "youth_mode" flag in the default MMKV store redirects to YouthModActivity and no
     * order is made. Otherwise an already-ticked agreement pays at once, while an unticked one
     * first shows a confirm dialog that ticks it and then pays.
     */
    fun startPay() {
        val kv = MMKV.defaultMMKV()
        val isYouthMode = kv.decodeBool("youth_mode")
        if (isYouthMode) {
            val intent = Intent(this, YouthModActivity::class.java)
            startActivity(intent)
            return
        }

        if (binding.cbAgreement.isChecked) {
            payWithSelectedMethod()
            return
        }

        // The dialog title is the plan tip plus a suffix; the message is formatted with that title
        // and selectedPrice.
        val title = DialogUtils.getPayTip(this, selectedPlan) + getString(R.string.vip_plan_suffix)
        ConfirmDialog.show(
            this,
            R.drawable.ic_vip_dialog,
            getString(R.string.pay_confirm_title),
            String.format(getString(R.string.pay_confirm_message), title, selectedPrice),
            getString(R.string.pay_confirm_ok),
            onConfirm = {
                binding.cbAgreement.isChecked = true
                payWithSelectedMethod()
            }
        )
    }

    /**
     * Loading is shown before the asynchronous request, and both onOrderCreated and onOrderFailed
     * dismiss it.
     */
    private fun createOrder(orderName: String, pid: String, returnUrl: String) {
        showLoading()
        // Payment type is "qr" or "app" from the radio state. Channel 1 is WeChat (its app id is sent
        // as pid), so it maps to PAY_TYPE_WECHAT, anything else to PAY_TYPE_ALI (Alipay).
        val payType = if (binding.rbPayQr.isChecked) "qr" else "app"
        val postType = if (binding.rbPayChannel1.isChecked) PayApiConstants.PAY_TYPE_WECHAT else PayApiConstants.PAY_TYPE_ALI
        // Plan code and channel are sent as strings. postType is carried into onOrderCreated so
        // the app payment uses the same channel as the order.
        vipViewModel.createVipOrder(
            orderName,
            selectedPlan.toString(),
            postType.toString(),
            pid,
            selectedPrice,
            returnUrl,
            payType,
            onSuccess = { onOrderCreated(postType, it) },
            onError = { onOrderFailed(it) }
        )
    }

    /**
     * The pay type is re-read when the result arrives, so the response follows whatever mode is
     * selected at that moment.
     */
    private fun onOrderCreated(postType: Int, data: CourseSkuCodeDetail) {
        dismissLoading()
        if (binding.rbPayQr.isChecked) {
            showQrOrPay(data)
        } else {
            AGPayUtils.pay(this, data, postType, vipViewModel)
        }
    }

    private fun onOrderFailed(msg: String) {
        dismissLoading()
        ToastUtils.show(msg)
    }

    /**
     * A null channel app id becomes an empty string. Arguments are positional: the app id goes in
     * as orderName, the channel app id as pid and the order description as returnUrl.
     */
    private fun payWithSelectedMethod() {
        val pid = AppInfoHelper.getAppId(this)
        val payWay = if (binding.rbPayChannel1.isChecked) {
            AGPayUtils.getWeChatAppId()
        } else {
            AGPayUtils.getAliPayAppId()
        } ?: ""
        createOrder(pid, payWay, DialogUtils.getOrderDesc(this, selectedPlan, pid))
    }

    /**
     * In app mode nothing happens and the user must press the open button again; in QR mode an
     * order is created right away.
     */
    private fun handleLoginSuccess(user: AGV2UserInfo) {
        if (binding.rbPayApp.isChecked) {
            return
        }
        if (binding.rbPayQr.isChecked) {
            payWithSelectedMethod()
        }
    }

    private fun handleLoginFailed(status: LoginFailedStatus) {
        ToastUtils.show(R.string.login_failed)
    }

    /**
     * Shared by initView (isInit true) and onResume (isInit false).
     */
    private fun loadAdminParams(isInit: Boolean) {
        showLoading()
        viewModel.getNetWorkParams(
            packageName,
            onSuccess = { onAdminParamsLoaded(it, isInit) },
            onError = { onAdminParamsFailed(it) }
        )
    }

    private fun onAdminParamsLoaded(params: AdminParams, isInit: Boolean) {
        dismissLoading()
        // Caching comes first because binding can check a plan, which may reach createOrder and
        // read selectedPrice from AnGuoParams.
        AnGuoParams.setParams(params)
        bindAdminParams(params, isInit)
    }

    private fun onAdminParamsFailed(msg: String) {
        dismissLoading()
        ToastUtils.show(msg)
    }

    /**
     * Does nothing in app mode. Without a ticked agreement it shows a confirm dialog: confirming
     * ticks the box and calls this method again, which then passes the gate, and cancelling closes
     * the screen.
     */
    private fun showQrOrPay(detail: CourseSkuCodeDetail) {
        if (binding.rbPayApp.isChecked) {
            return
        }
        if (!binding.cbAgreement.isChecked) {
            val title = DialogUtils.getPayTip(this, selectedPlan) + getString(R.string.vip_plan_suffix)
            ConfirmDialog.show(
                this,
                R.drawable.ic_vip_dialog,
                getString(R.string.pay_confirm_title),
                String.format(getString(R.string.pay_confirm_message), title, selectedPrice),
                getString(R.string.pay_confirm_ok),
                onConfirm = {
                    binding.cbAgreement.isChecked = true
                    showQrOrPay(detail)
                },
                onCancel = { finish() }
            )
            return
        }
        // The panel stays hidden while the bitmap is built and loaded, and is shown again only
        // once the actions and hint are set.
        binding.llQrCode.visibility = View.GONE
        showLoading()
        // The QR image encodes the order's courseSkuCode.
        val qrBitmap = QrCodeHelper.create(detail.courseSkuCode)
        binding.ivQrCode.visibility = View.VISIBLE
        Glide.with(this)
            .load(qrBitmap)
            .placeholder(R.mipmap.ic_placeholder)
            .error(R.mipmap.ic_placeholder)
            .into(binding.ivQrCode)
        binding.tvQrAction.visibility = View.VISIBLE
        binding.tvRefresh.visibility = View.VISIBLE
        binding.tvQrAction.text = getString(R.string.save_qr_code)
        binding.tvQrAction.setOnClickListener {
            // Saving is skipped when bitmap creation returned null.
            if (qrBitmap != null) {
                ImageHelper.saveBitmap(this, qrBitmap)
            }
        }
        // Refresh rebuilds the activity, running onCreate and initView again.
        binding.tvRefresh.setOnClickListener { recreate() }
        dismissLoading()
        binding.llQrCode.visibility = View.VISIBLE
        if (binding.rbPayChannel1.isChecked) {
            binding.tvQrTip.text = resources.getString(R.string.qr_scan_tip_channel_1)
        } else if (binding.rbPayChannel2.isChecked) {
            binding.tvQrTip.text = resources.getString(R.string.qr_scan_tip_channel_2)
        }
    }

    /**
     * Called from onPayTypeChanged and onResume; when logged out it shows the login prompt in the
     * QR panel instead of creating an order.
     */
    private fun checkLoginAndPay() {
        if (!AccountManager.isLogin()) {
            binding.llQrCode.visibility = View.VISIBLE
            binding.ivQrCode.visibility = View.GONE
            binding.tvQrTip.text = resources.getString(R.string.qr_need_login)
            binding.tvQrAction.visibility = View.VISIBLE
            binding.tvRefresh.visibility = View.GONE
            binding.tvQrAction.text = resources.getString(R.string.go_login)
            binding.tvQrAction.setOnClickListener {
                LoginHelper.with(this).setCallback(loginCallback).start()
            }
            return
        }
        payWithSelectedMethod()
    }

    /**
     * Hands the top bar to the base class as the view it asks for here.
     */
    override fun getEdgeToEdgeFlexView(): View {
        return binding.topBar
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
    }

    /**
     * User info is refreshed on every resume. After the first resume, parameters are reloaded
     * without the one-time setup, and in QR mode checkLoginAndPay creates a new order when logged
     * in, for example after returning from login.
     */
    override fun onResume() {
        super.onResume()
        userViewModel.getUserInfo()

        if (!firstResume) {
            loadAdminParams(false)
            if (binding.rbPayQr != null && binding.rbPayQr.isChecked) {
                checkLoginAndPay()
            }
        }

        firstResume = false
    }
}
