/*
 * Builds three RxJava request chains on the Retrofit ApiService: submitting user feedback,
 * fetching a paged list of other apps, and fetching network parameters for a package. Each chain
 * passes the service response through ResponseTransformer, runs the request on the io scheduler
 * and delivers results on the Android main thread. The methods share no state, so they can be
 * called in any order.
 */
package com.norbelia.total.feedback;

import com.norbelia.total.bean.AnguoAdParams;
import com.norbelia.total.net.RetrofitManager;
import com.norbelia.total.api.service.ApiService;
import com.norbelia.total.api.model.ResponseTransformer;

import io.reactivex.Observable;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public final class FeedbackRequests {
    public final Observable<Object> sendFeedback(String package_name, String content, String contact, String app_name, String model, String app_version, String android_version) {

        Observable<Object> observable = RetrofitManager.getService(ApiService.class)
                .submitFeedback(package_name, content, contact, app_name, model, app_version, android_version)
                .compose(ResponseTransformer.responseTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        ;
        return  observable;
    }

    public final Observable<List<AnguoAdParams>> getOtherApps(String packageName, int page) {

        Observable<List<AnguoAdParams>> observable = RetrofitManager.getService(ApiService.class)
                .getOtherAppsList("android",packageName,String.valueOf(page))
                .compose(ResponseTransformer.responseTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        ;
        return  observable;
    }


    public final Observable<AnguoAdParams> getNetworkParams(String package_name) {

        Observable<AnguoAdParams> observable = RetrofitManager.getService(ApiService.class)
                .getNetworkParams(package_name,"android")
                .compose(ResponseTransformer.responseTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        ;
        return  observable;
    }
}
