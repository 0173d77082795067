/*
 * Hub screen for the points features. onCreate inflates the view binding, then wires each card
 * either to open a points screen directly or to go through LoginHelper.checkLogin with a
 * LoginCallback. That callback opens the target screen on success and shows toast R.string.F2 on
 * failure. The callbacks are built as property initializers when the activity is constructed, so
 * they already exist when any click handler reads them.
 */
package com.norbelia.total.activity.integral

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.norbelia.total.R
import com.norbelia.total.activity.base.AGBaseActivity
import com.norbelia.total.activity.goods.GiftExchangeActivity
import com.norbelia.total.activity.order.AGOrderListActivity
import com.norbelia.total.activity.receipt.ReceiptListActivity
import com.norbelia.total.bean.ActionBarAndStatusBar
import com.norbelia.total.bean.LoginCallback
import com.norbelia.total.utils.ClientInfo
import com.norbelia.total.utils.LoginHelper
import com.norbelia.total.utils.SettingUtils
import com.norbelia.total.utils.SystemBarHelper
import com.norbelia.total.utils.ToastUtils
import com.norbelia.total.databinding.IntegralSystemBinding

class IntegralSystemActivity : AGBaseActivity() {

    override fun getActionBarAndStatusBar(): ActionBarAndStatusBar =
        ActionBarAndStatusBar.NoActionBar

    /**
     * Reads the lateinit binding, so it works only after onCreate has inflated it; an earlier call
     * throws UninitializedPropertyAccessException.
     */
    override fun getEdgeToEdgeFlexView(): View = binding.flexView

    private val tag = "IntegralSystemActivity"

    lateinit var binding: IntegralSystemBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        SystemBarHelper.applyEdgeToEdge(this)
        // The binding must be assigned here, before initViews reads its views and before
        // getEdgeToEdgeFlexView is used.
        binding = IntegralSystemBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initEmptyState()
        initViews()
    }

    private fun initViews() {

        // With AI enabled, the gift, shipping address and order list cards are set to GONE. Their
        // listeners below are still attached, but a GONE view receives no taps.
        if (ClientInfo.isAiEnabled()) {
            binding.cvAiGift.visibility = View.GONE
            binding.cvAiShippingAddress.visibility = View.GONE
            binding.cvAiOrderList.visibility = View.GONE
        }

        binding.btnClose.setOnClickListener {
            finish()
        }

        // Login-gated: checkLogin gets the success and failure handlers of giftExchangeCallback,
        // and the success handler opens GiftExchangeActivity. The shipping address, order list and
        // VIP cards below follow the same pattern with their own callbacks.
        binding.cvAiGift.setOnClickListener {
            LoginHelper.checkLogin(
                this,
                giftExchangeCallback::onSuccess,
                giftExchangeCallback::onFailure
            )
        }

        // The detail and balance cards open their screens directly, with no login check.
        binding.cvIntegralDetail.setOnClickListener {
            startActivity(
                Intent(
                    this,
                    IntegralDetailActivity::class.java
                )
            )
        }

        binding.cvIntegral.setOnClickListener {
            startActivity(
                Intent(
                    this,
                    IntegralActivity::class.java
                )
            )
        }

        binding.cvAiShippingAddress.setOnClickListener {
            LoginHelper.checkLogin(
                this,
                receiptListCallback::onSuccess,
                receiptListCallback::onFailure
            )
        }

        binding.cvAiOrderList.setOnClickListener {
            LoginHelper.checkLogin(
                this,
                orderListCallback::onSuccess,
                orderListCallback::onFailure
            )
        }

        binding.cvExchangeVip.setOnClickListener {
            LoginHelper.checkLogin(
                this,
                exchangeVipCallback::onSuccess,
                exchangeVipCallback::onFailure
            )
        }

        binding.btnShare.setOnClickListener {
            SettingUtils.shareMyApp(this)
        }
    }

    private fun initEmptyState() {
    }

    // 登录状态回调
    private val receiptListCallback: LoginCallback = LoginHelper.createCallback(
        activity = this,
        onSuccess = {
            startActivity(Intent(this, ReceiptListActivity::class.java))
        },
        onFailure = { ToastUtils.showToast(R.string.F2) }
    )

    /**
     * Same shape as receiptListCallback, differing only in the screen opened on success. Each
     * createCallback call receives this activity while it is still being constructed, because
     * property initializers run before onCreate.
     */
    private val orderListCallback: LoginCallback = LoginHelper.createCallback(
        activity = this,
        onSuccess = {
            startActivity(Intent(this, AGOrderListActivity::class.java))
        },
        onFailure = { ToastUtils.showToast(R.string.F2) }
    )

    private val exchangeVipCallback: LoginCallback = LoginHelper.createCallback(
        activity = this,
        onSuccess = {
            startActivity(
                Intent(
                    this,
                    ExchangeVipActivity::class.java
                )
            )
        },
        onFailure = { ToastUtils.showToast(R.string.F2) }
    )

    /**
     * Used by the gift card, which is hidden when AI is enabled, so this callback is reached only
     * when AI is off.
     */
    private val giftExchangeCallback: LoginCallback = LoginHelper.createCallback(
        activity = this,
        onSuccess = {
            startActivity(Intent(this, GiftExchangeActivity::class.java))
        },
        onFailure = { ToastUtils.showToast(R.string.F2) }
    )
}
