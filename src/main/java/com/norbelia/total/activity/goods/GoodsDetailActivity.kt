/*
 * Shows a product that is bought with points and places the order. loadGoodsData reads the Goods
 * passed in the intent, asks AGGoodsViewModel for the product detail and its sub-goods, and, for a
 * signed-in user, asks AGReceiptViewModel for the default receipt. Picking a sub-goods item and a
 * quantity recomputes totalPrice in updatePrice. Whether mSubGoods and mReceipt have been set
 * decides the buy button's colour and whether an order may be sent. Buying checks login, reads the
 * points balance, deducts the points, commits the order, and refunds the points if the commit
 * fails.
 */
package com.norbelia.total.activity.goods

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.view.View
import android.view.WindowManager
import androidx.activity.viewModels
import com.norbelia.total.adapter.FlowSingleTextAdapter
import cn.com.cesgroup.numpickerview.NumberPickerView
import com.norbelia.total.R
import com.norbelia.total.activity.order.AGOrderListActivity
import com.norbelia.total.activity.receipt.AddConsigneeActivity
import com.norbelia.total.activity.receipt.ReceiptListActivity
import com.norbelia.total.bean.AGV2UserInfo
import com.norbelia.total.bean.ActionBarAndStatusBar
import com.norbelia.total.bean.Goods
import com.norbelia.total.bean.GoodsList
import com.norbelia.total.bean.LoginFailedStatus
import com.norbelia.total.bean.Receipt
import com.norbelia.total.bean.SubGoods
import com.norbelia.total.layoutmanager.AutoLineFeedLayoutManager
import com.norbelia.total.utils.AccountManager
import com.norbelia.total.utils.ClipboardHelper
import com.norbelia.total.utils.LogUtils
import com.norbelia.total.utils.LoginHelper
import com.norbelia.total.utils.GoodsUtils
import com.norbelia.total.utils.SignUtils
import com.norbelia.total.utils.StatusBarUtils
import com.norbelia.total.utils.TimeUtils
import com.norbelia.total.viewmodel.AGGoodsViewModel
import com.norbelia.total.viewmodel.AGReceiptViewModel
import com.norbelia.total.activity.base.AGBaseActivity
import com.norbelia.total.databinding.GoodsDetailBinding
import com.norbelia.total.detail.GoodsDetailAdapter
import com.norbelia.total.dialog.AGDialogUtils
import com.norbelia.total.utils.ToastUtils
import dagger.hilt.android.AndroidEntryPoint

/**
 * The class extends the generated Hilt_GoodsDetailActivity, so the super calls below name that
 * parent explicitly.
 */
@AndroidEntryPoint(AGBaseActivity::class)
class GoodsDetailActivity : Hilt_GoodsDetailActivity() {
    lateinit var binding: GoodsDetailBinding
    lateinit var itemList: List<Any>
    lateinit var goodsDetailAdapter: GoodsDetailAdapter
    lateinit var flowSingleTextAdapter: FlowSingleTextAdapter
    /**
     * First read from the intent extras, then replaced by the server's main goods once the detail
     * query returns.
     */
    lateinit var mGoods: Goods
    /**
     * Stays uninitialized until a sub-goods item is tapped and is never cleared; its isInitialized
     * check drives the button style, the price source and the submit guard.
     */
    lateinit var mSubGoods: SubGoods
    /**
     * Set only by a default receipt whose id is above zero, or by a receipt returned to
     * onActivityResult.
     */
    lateinit var mReceipt: Receipt
    /**
     * Recomputed by updatePrice and compared with the points balance in submitOrder(Long).
     */
    private var totalPrice = 0L
    /**
     * Starts at 1 to match the picker's default and minimum.
     */
    private var quantity = 1 // 所选商品总数量
    /**
     * Used by both the add-consignee and the receipt-list launches, so onActivityResult treats
     * both results the same way.
     */
    private val requestCode = 1001
    private val tag = "GoodsDetailActivity"
    val receiptViewModel: AGReceiptViewModel by viewModels()
    val goodsViewModel: AGGoodsViewModel by viewModels()
    /**
     * Each callback pairs a success handler with a login-failure toast. Buying goes through this
     * one, adding a consignee through the next one, and the three receipt-area views share the
     * third.
     */
    private val receiptLoginCallback = LoginHelper.createLoginCallback(
        this,
        ::onSubmitLoginSuccess,
        ::showReceiptLoginFailure,
    )
    private val addConsigneeLoginCallback = LoginHelper.createLoginCallback(
        this,
        ::onAddConsigneeLoginSuccess,
        ::showAddConsigneeLoginFailure,
    )
    private val orderLoginCallback = LoginHelper.createLoginCallback(
        this,
        ::onReceiptListLoginSuccess,
        ::showOrderLoginFailure,
    )

