/*
 * Maps any Throwable from a network call to an ApiException that carries one of the integer codes
 * declared here, through the single INSTANCE. handleException checks its cases in a fixed order:
 * null, parse failures, connection failures, an existing ApiException, then a catch-all.
 */
package com.norbelia.total.net.retrofit.exception;

import android.net.ParseException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import l9.NetworkErrorException;

import org.json.JSONException;

import p3.JsonParseException;

public final class CustomException {

    public static final int UNKNOWN = 1000;
    public static final int PARSE_ERROR = 1001;
    public static final int NETWORK_ERROR = 1002;
    public static final int HTTP_ERROR = 1003;
    public static final CustomException INSTANCE = new CustomException();

    private CustomException() {
    }

    /**
     * Returns and never throws. A null throwable gets UNKNOWN before printStackTrace could be
     * called on it.
     */
    public final ApiException handleException(Throwable throwable) {
        ApiException ex;
        if (throwable == null) {
            ex = new ApiException(UNKNOWN, "未知异常 throwable 为 null", "未知异常 throwable 为 null");
            return ex;
        }
        throwable.printStackTrace();
        if (throwable instanceof JsonParseException
                || throwable instanceof JSONException
                || throwable instanceof ParseException) {
            ex = new ApiException(PARSE_ERROR, throwable.getMessage(), "数据出错啦~");
            return ex;
        }

        if (throwable instanceof UnknownHostException
                || throwable instanceof ConnectException
                || throwable instanceof SocketTimeoutException
                || throwable instanceof NetworkErrorException) {
            ex = new ApiException(NETWORK_ERROR, throwable.getMessage(), "网络出错啦~");
            return ex;
        }

        // An ApiException is returned as is, keeping its own code instead of being rewrapped as
        // UNKNOWN.
        if (throwable instanceof ApiException) {
            return (ApiException) throwable;
        }
        // getMessage may be null here, and it is passed on unchanged.
        return new ApiException(UNKNOWN, throwable.getMessage(), "系统异常");
    }
}
