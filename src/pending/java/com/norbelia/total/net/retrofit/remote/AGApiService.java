/*
 * Declares remote endpoints as annotated interface methods, with no code of their own. They cover
 * goods, goods orders, delivery addresses, integral points, VIP and ad orders, feedback, weather,
 * parcel tracking and ad parameters. Each method returns a Call typed with a Response wrapper
 * around the expected payload. Every method repeats the same Domain-Name and apikey header pair,
 * and most identify the user by a device_unique_id string. Arguments go out as query parameters,
 * except in feedBack, which sends form fields, and getAllOrder, which sends a map as its body.
 */
package com.norbelia.total.net.retrofit.remote;

import com.norbelia.total.bean.AGPackageNames;
import com.norbelia.total.bean.AdminParams;
import com.norbelia.total.bean.CourseSkuCodeDetail;
import com.norbelia.total.bean.Express;
import com.norbelia.total.bean.FreeWeather;
import com.norbelia.total.bean.Goods;
import com.norbelia.total.bean.GoodsList;
import com.norbelia.total.bean.GoodsOrder;
import com.norbelia.total.bean.IntegralHistory;
import com.norbelia.total.bean.IntegralInfo;
import com.norbelia.total.bean.Receipt;
import com.norbelia.total.bean.VIPInfo;
import com.norbelia.total.net.retrofit.response.Response;

import h7.Call;

import java.util.List;
import java.util.Map;

import o9.Body;
import o9.DELETE;
import o9.Field;
import o9.FormUrlEncoded;
import o9.GET;
import o9.Headers;
import o9.POST;
import o9.PUT;
import o9.Query;

/**
 * Arguments bind by position, and methods order the same fields differently. getAllGoods takes
 * page then size, while receiptGetAllApp takes size then page. So getAllGoods(1, 2, 20) asks for
 * page 2 of size 20, but the same page of addresses needs receiptGetAllApp(20, 2, did). Java
 * parameter names often differ from the wire keys, so the annotation string, not the parameter
 * name, decides what is sent. Each method spells both header strings out literally, so an edit to
 * one must be repeated in all.
 */
public interface AGApiService {

    /**
     * Commits a goods order by sending sixteen values as query parameters on a PUT, with no body.
     * Several wire keys differ from the Java names: packageName goes out as name, goodsName as
     * sub_name, goodsIcon as goods_icon_key and deviceId as device_unique_id. deal_integral and
     * order_integral are both longs. created_time is a string the caller must already have
     * formatted. goods_id and sub_goods_id are separate longs. The interface does no formatting or
     * checking, so the caller must pass final values in exactly this order.
     */
    @Headers({"Domain-Name: Domain-apiAnGuo", "apikey:YOUR_API_KEY"})
    @PUT("/api/v1/admin/app/goods/order/app/commitApp")
    Call<Response<Object>> commitOrder(@Query("name") String packageName,
                                                @Query("sub_name") String goodsName,
                                                @Query("pay_type") int payType,
                                                @Query("deal_integral") long dealIntegral,
                                                @Query("order_integral") long order_integral,
                                                @Query("count") int count,
                                                @Query("out_trade_no") String outTradeNo,
                                                @Query("created_time") String createdTime,
                                                @Query("goods_icon_key") String goodsIcon,
                                                @Query("goods_id") long goodsId,
                                                @Query("receipt_name") String receiptName,
                                                @Query("receipt_phone") String receiptPhone,
                                                @Query("receipt_area") String receiptArea,
                                                @Query("receipt_address") String receiptAddress,
                                                @Query("device_unique_id") String deviceId,
                                                @Query("sub_goods_id") long subGoodsId
    );