    /**
     * 未选子商品或收件人时使用禁用的购买按钮颜色
     */
    private fun updateBuyButtonStyle() {
        // The button looks enabled only when both a sub-goods item and a receipt are set. It stays
        // clickable either way, because submitOrder(Long) repeats these checks.
        if (!::mSubGoods.isInitialized || !::mReceipt.isInitialized){
            binding.tvBuy.setTextColor(resources.getColor(R.color.buy_disabled_text))
            binding.tvBuy.delegate.setBackgroundColor(resources.getColor(R.color.buy_disabled_bg))
        }else{
            binding.tvBuy.setTextColor(resources.getColor(R.color.buy_enabled_text))
            binding.tvBuy.delegate.setBackgroundColor(resources.getColor(R.color.buy_enabled_bg))
        }

    }

    /**
     * 加载商品信息
     */
    private fun loadGoodsData() {
        // Needs a Serializable Goods under "data"; a missing extras bundle makes !! throw, and a
        // missing or different value makes the cast throw.
        mGoods = intent.extras!!.getSerializable("data") as Goods
        goodsDetailAdapter = GoodsDetailAdapter(this@GoodsDetailActivity)
        flowSingleTextAdapter = FlowSingleTextAdapter(this@GoodsDetailActivity)
        val autoLineFeedLayoutManager = AutoLineFeedLayoutManager()
        binding.rvSubGoods.layoutManager = autoLineFeedLayoutManager
        binding.rvSubGoods.adapter = flowSingleTextAdapter
        binding.vpPublicity.adapter = goodsDetailAdapter
        binding.tvGoodsName.text = mGoods.name
        // No sub-goods item is chosen yet, so this price comes from mGoods.lowest_price with
        // quantity 1.
        updatePrice()
        binding.tvBuyCount.text = resources.getString(R.string.goods_sold) + mGoods.buy_count
        itemList = ArrayList()
        // Both detail callbacks dismiss this loading.
        showLoading()

        goodsViewModel.queryGoodsDetail(mGoods.id,
            ::onGoodsLoaded
        ) {
            onGoodsLoadFailed(it)
        }
        // Without a login the default receipt is not requested, and the receipt views keep their
        // layout defaults until the user picks one.
        if (AccountManager.isLogin()) {
            receiptViewModel.receiptGetDefault(
                ::onReceiptLoaded,
            ) {
                ToastUtils.show(it)
            }
        }
        // 设置回退监听
        binding.ivBack.setOnClickListener { onBackClick(it) }
        // Only this view opens the add screen; the next three all use orderLoginCallback, which
        // opens the receipt list.
        binding.tvAddConsignee.setOnClickListener { onAddConsigneeClick(it) }
        binding.layoutSelectReceipt.setOnClickListener { onReceiptListClick(it) }
        binding.ivSelectReceipt.setOnClickListener { onOrderClick(it) }
        binding.tvSelectReceipt.setOnClickListener { onCouponClick(it) }
        binding.numberPicker.setOnInputNumberListener(object : NumberPickerView.OnInputNumberListener {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            // Empty or non-numeric text, such as "" after the field is cleared, makes toInt throw.
            // The exception is caught, so quantity keeps its previous value and the price is not
            // updated.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                try {
                    quantity = s.toString().toInt()
                    // 根据所选数量更新总价
                    updatePrice()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun afterTextChanged(editable: Editable?) {}
        })
        // Only the minimum is fixed here; applySubGoods later sets the maximum from the chosen
        // item's stock.
        binding.numberPicker.setMinDefaultNum(1).setCurrentNum(1)
            .setmOnClickInputListener(object: NumberPickerView.OnClickInputListener {
            override fun onWarningMinInput(num: Int) {
                ToastUtils.show(getString(R.string.quantity_warning))
            }

            override fun onWarningMaxInput(num: Int) {
                ToastUtils.show(resources.getString(R.string.quantity_limit) + num)
            }

            override fun onWarningForInventory(num: Int) {
                ToastUtils.show(resources.getString(R.string.quantity_limit) + num)
            }
        })
        //子商品点击
        flowSingleTextAdapter.setItemClickListener { position, item -> applySubGoods(position, item) }
        //商品控制
        binding.layoutContentWechat.visibility =
            if (mGoods.content.isNullOrEmpty() && mGoods.wechat.isNullOrEmpty()) View.GONE else View.VISIBLE
        binding.groupContent.visibility = if (mGoods.content.isNullOrEmpty()) View.GONE else View.VISIBLE
        binding.groupWechat.visibility = if (mGoods.wechat.isNullOrEmpty()) View.GONE else View.VISIBLE
        binding.tvContent.text = mGoods.content
        binding.tvWechat.text = mGoods.wechat
        binding.tvCopyWechat.setOnClickListener { copyWechat(it) }
        binding.tvBuy.setOnClickListener { onReceiptClick(it) }
        updateBuyButtonStyle()
    }

