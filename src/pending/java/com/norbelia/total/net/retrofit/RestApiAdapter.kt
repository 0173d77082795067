/*
 * Owns a single Retrofit instance and a per-interface cache of service proxies, both guarded by
 * the class lock. init registers domain aliases, builds an OkHttp client with an optional disk
 * cache, the configured interceptors and a network interceptor, then creates Retrofit. getRequest
 * hands out the cached proxies. handlerErrorCode and isSuccessCode consult the stored config to
 * judge response codes. reset drops Retrofit and the proxy cache so the next init rebuilds them.
 */
package com.norbelia.total.net.retrofit

import android.text.TextUtils
import com.norbelia.total.net.retrofit.exception.ApiException
import com.norbelia.total.net.retrofit.interceptor.OkHttpNetworkInterceptor
import io.reactivex.exceptions.UndeliverableException
import io.reactivex.functions.Consumer
import io.reactivex.plugins.RxJavaPlugins
import java.io.File
import java.util.concurrent.TimeUnit
import okhttp3.Cache
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * 网络请求的统一管理类
 */
object RestApiAdapter {

    /**
     * Retrofit实例
     */
    private var sRetrofit: Retrofit? = null

    /**
     * 网络请求配置
     */
    private var sRestConfig: RestConfig? = null

    /**
     * Service请求缓存集
     */
    private var mRequestMap: MutableMap<String, Any>? = null

    /**
     * 网络请求配置初始化
     */
    fun init(restConfig: RestConfig?) {
        synchronized(RestApiAdapter::class.java) {
            sRestConfig = restConfig
            // The proxy map is replaced on every init, but Retrofit is built only when none
            // exists, so a second init without reset swaps the config and empties cached services
            // while keeping the old client and base URL.
            mRequestMap = HashMap()
            if (sRetrofit == null) {
                // Installs a global RxJava error handler so errors with no subscriber to deliver
                // to are not passed to the thread's uncaught exception handler.
                RxJavaPlugins.setErrorHandler(Consumer { throwable ->
                    val cause = if (throwable is UndeliverableException) {
                        throwable.cause
                    } else {
                        null
                    }
                    val isApiException = throwable is ApiException
                })



                val cacheDir = restConfig?.cacheDir


                // A null or empty cache dir means no HTTP cache; otherwise the directory is
                // created if it is absent.
                val httpCache = if (!TextUtils.isEmpty(cacheDir)) {
                    val cacheFile = File(cacheDir!!)
                    if (!cacheFile.exists()) {
                        cacheFile.mkdirs()
                    }
                    if (restConfig != null) Cache(cacheFile, restConfig.cacheSize) else null
                } else null

                val domains = restConfig?.domains
                if (domains != null && !domains.isEmpty()) {
                    for (next in domains.entries) {
                        // Null domain values are registered as empty strings.
                        RetrofitUrlManager.putDomain(next.key, next.value ?: "")
                    }
                }

                // Custom interceptors are added in insertion order as application interceptors, so
                // they run before OkHttpNetworkInterceptor sees the network request.
                val okHttpClientBuilder = RetrofitUrlManager.with(OkHttpClient.Builder())
                    .apply {
                        httpCache?.apply { cache(this) }
                        restConfig?.customInterceptors?.also { interceptors ->
                            if (interceptors.isNotEmpty()) {
                                interceptors.forEach { interceptor ->
                                    addInterceptor(interceptor)
                                }
                            }
                        }
                        addNetworkInterceptor(OkHttpNetworkInterceptor())
                        readTimeout(60L, TimeUnit.SECONDS)
                        writeTimeout(60L, TimeUnit.SECONDS)
                        connectTimeout(60L, TimeUnit.SECONDS)
                        retryOnConnectionFailure(true)
                    }
                val client = okHttpClientBuilder.build()
                val mRetrofitBuilder = Retrofit.Builder()
                mRetrofitBuilder.client(client)
                // A null config or base host throws here, after the client has already been built.
                mRetrofitBuilder.baseUrl(restConfig!!.baseHost!!)
                mRetrofitBuilder.addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                mRetrofitBuilder.addConverterFactory(GsonConverterFactory.create())
                sRetrofit = mRetrofitBuilder.build()
            }
        }
    }

    /**
     * 获取请求
     */
    fun <T> getRequest(service: Class<T>): T {
        synchronized(RestApiAdapter::class.java) {
            if (sRetrofit == null) {
                throw RuntimeException("NetWorkManager 尚未初始化，使用前请调用 init(baseHost) 初始化。")
            }
            // Each service interface is created once per init, keyed by its class name.
            if (mRequestMap?.get(service.name) == null) {
                mRequestMap?.set(service.name, sRetrofit!!.create(service))
            }
            return mRequestMap?.get(service.name) as T
        }
    }

    fun handlerErrorCode(code: Int) {
        if (sRestConfig != null && sRestConfig!!.apiCodeHandler != null) {
            val apiCodeHandler = sRestConfig!!.apiCodeHandler
            apiCodeHandler?.handleCode(code)
        }
    }

    fun isSuccessCode(code: Int): Boolean {
        return if (sRestConfig == null) {
            // Without a config only code 1 counts as success; with one, the configured list
            // decides, so for example 20000 passes with GranaryConfig's setup.
            1 == code
        } else (sRestConfig != null && sRestConfig!!.successCodes.contains(code))
    }

    fun reset() {
        synchronized(RestApiAdapter::class.java) {
            sRetrofit = null
            if (null != mRequestMap) {
                mRequestMap?.clear()
                mRequestMap = null
            }
        }
    }
}
