/*
 * Picks the server environment and the base API URL. Debug builds read the environment code from
 * the default MMKV store, and other builds always use ONLINE.
 */
package com.norbelia.total.api.env;

import com.norbelia.total.config.AppConfig;
import com.norbelia.total.net.NetConfig;
import com.tencent.mmkv.MMKV;

public class EnvConfig {

    public static ServerEnv getCurrentEnv() {
        if (NetConfig.isDebug()){
            MMKV mmkv = MMKV.defaultMMKV();
            // With no stored value, QA's code is used. A stored code that matches no constant
            // becomes DEV through fromCode.
            return ServerEnv.fromCode(mmkv.getInt("dev_server_env", ServerEnv.QA.getCode()));
        }else {
            return ServerEnv.ONLINE;
        }
    }

    public static String getBaseUrl() {
        // 返回当前环境下的主 Host 地址
        return selectUrl(new AppConfig.DefaultUrlProvider());
    }



    private static String selectUrl(AppConfig.UrlProvider provider) {
        ServerEnv curEnv = getCurrentEnv();
        // Each named environment returns the same provider URL. CUSTOM falls to default and yields
        // null.
        switch (curEnv) {
            case ONLINE:
                return provider.getApiUrl();
            case QA:
                return provider.getApiUrl();
            case DEV:
                return provider.getApiUrl();
            case PRE:
                return provider.getApiUrl();
            default:
                return null;
        }
    }

}
