/*
 * Gathers server request paths and fixed header strings in one place. The `AppApi` paths carry no
 * host, so a caller must join them to a base address. Every path except the update path sits under
 * "/api/v1/admin". The header constants are each written as a single "Name:value" string rather
 * than a name and value pair. `APP_SHARE_URL` is a fixed absolute address. `TOKEN` is a mutable
 * global that starts empty and stays empty until some caller assigns it, and it is shared by
 * everything that reads it.
 */
package com.norbelia.total.common

object ApiConstant {

    /**
     * The interface exists only to hold its companion constants, which are reached as
     * `ApiConstant.AppApi.UPDATE` and so on.
     */
    interface AppApi {
        companion object {
            /**
             * These three paths have no description but follow the same "/api/v1/admin/app/..."
             * layout as the rest.
             */
            const val NET_WORK_PARAMS = "/api/v1/admin/app/admin/params"

            const val WEATHER = "/api/v1/admin/app/weather/query"

            const val WEATHER_POSITION = "/api/v1/admin/app/weather/queryPosition"

            // 更新接口
            const val UPDATE = "/api/v1/open/app/admin/update"

            // 获取用户地址接口
            const val RECEIPT_GET_ALL_APP = "/api/v1/admin/app/goods/address/getAllApp"

            // 获取用户默认地址接口
            const val RECEIPT_GET_DEFAULT = "/api/v1/admin/app/goods/address/default"

            // 添加或更新收货地址
            const val RECEIPT_ADD_UPDATE = "/api/v1/admin/app/goods/address/addOrUpdate"

            // 删除收货地址
            const val RECEIPT_DELETE = "/api/v1/admin/app/goods/address/delete"

            // 确认订单
            const val APP_ORDER_CONFIRM_ORDER =
                "/api/v1/admin/app/goods/order/confirmOrder"

            // 查询商品详情
            const val QUERTY_GOODS_DETAIL = "/api/v1/admin/app/goods/app/queryAppInfo"

            // 订单详情
            const val APP_ORDER_GET_INFO = "/api/v1/admin/app/goods/order/app/queryInfo"

            // 获取订单快递
            const val APP_ORDER_GET_EXPRESS = "/api/v1/admin/app/express/getExpress"

            // 查询所有订单
            const val APP_ORDER_GET_ALL = "/api/v1/admin/app/goods/order/app/getAll"

            // 提交订单
            const val APP_ORDER_COMMIT = "/api/v1/admin/app/goods/order/app/commitApp"

            // 提交实物订单
            const val APP_ORDER_COMMIT_RECEIPT = "/api/v1/admin/app/goods/order/app/commitAppReceipt"

            // 反馈
            const val FEED_BACK = "/api/v1/admin/app/feedback/commit"

            /**
             * This is the common prefix of most paths here. For example, `WEATHER` equals
             * `baseUrl` followed by "/app/weather/query".
             */
            const val baseUrl = "/api/v1/admin"

            /**
             * `UPDATE` is the only path shown under this prefix: `baseUrlByOpen` followed by
             * "/app/admin/update".
             */
            const val baseUrlByOpen = "/api/v1/open"

            // 获取所有app信息
            const val GET_ALL_APP = "/api/v1/admin/app/goods/getAllApp"

            // 创建VIP订单
            const val CREATE_VIP_ORDER = "/api/v1/admin/app/order/vip/createOrder"

            // 创建广告订单
            const val CREATE_AD_ORDER = "/api/v1/admin/app/order/vip/createAdOrder"

            // 创建积分订单
            const val CREATE_INTEGRAL_ORDER = "/api/v1/admin/app/order/integral/createOrder"

            // 查询订单
            const val QUERY_ORDER = "/api/v1/admin/app/order/vip/queryOrder"

            // 获取qq和微信群
            const val APP_ADD_QQ_WECHAT = "/api/v1/admin/app/contact/getWechatAndQQ"

            // 查询所有App包名称
            const val ALL_PACKAGE_NAME = "/api/v1/admin/app/admin/allPackageName"

            // 积分历史
            const val INTEGRAL_HISTORY_LIST = "/api/v1/admin/app/integral/historyList"

            // 积分信息
            const val INTEGRAL_GET_INFO = "/api/v1/admin/app/integral/getInfo"

            // 积分扣减
            const val INTEGRAL_REDUCE = "/api/v1/admin/app/integral/reduceIntegral"

            // 积分添加
            const val INTEGRAL_ADD = "/api/v1/admin/app/integral/addIntegral"

        }
    }

    /**
     * The API key is fixed at compile time and is the same for every request that uses this
     * header.
     */
    const val HEADER_NORBELIA_KEY = "apikey:123456"
    /**
     * Declares a JSON request body for requests that use this header.
     */
    const val HEADER_JSON = "Content-Type:application/json"

    // 应用分享链接
    val APP_SHARE_URL: String = "https://cms.example/" +
            "app/share"

    // 补充Token
    var TOKEN = ""

}
