/*
 * Gives each AGApiService endpoint a method that gets the service through
 * RestApiAdapter.getRequest. Each method passes the call through ResponseTransformer.handleResult,
 * subscribes on Schedulers.io() and observes on AndroidSchedulers.mainThread(). A subscriber
 * therefore sees only the unwrapped payload, or an error: one from CustomException.handleException
 * for failed calls, or an ApiException when the server code is not a success code. The class keeps
 * no fields, so every method stands alone. The T of handleResult is inferred from each method's
 * return type, which must match the Response type the service method yields.
 */
package com.norbelia.total.net.retrofit.usecase

import com.norbelia.total.bean.AGPackageNames
import com.norbelia.total.bean.AdminParams
import com.norbelia.total.bean.CourseSkuCodeDetail
import com.norbelia.total.bean.Express
import com.norbelia.total.bean.FreeWeather
import com.norbelia.total.bean.Goods
import com.norbelia.total.bean.GoodsList
import com.norbelia.total.bean.GoodsOrder
import com.norbelia.total.bean.IntegralHistory
import com.norbelia.total.bean.IntegralInfo
import com.norbelia.total.bean.Receipt
import com.norbelia.total.bean.VIPInfo
import com.norbelia.total.net.retrofit.RestApiAdapter
import com.norbelia.total.net.retrofit.remote.AGApiService
import com.norbelia.total.net.retrofit.response.ResponseTransformer
import h7.Observable
import i7.AndroidSchedulers
import w7.Schedulers

/**
 * Holds no state; getRequest is called afresh on every method call, so one instance can serve any
 * number of calls.
 */
class AGApiUseCase {

