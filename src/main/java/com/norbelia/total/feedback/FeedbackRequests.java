package com.norbelia.total.feedback;

import com.norbelia.total.bean.AnguoAdParams;
import com.norbelia.total.net.RetrofitManager;
import com.norbelia.total.net.api.service.AGApiService;
import com.norbelia.total.api.model.ResponseTransformer;

import e.a.e_2;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public final class FeedbackRequests {
    /**
     * The feedback call is sent through ResponseTransformer.handleResult, then given the io and
     * main-thread schedulers, in that order. Each call looks up the service again.
     */
    public final e_2<Object> sendFeedback(String package_name, String content, String contact, String app_name, String model, String app_version, String android_version) {

        e_2<Object> observable = RetrofitManager.getRequest(AGApiService.class)
                .feedBack(package_name, content, contact, app_name, model, app_version, android_version)
                .c(ResponseTransformer.handleResult())
                .w(Schedulers.io())
                .n(AndroidSchedulers.mainThread())
        ;
        return  observable;
    }

    public final e_2<List<AnguoAdParams>> getOtherApps(String packageName, int page) {

        e_2<List<AnguoAdParams>> observable = RetrofitManager.getRequest(AGApiService.class)
                .getDevlepOtherApps("android",packageName,String.valueOf(page))
                .c(ResponseTransformer.handleResult())
                .w(Schedulers.io())
                .n(AndroidSchedulers.mainThread())
        ;
        return  observable;
    }


    public final e_2<AnguoAdParams> getNetworkParams(String package_name) {

        e_2<AnguoAdParams> observable = RetrofitManager.getRequest(AGApiService.class)
                .netWorkParams(package_name,"android")
                .c(ResponseTransformer.handleResult())
                .w(Schedulers.io())
                .n(AndroidSchedulers.mainThread())
        ;
        return  observable;
    }
}
