/*
 * Exposes the points-shop requests to screens through callbacks. Each method runs one repository
 * call in BaseNetViewModel's launchNetRequest, hands the response's data (or nothing) to
 * onSuccess, and passes only the error's message string to onError. AGGoodsRepository serves
 * gifts, orders and spending points, while AGIntegralRepository reads the balance and adds points
 * back. The methods never call one another, so a caller that spends points with integralReduce
 * before commitOrder must call integralRefund itself when the order fails. Orders, confirmations
 * and spends carry the device id.
 */
package com.norbelia.total.viewmodel

import com.norbelia.total.app.AppHelper
import com.norbelia.total.bean.Goods
import com.norbelia.total.bean.GoodsList
import com.norbelia.total.bean.GoodsOrder
import com.norbelia.total.repository.AGGoodsRepository
import com.norbelia.total.repository.AGIntegralRepository
import com.norbelia.total.utils.AppUtils
import com.norbelia.total.utils.DeviceUtils
import com.norbelia.total.viewmodel.base.BaseNetViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/** The points shop: gifts, orders, and the points an exchange checks and spends. */
@HiltViewModel
class AGGoodsViewModel @Inject constructor(
    val mRepository: AGGoodsRepository,
    val integralRepository: AGIntegralRepository
) : BaseNetViewModel() {

    /**
     * A getter, so the device id is looked up again on every request rather than kept.
     */
    private val deviceId get() = DeviceUtils.getUniqueDeviceId(AppHelper.getApplication())

    fun getAllGoods(page: Int, onSuccess: (List<Goods>) -> Unit, onError: (String) -> Unit) {
        // Pages hold PAGE_SIZE items: with 12 gifts on the server, the first page returns 10 and
        // the next returns 2.
        launchNetRequest({ mRepository.getAllGoods(page, PAGE_SIZE) }, { onSuccess(it.data) }, { _, s -> onError(s) })
    }

    fun queryGoodsDetail(id: Long, onSuccess: (GoodsList) -> Unit, onError: (String) -> Unit) {
        launchNetRequest({ mRepository.queryGoodsDetail(id) }, { onSuccess(it.data) }, { _, s -> onError(s) })
    }

    /** Places an order (the arguments in GoodsDetailActivity's order; the device id is added here). */
    fun commitOrder(
        name: String, subName: String, payType: Int, dealIntegral: Long, orderIntegral: Long, count: Int,
        outTradeNo: String, createdTime: String, goodsIconKey: String, goodsId: Long, receiptName: String,
        receiptPhone: String, receiptArea: String, receiptAddress: String, subGoodsId: Long,
        onSuccess: () -> Unit, onError: (String) -> Unit
    ) {
        launchNetRequest({
            // Goes to the repository's api directly, with deviceId slotted in between
            // receiptAddress and subGoodsId. Because many parameters are Strings and Longs, a swap
            // still compiles, so this order must match the api's declaration.
            mRepository.api.commitOrder(
                name, subName, payType, dealIntegral, orderIntegral, count, outTradeNo, createdTime, goodsIconKey,
                goodsId, receiptName, receiptPhone, receiptArea, receiptAddress, deviceId, subGoodsId
            )
        }, { onSuccess() }, { _, s -> onError(s) })
    }

    fun confirmOrder(id: Long, onSuccess: () -> Unit, onError: (String) -> Unit) {
        launchNetRequest({ mRepository.confirmOrder(id, deviceId) }, { onSuccess() }, { _, s -> onError(s) })
    }

    fun getAllOrder(params: Map<String, Any>, onSuccess: (List<GoodsOrder>) -> Unit, onError: (String) -> Unit) {
        launchNetRequest({ mRepository.getAllOrder(params) }, { onSuccess(it.data) }, { _, s -> onError(s) })
    }

    /** The signed-in user's points balance, from the server (AGIntegralRepository). */
    fun getIntegral(onSuccess: (Long) -> Unit, onError: (String) -> Unit) {
        // The balance is read from integralRank's total_fraction.
        launchNetRequest({ integralRepository.integralRank() }, { onSuccess(it.data.total_fraction) }, { _, s -> onError(s) })
    }

    /** Spends points for an exchange; subject tells what for (it shows in the points history). */
    fun integralReduce(fraction: Long, subject: String, onSuccess: () -> Unit, onError: (String) -> Unit) {
        val app = AppHelper.getApplication()
        launchNetRequest({
            // Besides the device id, the spend names this app by package name and label.
            mRepository.integralReduce(fraction, deviceId, subject, app.packageName, AppUtils.getAppName(app))
        }, { onSuccess() }, { _, s -> onError(s) })
    }

    /** Gives back points that an exchange spent when its order was not placed. */
    fun integralRefund(fraction: Long, subject: String) {
        // Both callbacks are empty, so the caller hears nothing back, whether the refund succeeds
        // or fails.
        launchNetRequest({ integralRepository.integralAdd(fraction, subject) }, {}, { _, _ -> })
    }

    companion object {
        private const val PAGE_SIZE = 10
    }
}