    /**
     * 订单填写收货地址
     *
     * @param id
     * @param name
     * @param phone
     * @param area
     * @param address
     * @return
     */
    @Headers({"Domain-Name: Domain-apiAnGuo", "apikey:YOUR_API_KEY"})
    @PUT("/api/v1/admin/app/goods/order/app/commitAppReceipt")
    Call<Response<Object>> commitOrderReceipt(@Query("id") long id,
                                                       @Query("receipt_name") String name,
                                                       @Query("receipt_phone") String phone,
                                                       @Query("receipt_area") String area,
                                                       @Query("receipt_address") String address,
                                                       @Query("device_unique_id") String deviceId);

    /**
     * Posts only two query parameters, a long id and device_unique_id. It declares the same
     * application/json Content-Type header as getAllOrder, but it has no Body parameter, so its
     * arguments travel only in the query string. getOrderInfo and commitOrderReceipt also take a
     * long id query parameter. The payload type is Object, so callers can rely only on the
     * Response wrapper, not on any typed field inside it.
     */
    @Headers({"Domain-Name: Domain-apiAnGuo", "apikey:YOUR_API_KEY", "Content-Type:application/json"})
    @POST("/api/v1/admin/app/goods/order/confirmOrder")
    Call<Response<Object>> confirmOrder(@Query("id") long id, @Query("device_unique_id") String deviceId);

    /**
     * 创建广告会员订单
     *
     * @param packName
     * @param appName
     * @param did
     * @param body
     * @return
     */
    @Headers({"Domain-Name: Domain-apiAnGuo", "apikey:YOUR_API_KEY"})
    @POST("/api/v1/admin/app/order/vip/createAdOrder")
    Call<Response<Object>> createADVipOrder(@Query("package_name") String packName,
                                                  @Query("app_name") String appName,
                                                  @Query("device_unique_id") String did,
                                                  @Query("subject") String body);

    /**
     * 创建积分订单
     *
     * @param packName
     * @param appName
     * @param did
     * @param body
     * @return
     */
    @Headers({"Domain-Name: Domain-apiAnGuo", "apikey:YOUR_API_KEY"})
    @POST("/api/v1/admin/app/order/integral/createOrder")
    Call<Response<CourseSkuCodeDetail>> createIntegralOrder(@Query("package_name") String packName,
                                                                         @Query("app_name") String appName,
                                                                         @Query("device_unique_id") String did,
                                                                         @Query("integral") long integral,
                                                                         @Query("type") String payWay,
                                                                         @Query("pay_app_id") String packChannel,
                                                                         @Query("money") double money,
                                                                         @Query("subject") String body);


    /**
     * 创建会员订单
     *
     * @param packName
     * @param appName
     * @param did
     * @param body
     * @return
     */
    @Headers({"Domain-Name: Domain-apiAnGuo", "apikey:YOUR_API_KEY"})
    @POST("/api/v1/admin/app/order/vip/createOrder")
    Call<Response<CourseSkuCodeDetail>> createVipOrder(@Query("package_name") String packName,
                                                                 @Query("app_name") String appName,
                                                                 @Query("device_unique_id") String did,
                                                                 @Query("level") String level,
                                                                 @Query("type") String payWay,
                                                                 @Query("pay_app_id") String packChannel,
                                                                 @Query("money") double money,
                                                                 @Query("subject") String body);

    /**
     * 反馈
     *
     * @param packName
     * @param content
     * @param contact
     * @param appName
     * @param model
     * @param androidVersion
     * @param androidDevVersion
     * @param deviceId
     * @return
     */
    @FormUrlEncoded
    @Headers({"Domain-Name: Domain-apiAnGuo", "apikey:YOUR_API_KEY"})
    @POST("/api/v1/admin/app/feedback/commit")
    Call<Response<Object>> feedBack(@Field("package_name") String packName,
                                                @Field("content") String content,
                                                @Field("contact") String contact,
                                                @Field("app_name") String appName,
                                                @Field("model") String model,
                                                @Field("app_version") String androidVersion,
                                                @Field("android_version") String androidDevVersion,
                                                @Field("device_unique_id") String deviceId);