    /**
     * 返回点击
     *
     * @param view 视图
     */
    private fun onBackClick(view: View) {
        finish()
    }

    /**
     * 新增收货点击
     *
     * @param view 视图
     */
    private fun onAddConsigneeClick(view: View) {
        LoginHelper.checkLogin(this,addConsigneeLoginCallback::onSuccess,addConsigneeLoginCallback::onFailure)
    }

    /**
     * 收货列表点击
     *
     * @param view 视图
     */
    private fun onReceiptListClick(view: View) {
        LoginHelper.checkLogin(this,orderLoginCallback::onSuccess,orderLoginCallback::onFailure)
    }

    /**
     * 收货列表点击
     *
     * @param view 视图
     */
    private fun onOrderClick(view: View) {
        LoginHelper.checkLogin(this,orderLoginCallback::onSuccess,orderLoginCallback::onFailure)
    }

    /**
     * 收货列表点击
     *
     * @param view 视图
     */
    private fun onCouponClick(view: View) {
        LoginHelper.checkLogin(this,orderLoginCallback::onSuccess,orderLoginCallback::onFailure)
    }

    /**
     * 应用子商品
     *
     * @param position 子商品位置
     * @param item     子商品
     */
    private fun applySubGoods(position: Int, item: SubGoods) {
        // The quantity picker appears only after the first pick, so quantity stays 1 until then.
        mSubGoods = item
        updateBuyButtonStyle()
        binding.numberPicker.visibility = View.VISIBLE
        // 根据所选数量更新总价
        updatePrice()
        // 切换到子商品对应的轮播图
        binding.vpPublicity.setCurrentItem(item.publicity_map_index)
        // The picker's maximum and inventory follow the selected item's stock, for example 5 when
        // stock is 5.
        binding.numberPicker.setMaxValue(mSubGoods.stock).setCurrentInventory(mSubGoods.stock)

    }

    /**
     * 复制微信点击
     *
     * @param view 视图
     */
    private fun copyWechat(view: View) {
        ClipboardHelper.copyText(this@GoodsDetailActivity, mGoods.wechat)
        ToastUtils.showRes(R.string.copy_success)
    }

    /**
     * 购买按钮点击
     *
     * @param view 视图
     */
    private fun onReceiptClick(view: View) {
        LoginHelper.checkLogin(this,receiptLoginCallback::onSuccess,receiptLoginCallback::onFailure)
    }

    /**
     * 加载商品详情
     *
     */
    private fun onGoodsLoaded(dataw: GoodsList) {
        dismissLoading()
        // The carousel adapter receives the whole GoodsList.
        goodsDetailAdapter.setGoodsList(dataw)
        // 拿到商品
        mGoods = dataw.main
        val itemList = dataw.sub
        flowSingleTextAdapter.setData(itemList)
    }

    /**
     * 加载商品详情失败
     *
     * @param msg 错误信息
     */
    private fun onGoodsLoadFailed(msg: String) {
        dismissLoading()
    }

    /**
     * 加载默认收件人信息
     *
     * @param data
     */
    private fun onReceiptLoaded(data: Receipt?) {
        bindReceipt(data)
    }

    /**
     * 根据所选数量更新总价
     */
    private fun updatePrice() {
        // The price source falls back step by step: 0f without goods, lowest_price without a
        // sub-goods item, otherwise the sub-goods price. getRealPrice turns it, the goods and
        // quantity into the Long total. mGoods must already be set, because it is passed directly.
        val price = if (!::mGoods.isInitialized) 0f else mGoods.lowest_price
        val subPrice = if (!::mSubGoods.isInitialized) price else mSubGoods.price
        totalPrice = GoodsUtils.getRealPrice(subPrice, mGoods, quantity)
        binding.tvTotalPrice.text = totalPrice.toString()
        binding.tvBuy.text =  java.lang.String.format(
            resources.getString(R.string.buy_with_price_format),
            totalPrice.toString()
        )
    }

