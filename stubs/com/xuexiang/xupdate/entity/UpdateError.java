// Stand-in for XUpdate's UpdateError (com.github.xuexiangjys:XUpdate).
package com.xuexiang.xupdate.entity;

public class UpdateError extends Throwable {
    public static final int CHECK_NET_REQUEST = 2000;
    public static final int CHECK_JSON_EMPTY = 2005;
    public static final int CHECK_NO_NEW_VERSION = 2004;

    private final int code;

    public UpdateError(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    @Override
    public String toString() {
        return "XUpdateError{code=" + code + ", detailMsg=" + getMessage() + "}";
    }
}