    /**
     * Fetches goods with a POST that carries only query parameters. isApp is an int flag, and page
     * and size select the slice. The reply is a list of Goods, while queryGoodsDetail returns a
     * GoodsList for a single id. Entries from this list and the detail result are therefore
     * different types.
     */
    @Headers({"Domain-Name: Domain-apiAnGuo", "apikey:YOUR_API_KEY"})
    @POST("/api/v1/admin/app/goods/getAllApp")
    Call<Response<List<Goods>>> getAllGoods(@Query("isApp") int isApp,
                                                      @Query("page") int page,
                                                      @Query("size") int size);

    /**
     * The only method with a request body. The map is the body, sent alongside the
     * application/json Content-Type header. The caller chooses every key: the interface fixes no
     * field names, paging or device filter, so any filter must be carried as map entries. Orders
     * come back as a list of GoodsOrder, the same type getOrderInfo returns for one id.
     */
    @Headers({"Domain-Name: Domain-apiAnGuo", "apikey:YOUR_API_KEY",
            "Content-Type:application/json"})
    @POST("/api/v1/admin/app/goods/order/app/getAll")
    Call<Response<List<GoodsOrder>>> getAllOrder(@Body Map<String, Object> params);

    /**
     * 查询所有的包名
     *
     * @return
     */
    @GET("/api/v1/admin/app/admin/allPackageName")
    @Headers({"Domain-Name: Domain-apiAnGuo", "apikey:YOUR_API_KEY"})
    Call<Response<List<AGPackageNames>>> getAllPackAgeNames();

    /**
     * 获取天气信息
     *
     * @return
     */
    @GET("/api/v1/admin/app/weather/query")
    @Headers({"Domain-Name: Domain-apiAnGuo", "apikey:YOUR_API_KEY"})
    Call<Response<FreeWeather>> getDailyWeather();

    /**
     * Looks up parcel tracking with two query parameters: shipperCode goes out as shipper_code,
     * and logicCode as logistic_code. Like getOrderInfo and getDailyWeather, the request carries
     * no device_unique_id, so the result cannot be tied to the asking device through this call. A
     * caller needs both codes, presumably from an order, because the interface offers no lookup by
     * order id.
     */
    @GET("/api/v1/admin/app/express/getExpress")
    @Headers({"Domain-Name: Domain-apiAnGuo", "apikey:YOUR_API_KEY"})
    Call<Response<Express>> getExpress(@Query("shipper_code") String shipperCode,
                                                 @Query("logistic_code") String logicCode);

    /**
     * 获取单个订单
     *
     * @param id
     * @return
     */
    @GET("/api/v1/admin/app/goods/order/app/queryInfo")
    @Headers({"Domain-Name: Domain-apiAnGuo", "apikey:YOUR_API_KEY"})
    Call<Response<GoodsOrder>> getOrderInfo(@Query("id") long id);

    /**
     * 增加用户积分
     *
     * @param fraction
     * @param device_unique_id
     * @param subject
     * @param packageName
     * @param appName
     * @return
     */
    @Headers({"Domain-Name: Domain-apiAnGuo", "apikey:YOUR_API_KEY"})
    @POST("/api/v1/admin/app/integral/addIntegral")
    Call<Response<Object>> integralAdd(@Query("fraction") long fraction,
                                                 @Query("device_unique_id") String device_unique_id,
                                                 @Query("subject") String subject,
                                                 @Query("package_name") String packageName,
                                                 @Query("app_name") String appName);

    /**
     * 查询积分历史记录
     *
     * @param deviceUniqueId
     * @param page
     * @param pageSize
     * @return
     */
    @GET("/api/v1/admin/app/integral/historyList")
    @Headers({"Domain-Name: Domain-apiAnGuo", "apikey:YOUR_API_KEY"})
    Call<Response<List<IntegralHistory>>> integralHistoryList(
            @Query("device_unique_id") String deviceUniqueId,
            @Query("package_name") String packName,
            @Query("app_name") String appName,
            @Query("page") int page,
            @Query("size") int pageSize
    );

