/*
 * Handler that only logs: codes -200 to -203 and -100 go to the error log, and every other code
 * passes without effect.
 */
package com.norbelia.total.net;

import android.util.Log;

/**
 * <p>描述：正常的全局code码处理器 仅打印日志 不做真实实现</p>
 */
public class LoggingApiCodeHandler implements ApiCodeHandler {

    @Override
    public void handleCode(int code) {
        // 在此处理全局接口错误码
        switch (code) {
            case -203:
            case -201:
            case -100:
            case -202:
            case -200:
                Log.e("ApiCodeHandler", "handleCode: " + code);
                break;
        }
    }
}
