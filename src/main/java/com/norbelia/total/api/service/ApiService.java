package com.norbelia.total.api.service;

import com.norbelia.total.bean.AnguoAdParams;
import com.norbelia.total.api.model.ApiResponse;

import j.b0.c_2;
import j.b0.e_2;
import j.b0.f_2;
import j.b0.k;
import j.b0.o;
import j.b0.t;

import java.util.List;

/**
 * Every method sends the header "Domain-Name: Domain-passport". The argument order differs:
 * getNetworkParams takes the package name first, while getOtherAppsList takes the market type
 * first and the page as a string.
 */
public interface ApiService {

    /**
     * 获取应用网络配置服务
     *
     * @param marketId market_type
     * @param pkgName package_name
     * @return Observable<ApiResponse<AnguoAdParams>>
     */
    @k("Domain-Name: Domain-passport")
    @e_2
    @o("/app/ad/v4/network_params.php")
    e.a.e_2<ApiResponse<AnguoAdParams>> getNetworkParams(@c_2("package_name") String pkgName,
                                                         @c_2("market_type") String marketId);


    /**
     * 获取其他应用接口
     *
     * @param marketId market_type
     * @param pkgName package_name
     * @return Observable<ApiResponse<List<AnguoAdParams>>>
     */
    @k("Domain-Name: Domain-passport")
    @f_2("/app/ad/v5/other_apps_list.php")
    e.a.e_2<ApiResponse<List<AnguoAdParams>>> getOtherAppsList(@t("market_type") String marketId,
                                                               @t("package_name") String pkgName,
                                                               @t("page") String page);

    /**
     * All seven fields are sent as strings, including the model and both versions.
     */
    @e_2
    @k("Domain-Name: Domain-passport")
    @o("/app/lib/v2/feedback/feed_back.php")
    e.a.e_2<ApiResponse<Object>> submitFeedback(@c_2("package_name") String pkgName,
                                                @c_2("content") String content,
                                                @c_2("contact") String contact,
                                                @c_2("app_name") String appName,
                                                @c_2("model") String model,
                                                @c_2("app_version") String appVersion,
                                                @c_2("android_version") String androidVersion);

}
