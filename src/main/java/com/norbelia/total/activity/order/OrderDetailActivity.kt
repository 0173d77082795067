/*
 * Shows the details of one order passed in as the intent extra "data" and lets the user act on it
 * according to its status. onCreate inflates the binding, then bindOrderView reads the GoodsOrder
 * into mGoodsOrder, sets the toolbar title and view visibility from its status, and attaches click
 * listeners. The listeners call companion functions that take the activity explicitly; those start
 * other screens or call instance methods that issue view-model requests, each with a success and
 * an error callback that dismiss the loading indicator. Picking an address goes out through
 * startActivityForResult and comes back in onActivityResult, while confirming receipt sets status
 * 3 locally and rebinds the whole view.
 */
package com.norbelia.total.activity.order

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.activity.viewModels

import com.norbelia.total.utils.ToastUtils

import com.norbelia.total.R
import com.norbelia.total.activity.express.ExpressActivity
import com.norbelia.total.activity.goods.GoodsDetailActivity
import com.norbelia.total.activity.receipt.ReceiptListActivity
import com.norbelia.total.bean.GoodsList
import com.norbelia.total.bean.GoodsOrder
import com.norbelia.total.bean.Receipt
import com.norbelia.total.utils.ClipboardHelper
import com.norbelia.total.utils.ToolbarUtils
import com.norbelia.total.viewmodel.AGGoodsViewModel
import com.norbelia.total.viewmodel.AGReceiptViewModel
import com.bumptech.glide.Glide

import com.norbelia.total.activity.base.AGBaseActivity
import com.norbelia.total.databinding.ActivityOrderDetailBinding
import dagger.hilt.android.AndroidEntryPoint

/**
 * The annotation names AGBaseActivity as the class that the Hilt_OrderDetailActivity superclass
 * extends, so base-class hooks such as showLoading and getEdgeToEdgeFlexView come from there.
 */
@AndroidEntryPoint(AGBaseActivity::class)
class OrderDetailActivity : Hilt_OrderDetailActivity() {
    /**
     * Reads the lateinit binding, so it throws if it is called before onCreate has inflated the
     * layout.
     */
    override fun getEdgeToEdgeFlexView(): View {
        return binding.contentLayout
    }


    /**
     * Both view models come from viewModels(), so they are scoped to this activity and created
     * lazily on first access.
     */
    val viewModel: AGGoodsViewModel by viewModels()
    val receiptViewModel: AGReceiptViewModel by viewModels()
    /**
     * Passed to startActivityForResult in openReceiptList and matched again in onActivityResult to
     * recognise the receipt picker's result.
     */
    private val receiptRequestCode = 1001
    lateinit var binding: ActivityOrderDetailBinding
    /**
     * Assigned only in bindOrderView from the intent; every listener and request callback reads
     * it, which is why they are attached only after it is set.
     */
    lateinit var mGoodsOrder: GoodsOrder
    /**
     * Acts only on RESULT_OK from the receipt picker; any other code or result is passed to super
     * and otherwise ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK && requestCode == receiptRequestCode) {
            // A missing extra yields null and nothing further happens, but an extra of another
            // type makes this cast throw.
            val receipt = data?.getSerializableExtra("data") as Receipt?
            receipt?.let {
                val orderId = mGoodsOrder.id
                val province_city_district = it.province_city_district
                val address = it.address
                val name = it.name
                val phone = it.phone
                // The loading indicator shown here is dismissed by whichever of the two callbacks
                // runs.
                showLoading()
                // Arguments are order id, name, phone, area, address, then the success lambda and
                // a trailing error lambda; on success only the two receipt text views change.
                receiptViewModel.commitOrderReceipt(
                    orderId, name, phone,
                    province_city_district, address,
                    {
                        updateReceiptInfo(
                            this@OrderDetailActivity,
                            name,
                            phone,
                            province_city_district,
                            address
                        )
                    }
                ) { error -> onCommitReceiptError(this@OrderDetailActivity, error) }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must exist before bindOrderView, which writes into its views.
        binding = ActivityOrderDetailBinding.inflate(layoutInflater)
        val view: View = binding.getRoot()
        setContentView(view)

        bindOrderView()
    }

    override fun onDestroy() {
        super.onDestroy()
    }


    /**
     * Both goods click targets route here; the query uses the order's goods_id and
     * onGoodsDetailLoaded decides whether to open the goods screen.
     */
    private fun requestGoodsDetail() {
        showLoading()
        viewModel.queryGoodsDetail(
            mGoodsOrder.goods_id,
            { data ->
                onGoodsDetailLoaded(
                    this@OrderDetailActivity,
                    data
                )
            }
        ) {
                error -> onGoodsDetailError(this@OrderDetailActivity, error)
        }
    }