    /**
     * 查询当前积分排名
     *
     * @param did
     * @return
     */
    @GET("/api/v1/admin/app/integral/getInfo")
    @Headers({"Domain-Name: Domain-apiAnGuo", "apikey:YOUR_API_KEY"})
    Call<Response<IntegralInfo>> integralRank(@Query("device_unique_id") String did,
                                                        @Query("package_name") String packageName,
                                                        @Query("app_name") String appName);

    /**
     * 扣除积分
     *
     * @param fraction
     * @param device_unique_id
     * @param subject
     * @param packageName
     * @param appName
     * @return
     */
    @Headers({"Domain-Name: Domain-apiAnGuo", "apikey:YOUR_API_KEY"})
    @POST("/api/v1/admin/app/integral/reduceIntegral")
    Call<Response<Object>> integralReduce(@Query("fraction") long fraction,
                                                    @Query("device_unique_id") String device_unique_id,
                                                    @Query("subject") String subject,
                                                    @Query("package_name") String packageName,
                                                    @Query("app_name") String appName);

    /**
     * 广告参数
     *
     * @return
     */
    @GET("/api/v1/admin/app/admin/params")
    @Headers({"Domain-Name: Domain-apiAnGuo", "apikey:YOUR_API_KEY"})
    Call<Response<AdminParams>> netWorkParams(@Query("package_name") String packageName,
                                                        @Query("market_type") String marketType);

    /**
     * 获取单个商品详情
     *
     * @param id
     * @return
     */
    @GET("/api/v1/admin/app/goods/app/queryAppInfo")
    @Headers({"Domain-Name: Domain-apiAnGuo", "apikey:YOUR_API_KEY"})
    Call<Response<GoodsList>> queryGoodsDetail(@Query("id") long id);

    /**
     * VIP信息
     *
     * @param did
     * @param packageName
     * @return
     */
    @Headers({"Domain-Name: Domain-apiAnGuo", "apikey:YOUR_API_KEY"})
    @POST("/api/v1/admin/app/order/vip/queryOrder")
    Call<Response<VIPInfo>> queryOrder(@Query("device_unique_id") String did,
                                                 @Query("package_name") String packageName);

    /**
     * 添加或者更新收货地址
     *
     * @return
     */
    @Headers({"Domain-Name: Domain-apiAnGuo", "apikey:YOUR_API_KEY"})
    @POST("/api/v1/admin/app/goods/address/addOrUpdate")
    Call<Response<Receipt>> receiptAddUpdate(@Query("name") String name,
                                                       @Query("device_unique_id") String deviceUniqueId,
                                                       @Query("phone") String phone,
                                                       @Query("address") String address,
                                                       @Query("check") int check,
                                                       @Query("province_city_district") String pcd,
                                                       @Query("id") long id);

    /**
     * 删除收货地址
     *
     * @param id
     * @return
     */
    @DELETE("/api/v1/admin/app/goods/address/delete")
    @Headers({"Domain-Name: Domain-apiAnGuo", "apikey:YOUR_API_KEY"})
    Call<Response<Object>> receiptDelete(@Query("id") long id);

    /**
     * 查询用户所有收货地址
     *
     * @param size
     * @param page
     * @param deviceUniqueId
     * @return
     */
    @GET("/api/v1/admin/app/goods/address/getAllApp")
    @Headers({"Domain-Name: Domain-apiAnGuo", "apikey:YOUR_API_KEY"})
    Call<Response<List<Receipt>>> receiptGetAllApp(@Query("size") int size,
                                                             @Query("page") int page,
                                                             @Query("device_unique_id") String deviceUniqueId);

    /**
     * 获取默认收货地址
     *
     * @param deviceUniqueId
     * @return
     */
    @GET("/api/v1/admin/app/goods/address/default")
    @Headers({"Domain-Name: Domain-apiAnGuo", "apikey:YOUR_API_KEY"})
    Call<Response<Receipt>> receiptGetDefault(@Query("device_unique_id") String deviceUniqueId);

}
