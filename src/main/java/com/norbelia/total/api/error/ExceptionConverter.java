/*
 * Converts any throwable into an ApiException, so later code handles one error type. Parse
 * failures become code 1001, and unknown-host, connect, timeout and HTTP errors become 1002. An
 * existing ApiException passes through unchanged, and everything else, including null, becomes
 * 1000.
 */
package com.norbelia.total.api.error;

import android.net.ParseException;

import com.google.gson.JsonParseException;

import retrofit2.HttpException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.json.JSONException;

public class ExceptionConverter {

    public static ApiException toApiException(Throwable throwable) {
        ApiException apiException = null;
        if (throwable == null) {
            String errorMsg = "未知异常 throwable 为 null";
            // Null input still yields an exception, so callers never receive null.
            apiException = new ApiException(1000, errorMsg, errorMsg);
        } else {
            // The stack trace of every non-null throwable is printed before it is classified.
            throwable.printStackTrace();
            if (throwable instanceof JsonParseException
                    || throwable instanceof JSONException
                    || throwable instanceof ParseException) {
                // The technical message keeps the parser's text, while the display text is a fixed
                // friendly string.
                apiException = new ApiException(1001, throwable.getMessage(), "数据出错啦~");
            } else if (throwable instanceof UnknownHostException
                    || throwable instanceof ConnectException
                    || throwable instanceof SocketTimeoutException
                    || throwable instanceof HttpException) {
                apiException = new ApiException(1002, throwable.getMessage(), "网络出错啦~");
            } else if (throwable instanceof ApiException) {
                apiException = (ApiException) throwable;
            } else {
                apiException = new ApiException(1000, throwable.getMessage(), "系统异常");
            }
        }
        return apiException;
    }

}
