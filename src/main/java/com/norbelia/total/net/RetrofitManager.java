package com.norbelia.total.net;

import android.text.TextUtils;

import e.a.r.a_2;

import g.a0;
import g.d0;
import g.h_2;

import j.u;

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
    /**
     * retrofit is built once by init2 and never rebuilt, while config and serviceCache are
     * replaced on every init2 call.
     */
    private static u retrofit;
    private static Map<String, Object> serviceCache;
    private static RetrofitConfig config;


    public static <T> T getService(Class<T> service) {
        // The class lock makes lookup and insert one step, so each service interface gets one
        // instance per cache.
        synchronized (RetrofitManager.class) {
            if (retrofit == null) {
                throw new RuntimeException("NetWorkManager 尚未初始化，使用前请调用 init(baseHost) 初始化。");
            }

            // The cache is keyed by the interface's full class name.
            Object serviceInstance = serviceCache.get(service.getName());
            if (null != serviceInstance) {
                //noinspection unchecked
                return (T) serviceInstance;
            }
            T instance = retrofit.b(service);
            serviceCache.put(service.getName(), instance);
            return instance;
        }

    }

    /**
     * 接口回调了code码 交给codeHandler处理
     */
    public static void handleApiCode(int code) {
        // Does nothing before init2 or when no handler was set.
        if (config != null && config.getCodeHandler() != null) {
            config.getCodeHandler().handleCode(code);
        }
    }


    public static boolean isCodeAccepted(int code) {
        if (config == null) {
            // Before init2, only code 1 counts as success, the same default RetrofitConfig adds.
            return 1 == code;
        }
        return config.getValidCodes().contains(code);
    }

    /**
     * 初始化
     */
    public static void init2(RetrofitConfig config) {
        synchronized (RetrofitManager.class) {
            RetrofitManager.config = config;
            // A fresh cache on every call drops earlier service instances even though retrofit is
            // kept.
            serviceCache = new HashMap<>();
            if (retrofit == null) {
                // 全局Rx错误处理，吞掉无法投递的异常
                a_2.s((throwable) -> {
                    if (throwable instanceof e.a.o.e_2) {
                        throwable.getCause();
                    }
                    if (throwable instanceof ApiException) {

                    }
                });
                h_2 mCache = null;
                String cacheDir = config.getCacheDir();
                // Without a cache directory the client gets no HTTP cache.
                if (!TextUtils.isEmpty(cacheDir)) {
                    File cacheFile = new File(cacheDir);
                    if (!cacheFile.exists()) {
                        cacheFile.mkdirs();
                    }
                    mCache = new h_2(cacheFile, config.getCacheSize());
                }
                HashMap<String, String> headers = config.getHeaders();
                // Configured headers are passed to DomainUrlManager by key and value before it
                // wraps the client builder.
                if (!headers.isEmpty()) {
                    for (Map.Entry<String, String> entry : headers.entrySet()) {
                        DomainUrlManager.getInstance().putDomain(entry.getKey(), entry.getValue());
                    }
                }
                d0.b_2 builder = DomainUrlManager.getInstance().with(new d0.b_2());
                if (mCache != null) {
                    builder.d(mCache);
                }
                // LinkedHashSet keeps interceptors in the order added, without duplicates.
                // LoggingInterceptor is added after all of them.
                LinkedHashSet<a0> interceptors = config.getInterceptors();
                if (!interceptors.isEmpty()) {
                    for (a0 interceptor : interceptors) {
                        builder.a(interceptor);
                    }
                }
                // All three timeouts are 60 seconds.
                d0 client = builder.b(new LoggingInterceptor())
                        .m(60, TimeUnit.SECONDS)
                        .o(60, TimeUnit.SECONDS)
                        .e(60, TimeUnit.SECONDS)
                        .n(true)
                        .c();
                retrofit = new u.b_2()
                        .g(client)
                        .c(config.getBaseUrl())
                        .a(j.z.a.h_2.d())
                        .b(j.a0.a.a_2.f())
                        .e();

            }
        }
    }

}
