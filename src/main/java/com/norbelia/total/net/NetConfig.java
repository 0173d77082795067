/*
 * Stores the Application and debug flag, then builds the network settings and hands them to
 * RetrofitManager. UserAgentInterceptor reads the stored values on each request, so init must run
 * before the first call goes out.
 */
package com.norbelia.total.net;

import android.app.Application;

import com.norbelia.total.api.env.EnvConfig;
import com.norbelia.total.utils.CacheDirUtils;

/**
 * <p>描述：网络配置类</p>
 */
public class NetConfig {

    private static Application application;
    private static boolean debug;

    public static Application getApplication() {
        return application;
    }


    /**
     * 初始化
     *
     * @param app 上下文
     */
    public static void init(Application app, boolean debug) {
        NetConfig.debug = debug;
        application = app;

        // Codes 0 and 1 both count as success, the cache is 10 MiB (10485760 bytes), and the base
        // URL is also registered as the Domain-passport entry.
        RetrofitConfig config = new RetrofitConfig.Builder()
                .setBaseUrl(EnvConfig.getBaseUrl())
                .setCacheSize(10*1024*1024) //设置缓存 10M
                .setCacheDir(CacheDirUtils.getOkhttpDir(app))
                .addValidCode(1) //可添加多个有效码（即表示成功的）
                .addValidCode(0) //可添加多个有效码（即表示成功的）
                .addInterceptor(new UserAgentInterceptor()) //设置自定义拦截器
                .setCodeHandler(new LoggingApiCodeHandler()) //设置code码处理器
                .addHeader("Domain-passport", EnvConfig.getBaseUrl())
                .build();
        RetrofitManager.init2(config);


    }


    public static boolean isDebug() {
        return debug;
    }
}