    /**
     * Sends the order id; on success onOrderConfirmed marks the order completed and redraws the
     * screen.
     */
    private fun confirmOrder2() {
        showLoading()
        viewModel.confirmOrder(
            mGoodsOrder.id,
            { onOrderConfirmed(this@OrderDetailActivity) }
        ) {
                error -> onConfirmOrderError(this@OrderDetailActivity, error) }
    }

    /**
     * Runs once from onCreate and again after a confirmation, re-reading the intent extra and
     * resetting every view and listener from mGoodsOrder.
     */
    private fun bindOrderView() {

        val data = intent.getSerializableExtra("data")
        data?.let {
            mGoodsOrder = it as GoodsOrder
        }

        // Reached when the extra is absent or null; after the first successful call the field
        // stays initialized, so later calls take the else branch.
        if (!::mGoodsOrder.isInitialized) {
            ToastUtils.show(getString(R.string.order_not_found))
            finish()
            return
        } else {
            val status: Int = mGoodsOrder.status
            var stringResource: Int
            // Any status other than 1, 2 or 3 also gets the completed title; for example status 0
            // shows the completed title.
            stringResource = when (status) {
                1 -> R.string.order_status_unshipped
                2 -> R.string.order_status_shipped
                3 -> R.string.order_status_completed
                else -> R.string.order_status_completed
            }
            ToolbarUtils.setupToolbar(stringResource, binding.agToolbar, this)
            // Joins name, phone and area with commas, the same format updateReceiptInfo writes
            // after a new receipt is committed.
            binding.tvReceiptInfo.text = mGoodsOrder.receipt_name + "," + mGoodsOrder.receipt_phone + "," + mGoodsOrder.receipt_area
            binding.tvReceiptAddress.text = mGoodsOrder.receipt_address
            // Status 1 shows only the receipt selector; 2 shows shipping details and the confirm
            // button; 3 shows the same minus confirm, plus the transaction time; other values
            // leave the layout's default visibility.
            when (mGoodsOrder.status) {
                1 -> {
                    binding.llSelectReceipt.visibility = View.VISIBLE
                    binding.llSelectReceipt.setOnClickListener { v -> openReceiptList(this@OrderDetailActivity, v) }
                    binding.btnExpress.visibility = View.GONE
                    binding.btnConfirmReceive.visibility = View.GONE
                    binding.btnCopyTrackingNumber.visibility = View.GONE
                    binding.tvTrackingNumber.visibility = View.GONE
                    binding.tvCourierCompany.visibility = View.GONE
                    binding.tvDeliveryTime.visibility = View.GONE
                    binding.tvTransactionTime.visibility = View.GONE
                }

                2 -> {
                    binding.llSelectReceipt.visibility = View.GONE
                    binding.btnExpress.visibility = View.VISIBLE
                    binding.btnConfirmReceive.visibility = View.VISIBLE
                    binding.btnCopyTrackingNumber.visibility = View.VISIBLE
                    binding.tvTrackingNumber.visibility = View.VISIBLE
                    binding.tvCourierCompany.visibility = View.VISIBLE
                    binding.tvDeliveryTime.visibility = View.VISIBLE
                    binding.tvTransactionTime.visibility = View.GONE
                }

                3 -> {
                    binding.llSelectReceipt.visibility = View.GONE
                    binding.btnExpress.visibility = View.VISIBLE
                    binding.btnConfirmReceive.visibility = View.GONE
                    binding.btnCopyTrackingNumber.visibility = View.VISIBLE
                    binding.tvTrackingNumber.visibility = View.VISIBLE
                    binding.tvCourierCompany.visibility = View.VISIBLE
                    binding.tvDeliveryTime.visibility = View.VISIBLE
                    binding.tvTransactionTime.visibility = View.VISIBLE
                }
            }
            // Tapping either the goods info row or the goods card performs the same goods-detail
            // request.
            binding.llGoodsInfo.setOnClickListener { v -> onGoodsRefreshClick(this@OrderDetailActivity, v) }
            binding.cardGoods.setOnClickListener { v -> onGoodsDetailClick(this@OrderDetailActivity, v) }
            binding.btnExpress.setOnClickListener { v -> openExpress(this@OrderDetailActivity, v) }
            binding.btnConfirmReceive.setOnClickListener { v -> onConfirmClick(this@OrderDetailActivity, v) }
            // The default image is used both while loading and when the icon key fails to load.
            Glide.with(this)
                .load(mGoodsOrder.goods_icon_key)
                .placeholder(R.mipmap.ic_goods_default)
                .error(R.mipmap.ic_goods_default)
                .into(binding.ivGoodsIcon)

            binding.tvGoodsName.text = mGoodsOrder.name
            binding.tvGoodsSubName.text = mGoodsOrder.sub_name
            binding.tvDealIntegral.text = (this.resources.getString(R.string.integral) + " "
                    + mGoodsOrder.deal_integral)
            binding.tvCount.text = "x " + mGoodsOrder.count

            // Each label resource is prefixed directly to its value with no separator added in
            // code.
            binding.tvOutTradeNo.text = this.resources.getString(R.string.order_number) + mGoodsOrder.out_trade_no
            binding.btnCopyOutTradeNo.setOnClickListener { v -> copyOrderNumber(this@OrderDetailActivity, v) }

            // The pay-type value is a fixed resource, not read from the order.
            binding.tvPayType.text = this.resources.getString(R.string.order_pay_type_label) +
                    this.resources.getString(
                        R.string.order_pay_type_value
                    )
            binding.tvCourierCompany.text = this.resources.getString(R.string.courier_company) + mGoodsOrder.courier_company

            binding.tvTrackingNumber.text = this.resources.getString(R.string.tracking_number) + mGoodsOrder.tracking_number
            binding.btnCopyTrackingNumber.setOnClickListener { v -> copyTrackingNumber(this@OrderDetailActivity, v) }
            binding.tvCreatedTime.text = this.resources.getString(R.string.created_time) + mGoodsOrder.created_time
            binding.tvTransactionTime.text = this.resources.getString(R.string.transaction_time) + mGoodsOrder.transaction_time
            binding.tvDeliveryTime.text = this.resources.getString(R.string.delivery_time) + mGoodsOrder.develivery_time
        }
    }