    /**
     * A null receipt or an id of 0 or less shows the add-consignee prompt and leaves mReceipt
     * untouched. Only an id above 0 shows the address and stores the receipt.
     */
    private fun bindReceipt(data: Receipt?){
        if(data !=null ){
            LogUtils.log(tag, "data:"+data.id + " ")
            if(data.id > 0){
                binding.tvAddConsignee.visibility = View.GONE
                binding.layoutReceiptInfo.visibility = View.VISIBLE
                binding.tvReceiptContact.text = data.name + "," + data.phone + "," + data.province_city_district
                binding.tvReceiptAddress.text = data.address
                mReceipt = data

            }else{
                binding.tvAddConsignee.visibility = View.VISIBLE
                binding.layoutReceiptInfo.visibility = View.GONE
            }
            updateBuyButtonStyle()
        }else{
            binding.tvAddConsignee.visibility = View.VISIBLE
            binding.layoutReceiptInfo.visibility = View.GONE
        }
    }

    /**
     * 提交订单
     *
     */
    private fun submitOrder() {
        // The balance is the signed-in user's points on the server (read through AGIntegralRepository).
        showLoading()
        // The ::submitOrder reference resolves to the overload that receives the balance, as a
        // Long, and a failure only hides the loading and shows a toast.
        goodsViewModel.getIntegral(::submitOrder, ::showErrorAndDismiss)
    }

    private fun submitOrder(integralCache: Long) {
        dismissLoading()
        // The total is refreshed first so the balance check uses the current quantity and item.
        // For example, a total of 500 against a balance of 300 opens the dialog and stops before
        // the selection checks.
        updatePrice()
        if (totalPrice > integralCache) {
            AGDialogUtils.showIntegralNotEnoughDialog(this, totalPrice)
            return
        }

        if (!::mSubGoods.isInitialized) {
            ToastUtils.show(getString(R.string.please_select_goods))
            return
        }

        if (!::mReceipt.isInitialized) {
            ToastUtils.show(getString(R.string.please_select_receipt))
            return
        }
        // mch_id and pro_id carry the goods and sub-goods names, while mch_id1 and pro_id1 below
        // carry their numeric ids.
        val mch_id = mGoods.name
        val pro_id = mSubGoods.name
        val buy_value = 1 // 购买实参
        val price = totalPrice
        val pro_price = totalPrice // 总价
        val number = quantity // 所选商品总数量
        // The signature input joins the current millis, package name, both names, price and number
        // with no separator.
        val buy_sign = SignUtils.sign(System.currentTimeMillis().toString() + packageName + mch_id + pro_id + price + number)
        // The order number is built from the current time in the ALL_TIME format.
        val mch_ordernum = TimeUtils.formatTime(System.currentTimeMillis().toString(), TimeUtils.TimeFormat.ALL_TIME)
        // publicity_map is split on "|", and Kotlin's split always yields at least one element.
        // For example, "a|b|c" with index 5 falls back to "a".
        val buy_imgs = mGoods.publicity_map.split("|")
        val index =mSubGoods.publicity_map_index
        val buy_img = if (index < 0 || index >= buy_imgs.size) {
            buy_imgs[0]
        } else {
            buy_imgs[index]
        }
        val mch_id1 = mGoods.id.toLong()
        val pro_name = mReceipt.name
        val tel = mReceipt.phone
        val s_province = mReceipt.province_city_district
        val addr = mReceipt.address
        showLoading()
        val detail= resources.getString(R.string.integral_exchange) +"-"+ mch_id +"-"+ pro_id +"("+ "x"+ number+")-"+"(-"+totalPrice+" "+resources.getString(R.string.integral_unit)+")"
        val pro_id1 = mSubGoods.id.toLong()
        showLoading()
        val model = goodsViewModel
        // The points are deducted first, and the order is committed only after the deduction
        // succeeds. If the deduction fails, no order is sent.
        model.integralReduce(totalPrice.toLong(),detail,{
            submitOrderWithArgs(mch_id,pro_id,buy_value,pro_price.toLong(),price.toLong(), number, buy_sign, mch_ordernum, buy_img,mch_id1,pro_name,tel,s_province,addr,pro_id1)
        },{
            showErrorAndDismiss(it)
        })
    }

