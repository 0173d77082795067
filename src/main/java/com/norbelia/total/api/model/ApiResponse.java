/*
 * Generic envelope that Gson fills from a JSON reply with code, msg and data keys. The caller
 * chooses the data type, and setData lets the transformer replace the payload.
 */
package com.norbelia.total.api.model;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public class ApiResponse<T> implements Serializable {
    @SerializedName("code")
    private int code;
    @SerializedName("msg")
    private String msg;
    @SerializedName("data")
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
