/*
 * Callback contract that receives a response code for app-wide handling.
 */
package com.norbelia.total.net;

/**
 * <p>描述：全局错误码处理</p>
 */
public interface ApiCodeHandler {

    void handleCode(int code);

}