    /**
     * Passes all sixteen order fields positionally in the declared order. The result is
     * Observable<Any>, so a success with no data emits a plain Any() instead of nothing.
     */
    fun commitOrder(
        name: String,
        subName: String,
        goodsType: Int,
        price: Long,
        originalPrice: Long,
        quantity: Int,
        outTradeNo: String,
        createdTime: String,
        goodsIconKey: String,
        orderTime: Long,
        receiptName: String,
        receiptPhone: String,
        receiptArea: String,
        receiptAddress: String,
        deviceUniqueId: String,
        receiptId: Long
    ): Observable<Any> {
        return RestApiAdapter.getRequest(AGApiService::class.java)
            .commitOrder(
                name,
                subName,
                goodsType,
                price,
                originalPrice,
                quantity,
                outTradeNo,
                createdTime,
                goodsIconKey,
                orderTime,
                receiptName,
                receiptPhone,
                receiptArea,
                receiptAddress,
                deviceUniqueId,
                receiptId
            )
            .compose(ResponseTransformer.handleResult())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Sends only the order id and device id. Because the payload is typed Any, callers should act
     * on success versus error, not on the emitted value.
     */
    fun confirmOrder(orderId: Long, deviceUniqueId: String): Observable<Any> {
        return RestApiAdapter.getRequest(AGApiService::class.java)
            .confirmOrder(orderId, deviceUniqueId)
            .compose(ResponseTransformer.handleResult())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }


    /**
     * Forwards to createADVipOrder, whose name differs from this one. The four Strings go in the
     * order they are declared here, so a swap would still compile.
     */
    fun createAdOrder(
        packageName: String,
        appName: String,
        deviceUniqueId: String,
        subject: String
    ): Observable<Any> {
        return RestApiAdapter.getRequest(AGApiService::class.java)
            .createADVipOrder(packageName, appName, deviceUniqueId, subject)
            .compose(ResponseTransformer.handleResult())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Same shape as createVipOrder, except that a Long integral takes the place of the String
     * level. The response is read as CourseSkuCodeDetail.
     */
    fun createIntegralOrder(
        packageName: String,
        appName: String,
        deviceUniqueId: String,
        integral: Long,
        type: String,
        payAppId: String,
        amount: Double,
        subject: String
    ): Observable<CourseSkuCodeDetail> {
        return RestApiAdapter.getRequest(AGApiService::class.java)
            .createIntegralOrder(
                packageName,
                appName,
                deviceUniqueId,
                integral,
                type,
                payAppId,
                amount,
                subject
            )
            .compose(ResponseTransformer.handleResult())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Eight arguments are passed positionally. level, type and payAppId are all Strings, so keep
     * their order in step with AGApiService.createVipOrder; the compiler cannot catch a swap.
     */
    fun createVipOrder(
        packageName: String,
        appName: String,
        deviceUniqueId: String,
        level: String,
        type: String,
        payAppId: String,
        amount: Double,
        subject: String
    ): Observable<CourseSkuCodeDetail> {
        return RestApiAdapter.getRequest(AGApiService::class.java)
            .createVipOrder(
                packageName,
                appName,
                deviceUniqueId,
                level,
                type,
                payAppId,
                amount,
                subject
            )
            .compose(ResponseTransformer.handleResult())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }


    /**
     * Passes model, appVersion and androidVersion exactly as given. Nothing is read from the
     * device here, so the caller must fill them in.
     */
    fun feedBack(
        packageName: String,
        content: String,
        contact: String,
        appName: String,
        model: String,
        appVersion: String,
        androidVersion: String,
        deviceUniqueId: String
    ): Observable<Any> {
        return RestApiAdapter.getRequest(AGApiService::class.java).feedBack(
            packageName,
            content,
            contact,
            appName,
            model,
            appVersion,
            androidVersion,
            deviceUniqueId
        )
            .compose(ResponseTransformer.handleResult())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }


    /**
     * The defaults ask for page 1 with 15 items. For example, getAllGoods(2) requests type 2, size
     * 15, page 1.
     */
    fun getAllGoods(type: Int, size: Int = 15, page: Int = 1): Observable<List<Goods>> {
        // The service takes page, type, size in that order, not this method's type, size, page.
        // All three are Ints, so any reordering must keep each value in its position.
        return RestApiAdapter.getRequest(AGApiService::class.java).getAllGoods(page, type, size)
            .compose(ResponseTransformer.handleResult())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * The map is forwarded untouched; the caller decides which keys the server receives.
     */
    fun getAllOrder(data: Map<String, Any>): Observable<List<GoodsOrder>> {
        return RestApiAdapter.getRequest(AGApiService::class.java).getAllOrder(data)
            .compose(ResponseTransformer.handleResult())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Takes no arguments and forwards to getAllPackAgeNames, spelled with that capital A.
     */
    fun getAllPackageNames(): Observable<List<AGPackageNames>> {
        return RestApiAdapter.getRequest(AGApiService::class.java).getAllPackAgeNames()
            .compose(ResponseTransformer.handleResult())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * No location or date is sent; the server's payload is read as FreeWeather.
     */
    fun getDailyWeather(): Observable<FreeWeather> {
        return RestApiAdapter.getRequest(AGApiService::class.java).getDailyWeather()
            .compose(ResponseTransformer.handleResult())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * shipperCode and logisticCode are both Strings passed in this order, so the compiler cannot
     * catch them swapped.
     */
    fun getExpress(shipperCode: String, logisticCode: String): Observable<Express> {
        return RestApiAdapter.getRequest(AGApiService::class.java)
            .getExpress(shipperCode, logisticCode)
            .compose(ResponseTransformer.handleResult())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Forwards to queryGoodsDetail; the result type is GoodsList even though a single goodsId is
     * asked for.
     */
    fun getGoodsDetail(goodsId: Long): Observable<GoodsList> {
        return RestApiAdapter.getRequest(AGApiService::class.java).queryGoodsDetail(goodsId)
            .compose(ResponseTransformer.handleResult())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * page has no default, while pageSize defaults to 15. The five values go to
     * integralHistoryList in the declared order.
     */
    fun getIntegralHistoryList(
        deviceUniqueId: String, packageName: String, appName: String, page: Int,
        pageSize: Int = 15
    ): Observable<List<IntegralHistory>> {
        return RestApiAdapter.getRequest(AGApiService::class.java)
            .integralHistoryList(deviceUniqueId, packageName, appName, page, pageSize)
            .compose(ResponseTransformer.handleResult())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }


    /**
     * The platform argument is always the literal "android"; only packageName varies.
     */
    fun getNetWorkParams(packageName: String): Observable<AdminParams> {
        return RestApiAdapter.getRequest(AGApiService::class.java)
            .netWorkParams(packageName, "android")
            .compose(ResponseTransformer.handleResult())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Looks up one order by its id and emits it as GoodsOrder.
     */
    fun getOrderInfo(orderId: Long): Observable<GoodsOrder> {
        return RestApiAdapter.getRequest(AGApiService::class.java)
            .getOrderInfo(orderId)
            .compose(ResponseTransformer.handleResult())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Has the same argument list and order as integralReduce; only the service method differs, so
     * calling the wrong one would still compile.
     */
    fun integralAdd(
        integral: Long,
        deviceUniqueId: String,
        subject: String,
        packageName: String,
        appName: String
    ): Observable<Any> {
        return RestApiAdapter.getRequest(AGApiService::class.java)
            .integralAdd(integral, deviceUniqueId, subject, packageName, appName)
            .compose(ResponseTransformer.handleResult())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }


    /**
     * Forwards to integralRank, yet the result is typed IntegralInfo.
     */
    fun integralInfo(
        deviceUniqueId: String,
        packageName: String,
        appName: String
    ): Observable<IntegralInfo> {
        return RestApiAdapter.getRequest(AGApiService::class.java)
            .integralRank(deviceUniqueId, packageName, appName)
            .compose(ResponseTransformer.handleResult())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Same parameters as integralAdd. integral is sent as given, with no sign or range check here.
     */
    fun integralReduce(
        integral: Long,
        deviceUniqueId: String,
        subject: String,
        packageName: String,
        appName: String
    ): Observable<Any> {
        return RestApiAdapter.getRequest(AGApiService::class.java)
            .integralReduce(integral, deviceUniqueId, subject, packageName, appName)
            .compose(ResponseTransformer.handleResult())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }


    /**
     * The emitted type is VIPInfo, built from deviceUniqueId and packageName alone.
     */
    fun queryOrder(deviceUniqueId: String, packageName: String): Observable<VIPInfo> {
        return RestApiAdapter.getRequest(AGApiService::class.java)
            .queryOrder(deviceUniqueId, packageName)
            .compose(ResponseTransformer.handleResult())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * id defaults to -1 and is sent as is, so a call that leaves out id sends -1. isDefault is an
     * Int passed without a range check.
     */
    fun receiptAddUpdate(
        name: String,
        deviceUniqueId: String,
        phone: String,
        address: String,
        isDefault: Int,
        provinceCityDistrict: String,
        id: Long = -1
    ): Observable<Receipt> {
        return RestApiAdapter.getRequest(AGApiService::class.java).receiptAddUpdate(
            name, deviceUniqueId, phone, address, isDefault, provinceCityDistrict, id
        )
            .compose(ResponseTransformer.handleResult())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Only the receipt id is sent; a success emits an Any value.
     */
    fun receiptDelete(receiptId: Long): Observable<Any> {
        return RestApiAdapter.getRequest(AGApiService::class.java).receiptDelete(receiptId)
            .compose(ResponseTransformer.handleResult())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * pageSize defaults to 15; page has no default.
     */
    fun receiptGetAllApp(
        deviceUniqueId: String,
        page: Int,
        pageSize: Int = 15
    ): Observable<List<Receipt>> {
        // The service takes pageSize, page, deviceUniqueId, the reverse of this method's order.
        // For example, receiptGetAllApp("d", 3) calls the service with (15, 3, "d").
        return RestApiAdapter.getRequest(AGApiService::class.java)
            .receiptGetAllApp(pageSize, page, deviceUniqueId)
            .compose(ResponseTransformer.handleResult())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Sends only the device id and emits the Receipt the server returns for it.
     */
    fun receiptGetDefault(deviceUniqueId: String): Observable<Receipt> {
        return RestApiAdapter.getRequest(AGApiService::class.java)
            .receiptGetDefault(deviceUniqueId)
            .compose(ResponseTransformer.handleResult())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Forwards to commitOrderReceipt, with the four receipt fields between orderId and
     * deviceUniqueId in the declared order. All four are Strings, so a swap would compile.
     */
    fun updateOrderReceipt(
        orderId: Long,
        receiptName: String,
        receiptPhone: String,
        receiptArea: String,
        receiptAddress: String,
        deviceUniqueId: String
    ): Observable<Any> {
        return RestApiAdapter.getRequest(AGApiService::class.java).commitOrderReceipt(
            orderId,
            receiptName,
            receiptPhone,
            receiptArea,
            receiptAddress,
            deviceUniqueId
        )
            .compose(ResponseTransformer.handleResult())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

}
