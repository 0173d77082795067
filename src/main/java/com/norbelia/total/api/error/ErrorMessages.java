/*
 * Turns a throwable into a message for the user. Codes in a fixed table share a login-expired
 * message, other ApiException codes use their own display message, and anything else gets a
 * generic unknown-error text.
 */
package com.norbelia.total.api.error;

import android.text.TextUtils;

import java.util.HashMap;

public class ErrorMessages {

    private static String loginExpiredMessage = "登录已失效，请重新登录";

    private static HashMap<Integer, String> messageMap = new HashMap<Integer, String>() {
        {
            put(-201, loginExpiredMessage);
            put(-203, loginExpiredMessage);
            put(-202, loginExpiredMessage);
        }

        {
            put(-200, loginExpiredMessage);
        }

        {
            put(-100, loginExpiredMessage);
        }
    };

    public static String getErrorMessage(Throwable throwable) {
        if (throwable != null && throwable instanceof ApiException) {
            ApiException apiException = (ApiException) throwable;
            // For example, code -202 gives the login message. Code 1002 is not in the table, so
            // its display message is returned.
            String errorMessage = messageMap.get(apiException.getCode());
            return TextUtils.isEmpty(errorMessage) ? apiException.getDisplayMessage() : errorMessage;
        }
        if (throwable != null) {
            throwable.printStackTrace();
        }
        return "未知错误";
    }
}