    /**
     * Passes every argument unchanged to commitOrder2.
     */
    private fun submitOrderWithArgs(mch_id: String, pro_id: String, buy_value: Int, pro_price: Long, price: Long, number: Int, buy_sign: String, mch_ordernum: String, buy_img: String, mch_id1: Long, pro_name: String, tel: String, s_province: String, addr: String, pro_id1: Long){
        commitOrder2(mch_id, pro_id, buy_value, pro_price, price, number, buy_sign, mch_ordernum, buy_img, mch_id1, pro_name, tel, s_province, addr, pro_id1);
    }
    /**
     * Handles both the balance-read failure and the deduction failure.
     */
    private fun showErrorAndDismiss(message:String){
        dismissLoading()
        ToastUtils.show(message)
    }

    /**
     * 执行提交订单
     *
     */
    private fun onSubmitLoginSuccess(data: AGV2UserInfo) {
        // Only the order is placed here: reloading the goods as well (as the address paths do)
        // reset the quantity and hid the order's loading before the order was sent.
        submitOrder()
    }

    private fun showReceiptLoginFailure(data: LoginFailedStatus) {
        ToastUtils.showRes(R.string.login_failed)
    }
    /**
     * The new consignee comes back through onActivityResult under the shared request code.
     */
    private fun onAddConsigneeLoginSuccess(data: AGV2UserInfo) {
        val intent = Intent(this, AddConsigneeActivity::class.java)
        startActivityForResult(intent, requestCode)
    }

    private fun showAddConsigneeLoginFailure(data: LoginFailedStatus) {
        ToastUtils.showRes(R.string.login_failed)
    }

    /**
     * 执行提交订单2
     */
    private fun commitOrder2(
        mch_id: String,
        pro_id: String,
        buy_value: Int,
        pro_price: Long,
        price: Long,
        number: Int,
        buy_sign: String,
        mch_ordernum: String,
        buy_img: String,
        mch_id1: Long,
        pro_name: String,
        tel: String,
        s_province: String,
        addr: String,
        pro_id1: Long,
    ) {
        // On success the order list opens. On failure the refund uses the same price that was
        // deducted, and the error is shown without waiting for the refund result.
        goodsViewModel.commitOrder(
            mch_id,
            pro_id,
            buy_value,
            pro_price,
            price,
            number,
            buy_sign,
            mch_ordernum,
            buy_img,
            mch_id1,
            pro_name,
            tel,
            s_province,
            addr,
            pro_id1,
            {
                navigateToOrderList()
            },
            {
                // The points were spent before the order was sent; no order, so they go back.
                goodsViewModel.integralRefund(price, getString(R.string.integral_exchange_refund))
                showCommitError(it)
            })
    }

    /**
     * Uses startActivity without finish, so the detail screen stays in the back stack.
     */
    private fun navigateToOrderList() {
        dismissLoading()
        startActivity(Intent(this, AGOrderListActivity::class.java))
    }

    private fun showCommitError(message: String) {
        ToastUtils.show(message)
        dismissLoading()
    }

    private fun openReceiptList() {
        val intent = Intent(this, ReceiptListActivity::class.java)
        // The chosen receipt comes back in onActivityResult as the "data" extra.
        intent.putExtra("showUse",true)
        startActivityForResult(intent, requestCode)
    }
    override fun getActionBarAndStatusBar(): ActionBarAndStatusBar = ActionBarAndStatusBar.FullScreen

    /**
     * Needs RESULT_OK, the shared request code and a non-null Receipt. mReceipt is assigned here
     * before bindReceipt, so a returned receipt is kept whatever its id.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK && requestCode == this.requestCode) {
            val receipt = data?.getSerializableExtra("data") as Receipt?
            if (receipt != null) {
                this.mReceipt = receipt
                bindReceipt(receipt)
            }
        }
    }

    private fun onReceiptListLoginSuccess(data: AGV2UserInfo) {
        openReceiptList()
    }

    private fun showOrderLoginFailure(data: LoginFailedStatus) {
        ToastUtils.showRes(R.string.login_failed)
    }
    /**
     * The binding must be inflated before loadGoodsData, which reads it throughout. ADJUST_PAN
     * pans the window when the quantity keyboard opens.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super<Hilt_GoodsDetailActivity>.onCreate(savedInstanceState)
        binding = GoodsDetailBinding.inflate(layoutInflater)
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        setContentView(binding.root)
        loadGoodsData()

    }

    override fun onDestroy() {
        super<Hilt_GoodsDetailActivity>.onDestroy()
    }

    /**
     * Runs on every start, so returning from another screen reapplies the status-bar icon setting.
     */
    override fun onStart() {
        super<Hilt_GoodsDetailActivity>.onStart()
        StatusBarUtils.setDarkStatusIcon(this, false)
    }
}