    /**
     * These helpers receive the activity as a parameter, so listeners and callbacks pass
     * this@OrderDetailActivity; being inside the class, they can call its private methods and read
     * receiptRequestCode.
     */
    companion object {
        private fun onGoodsDetailLoaded(activity: OrderDetailActivity, mainList: GoodsList) {
            activity.dismissLoading()
            // A main id of 0 is treated as goods with no detail to show, so a hint toast replaces
            // navigation.
            if (mainList.main.id == 0L) {
                ToastUtils.show(activity.getString(R.string.goods_detail_hint))
            } else {
                val intent = Intent(activity, GoodsDetailActivity::class.java)
                intent.putExtra("data", mainList.main)
                activity.startActivity(intent)
            }
        }

        private fun onGoodsDetailError(activity: OrderDetailActivity, error: String) {
            activity.dismissLoading()
            ToastUtils.show(error)
        }

        /**
         * Setting status 3 and rebinding switches the title and buttons to the completed layout
         * without reloading the order.
         */
        private fun onOrderConfirmed(activity: OrderDetailActivity) {
            activity.dismissLoading()
            activity.mGoodsOrder.status = 3
            activity.bindOrderView()
        }

        private fun onConfirmOrderError(activity: OrderDetailActivity, error: String) {
            activity.dismissLoading()
            ToastUtils.show(error)
        }

        private fun onConfirmClick(activity: OrderDetailActivity, view: View?) {
            activity.confirmOrder2()
        }

        private fun copyOrderNumber(activity: OrderDetailActivity, v: View?) {
            // Copies the order's out_trade_no, then confirms with a toast from a string resource.
            ClipboardHelper.copyText(activity, activity.mGoodsOrder.out_trade_no)
            ToastUtils.showRes(R.string.copy_success)
        }

        private fun copyTrackingNumber(activity: OrderDetailActivity, v: View?) {
            ClipboardHelper.copyText(activity, activity.mGoodsOrder.tracking_number)
            ToastUtils.showRes(R.string.copy_success)
        }

        private fun openReceiptList(activity: OrderDetailActivity, v: View?) {
            val intent = Intent(activity, ReceiptListActivity::class.java)
            // Opens the receipt list with the "showUse" flag set; its result returns to
            // onActivityResult under receiptRequestCode.
            intent.putExtra("showUse", true)
            activity.startActivityForResult(intent, activity.receiptRequestCode)
        }

        private fun onGoodsRefreshClick(activity: OrderDetailActivity, v: View?) {
            activity.requestGoodsDetail()
        }

        private fun onGoodsDetailClick(activity: OrderDetailActivity, v: View?) {
            activity.requestGoodsDetail()
        }

        private fun openExpress(activity: OrderDetailActivity, view: View?) {
            val intent = Intent(activity, ExpressActivity::class.java)
            // The whole order is handed to the express screen under the "data" key.
            intent.putExtra("data", activity.mGoodsOrder)
            activity.startActivity(intent)
        }

        /**
         * Runs only after a successful commit, updating the displayed receipt lines with the
         * values that were sent.
         */
        private fun updateReceiptInfo(
            orderDetailActivity: OrderDetailActivity,
            name: String?,
            phone: String?,
            province_city_district: String?,
            address: String?
        ) {
            orderDetailActivity.dismissLoading()
            orderDetailActivity.binding.tvReceiptInfo.text = (name + "," + phone + ","
                    + province_city_district)
            orderDetailActivity.binding.tvReceiptAddress.text = address
        }

        /**
         * Shows the view model's error text as is.
         */
        private fun onCommitReceiptError(activity: OrderDetailActivity, error: String) {
            activity.dismissLoading()
            ToastUtils.show(error)
        }
    }
}
