/*
 * Retrofit interface declaring the app's three backend calls. Each returns an Observable of
 * ApiResponse that is meant to be unwrapped with ResponseTransformer. Every method sends the same
 * Domain-Name header. The two form-encoded POSTs send their arguments as form fields, which
 * Retrofit URL-encodes, while the app-list GET sends market_type, package_name and page as query
 * parameters.
 */
package com.norbelia.total.api.service;

import com.norbelia.total.bean.AnguoAdParams;
import com.norbelia.total.api.model.ApiResponse;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

import java.util.List;

public interface ApiService {

    /**
     * 获取应用网络配置服务
     *
     * @param marketId market_type
     * @param pkgName package_name
     * @return Observable<ApiResponse<AnguoAdParams>>
     */
    @Headers("Domain-Name: Domain-passport")
    @FormUrlEncoded
    @POST("/app/ad/v4/network_params.php")
    Observable<ApiResponse<AnguoAdParams>> getNetworkParams(@Field("package_name") String pkgName,
                                                         @Field("market_type") String marketId);


    /**
     * 获取其他应用接口
     *
     * @param marketId market_type
     * @param pkgName package_name
     * @return Observable<ApiResponse<List<AnguoAdParams>>>
     */
    @Headers("Domain-Name: Domain-passport")
    @GET("/app/ad/v5/other_apps_list.php")
    Observable<ApiResponse<List<AnguoAdParams>>> getOtherAppsList(@Query("market_type") String marketId,
                                                               @Query("package_name") String pkgName,
                                                               @Query("page") String page);

    /**
     * Submits feedback as seven form fields in the order of the parameters. The payload type is
     * Object, so a reply with no data still makes the response transformer emit a value.
     */
    @FormUrlEncoded
    @Headers("Domain-Name: Domain-passport")
    @POST("/app/lib/v2/feedback/feed_back.php")
    Observable<ApiResponse<Object>> submitFeedback(@Field("package_name") String pkgName,
                                                @Field("content") String content,
                                                @Field("contact") String contact,
                                                @Field("app_name") String appName,
                                                @Field("model") String model,
                                                @Field("app_version") String appVersion,
                                                @Field("android_version") String androidVersion);

}
