/*
 * Adds identifying headers to every outgoing request: a User-Agent from the system agent plus app
 * version, a daily App-Key hash, and a bearer token when AppConfig holds one. It reads the
 * Application and debug flag from NetConfig, so NetConfig.init must have run first.
 */
package com.norbelia.total.net;

import android.os.Build;
import android.text.TextUtils;

import com.norbelia.total.config.AppConfig;
import com.norbelia.total.utils.AppVersionUtils;
import com.norbelia.total.utils.Md5Utils;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;

public class UserAgentInterceptor implements Interceptor {

    // App-Key 由当天日期加固定后缀计算得出
    private String generateAppKey() {
        // Uses the device's default time zone, so the key, an MD5 of the eight-digit date plus a
        // fixed suffix, changes at local midnight.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
        Date date = new Date(System.currentTimeMillis());
        String keyText = dateFormat.format(date) + "app-salt.example";
        return Md5Utils.Companion.encode(keyText);
    }

    private String buildUserAgent() {
        String userAgent = System.getProperty("http.agent");
        if (TextUtils.isEmpty(userAgent)) {
            userAgent = "(Android " + Build.VERSION.RELEASE + ";" + Build.MODEL + ")";
        }
        StringBuffer stringBuffer = new StringBuffer();
        // 非可打印ASCII字符需要URL编码
        for (int i = 0, length = userAgent.length(); i < length; i++) {
            char c = userAgent.charAt(i);
            // OkHttp rejects header values with control or non-ASCII characters, so each is
            // percent-encoded in the default charset; 'é' under UTF-8 becomes %C3%A9.
            if (c <= '\u001f' || c >= '\u007f') {
                stringBuffer.append(URLEncoder.encode(String.valueOf(c)));
            } else {
                stringBuffer.append(c);
            }
        }
        stringBuffer.append(" AppVer/" + AppVersionUtils.getAppVersion(NetConfig.getApplication()));
        if (NetConfig.isDebug()) {
            stringBuffer.append(" BuildType/debug");
        }
        return stringBuffer.toString();
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        String token = AppConfig.motto;
        // Removing before adding leaves exactly one User-Agent and one App-Key.
        Request.Builder builder = chain.request()
                .newBuilder()
                .removeHeader("User-Agent")
                .addHeader("User-Agent", buildUserAgent())
                .removeHeader("App-Key")
                .addHeader("App-Key", generateAppKey());
        Request request = chain.request();
        builder.method(request.method(), request.body());

        if (!TextUtils.isEmpty(token)) {
            builder.addHeader("Authorization", "Bearer " + token);
        }
        return chain.proceed(builder.build());
    }

}
