package com.norbelia.total

import android.app.Application
import androidx.multidex.MultiDex
import com.norbelia.total.utils.CacheDirUtils
import com.zhy.http.okhttp.OkHttpUtils
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient

object AGBase {

    var mDebug: Boolean = false

    lateinit var mContext: Application


    private fun initOKHttpUtils() {
        val builder = OkHttpClient.Builder()
        // Both timeouts are 20000 ms, i.e. 20 seconds.
        builder.connectTimeout(20000L, TimeUnit.MILLISECONDS)
        builder.readTimeout(20000L, TimeUnit.MILLISECONDS)
        OkHttpUtils.initClient(builder.build())
    }

    private fun initLog(application: Application) {
        // 删除日志存档
        Observable.create { _: ObservableEmitter<Unit> ->
            CacheDirUtils.clearOldFiles(application)
        }
            .subscribeOn(Schedulers.io())
            .subscribe()
    }

    /**
     * MultiDex.install runs first so classes in secondary dex files resolve before the other setup
     * uses them. The context is kept for the SDK's request headers (AGConstant).
     */
    fun init(context: Application) {
        mContext = context
        MultiDex.install(context)
        initOKHttpUtils()
        initLog(context)
    }
}
