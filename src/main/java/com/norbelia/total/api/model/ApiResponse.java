package com.norbelia.total.api.model;

import java.io.Serializable;

/**
 * The fields map to the keys code, msg and data; data stays null when it is absent.
 */
public class ApiResponse<T> implements Serializable {
    @c.d.a.v.c_2("code")
    private int code;
    @c.d.a.v.c_2("msg")
    private String msg;
    @c.d.a.v.c_2("data")
    private T data;

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public void setData(T data) {
        this.data = data;
    }
}
