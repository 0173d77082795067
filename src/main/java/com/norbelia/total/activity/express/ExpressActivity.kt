/*
 * Shows one goods order's shipping details. onCreate inflates the binding, then setupViews reads
 * the GoodsOrder passed under the "data" extra. It fills the tracking, order-number and address
 * texts, wires copy-to-clipboard clicks, and asks AGExpressViewModel for the tracking steps. The
 * response either fills the RecyclerView through ExpressAdapter or, on returnCode 500, shows a
 * status message instead.
 */
package com.norbelia.total.activity.express

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.norbelia.total.utils.ToastUtils
import com.norbelia.total.R
import com.norbelia.total.bean.GoodsOrder
import com.norbelia.total.utils.ClipboardHelper
import com.norbelia.total.utils.ToolbarUtils
import com.norbelia.total.viewmodel.AGExpressViewModel
import com.norbelia.total.adapter.ExpressAdapter
import com.norbelia.total.activity.base.AGBaseActivity
import dagger.hilt.android.AndroidEntryPoint
import com.norbelia.total.databinding.ActivityExpressBinding

/**
 * 快递详情Activity - 显示快递物流信息
 */
@AndroidEntryPoint(AGBaseActivity::class)
class ExpressActivity : Hilt_ExpressActivity() {

    val viewModel: AGExpressViewModel by viewModels()

    private val TAG = "ExpressActivity"

    lateinit var binding: ActivityExpressBinding
    lateinit var adapter: ExpressAdapter

    /**
     * Reads the lateinit binding, so it may only be called after onCreate has assigned it.
     */
    override fun getEdgeToEdgeFlexView(): View = binding.contentLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityExpressBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupViews()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    // ======================== 初始化 ========================

    /**
     * 设置 RecyclerView、工具栏及快递信息展示区域
     */
    private fun setupViews() {
        // 初始化RecyclerView
        binding.recyclerView.layoutManager = LinearLayoutManager(this)

        // 设置工具栏
        ToolbarUtils.setupToolbar(R.string.E6, binding.tbAID, this)

        // 获取传递过来的订单数据
        val data = this.intent.getSerializableExtra("data") ?: return
        // A missing extra returns early, leaving every text empty and sending no request; an extra
        // of another type makes this cast throw ClassCastException.
        val order = data as GoodsOrder

        // 显示物流公司信息
        binding.trackingText.text = "${order.courier_company}: ${order.tracking_number}"

        // 复制运单号到剪贴板
        binding.copyTrackingNumberView.setOnClickListener { v ->
            ClipboardHelper.copy(this, order.tracking_number)
            ToastUtils.showToast(R.string.a1)
        }

        // 显示订单号
        binding.orderNumberText.text = resources.getString(R.string.o3) + order.out_trade_no

        // 复制订单号到剪贴板
        binding.copyOrderNumberView.setOnClickListener { v ->
            ClipboardHelper.copy(this, order.out_trade_no)
            ToastUtils.showToast(R.string.a1)
        }

        // 显示收货地址
        binding.addressText.text = resources.getString(R.string.o4) + order.receipt_address

        // 加载快递物流信息
        showLoading()
        // The loading indicator stays shown until one of the two callbacks runs, and each of them
        // dismisses it first.
        viewModel.getExpress(
            order.courier_company_code,
            order.tracking_number,
            onSuccess = { data ->
                dismissLoading()
                if (data.returnCode == 500) {
                    // On returnCode 500 no adapter is set: an order with status 1 shows the
                    // server's message, and any other status shows the fixed R.string.g4 text, in
                    // statusText and as a toast.
                    if (order.status == 1) {
                        binding.statusText.text = data.message
                        ToastUtils.showToast(data.message)
                    } else {
                        binding.statusText.text = getString(R.string.g4)
                        ToastUtils.showToast(R.string.g4)
                    }
                } else {
                    // The adapter is only created here, so it stays unassigned after a 500
                    // response or an error.
                    adapter = ExpressAdapter(this, data.data)
                    binding.recyclerView.adapter = adapter
                }
            },
            onError = { message ->
                dismissLoading()
                ToastUtils.showToast(message)
            }
        )
    }
}
