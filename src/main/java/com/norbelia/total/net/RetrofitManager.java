/*
 * Owns the single Retrofit instance and the settings behind it. init2 stores the config and, on
 * its first call only, builds an OkHttp client and a Retrofit with RxJava2 and Gson support.
 * getService creates API proxies from that Retrofit and caches them, while the code checks read
 * the stored config; getService and init2 lock on the class.
 */
package com.norbelia.total.net;

import android.text.TextUtils;

import io.reactivex.exceptions.UndeliverableException;
import io.reactivex.plugins.RxJavaPlugins;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import com.norbelia.total.api.error.ApiException;
import com.norbelia.total.api.interceptor.LoggingInterceptor;

/**
 * <p>描述：Retrofit统一管理类</p>
 */
public class RetrofitManager {
    private static Retrofit retrofit;
    private static Map<String, Object> serviceCache;
    private static RetrofitConfig config;


    public static <T> T getService(Class<T> service) {
        synchronized (RetrofitManager.class) {
            // Fails fast when init2 has never run.
            if (retrofit == null) {
                throw new RuntimeException("NetWorkManager 尚未初始化，使用前请调用 init(baseHost) 初始化。");
            }

            // Keyed by fully qualified interface name, so each interface gets one proxy until
            // init2 clears the cache.
            Object serviceInstance = serviceCache.get(service.getName());
            if (null != serviceInstance) {
                //noinspection unchecked
                return (T) serviceInstance;
            }
            T instance = retrofit.create(service);
            serviceCache.put(service.getName(), instance);
            return instance;
        }

    }

    /**
     * 接口回调了code码 交给codeHandler处理
     */
    public static void handleApiCode(int code) {
        if (config != null && config.getCodeHandler() != null) {
            config.getCodeHandler().handleCode(code);
        }
    }


    /**
     * Before init2 only 1 is accepted; after NetConfig.init both 0 and 1 are, so isCodeAccepted(0)
     * turns from false to true.
     */
    public static boolean isCodeAccepted(int code) {
        if (config == null) {
            return 1 == code;
        }
        return config.getValidCodes().contains(code);
    }

    /**
     * 初始化
     */
    public static void init2(RetrofitConfig config) {
        synchronized (RetrofitManager.class) {
            // Config and cache are replaced on every call, but the client and Retrofit below are
            // built only once, so a later call changes codes and handler while base URL, headers
            // and interceptors stay those of the first call.
            RetrofitManager.config = config;
            serviceCache = new HashMap<>();
            if (retrofit == null) {
                // 全局Rx错误处理，吞掉无法投递的异常
                RxJavaPlugins.setErrorHandler((throwable) -> {
                    if (throwable instanceof UndeliverableException) {
                        throwable.getCause();
                    }
                    if (throwable instanceof ApiException) {

                    }
                });
                Cache mCache = null;
                String cacheDir = config.getCacheDir();
                // No cache is set when the directory is null or empty; a missing directory is
                // created first.
                if (!TextUtils.isEmpty(cacheDir)) {
                    File cacheFile = new File(cacheDir);
                    if (!cacheFile.exists()) {
                        cacheFile.mkdirs();
                    }
                    mCache = new Cache(cacheFile, config.getCacheSize());
                }
                HashMap<String, String> headers = config.getHeaders();
                if (!headers.isEmpty()) {
                    for (Map.Entry<String, String> entry : headers.entrySet()) {
                        // Each header entry is registered with DomainUrlManager before its with()
                        // call wraps the client builder.
                        DomainUrlManager.getInstance().putDomain(entry.getKey(), entry.getValue());
                    }
                }
                OkHttpClient.Builder builder = DomainUrlManager.getInstance().with(new OkHttpClient.Builder());
                if (mCache != null) {
                    builder.cache(mCache);
                }
                LinkedHashSet<Interceptor> interceptors = config.getInterceptors();
                if (!interceptors.isEmpty()) {
                    for (Interceptor interceptor : interceptors) {
                        builder.addInterceptor(interceptor);
                    }
                }
                // As a network interceptor it runs after the application interceptors above, so it
                // sees the headers they add.
                OkHttpClient client = builder.addNetworkInterceptor(new LoggingInterceptor())
                        .readTimeout(60, TimeUnit.SECONDS)
                        .writeTimeout(60, TimeUnit.SECONDS)
                        .connectTimeout(60, TimeUnit.SECONDS)
                        .retryOnConnectionFailure(true)
                        .build();
                retrofit = new Retrofit.Builder()
                        .client(client)
                        .baseUrl(config.getBaseUrl())
                        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                        .addConverterFactory(GsonConverterFactory.create())
                        .build();

            }
        }
    }

}
