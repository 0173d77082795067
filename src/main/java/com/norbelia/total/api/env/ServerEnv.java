/*
 * Lists the server environments, each tied to an integer code that is stored and read back.
 * fromCode maps a code to its constant by a linear search.
 */
package com.norbelia.total.api.env;

public enum ServerEnv {
    ONLINE(0), // 线上环境
    PRE(1), // 预发环境
    QA(-1), // 测试环境
    DEV(-2), // 开发环境
    CUSTOM(-3);// 自定义地址


    private final int code;

    ServerEnv(int code) {
        this.code = code;
    }

    public static ServerEnv fromCode(int code) {

        for (ServerEnv env : ServerEnv.values()) {
            if (env != null) {
                if (env.code == code) return env;
            }
        }

        // An unmatched code, such as 5, falls back to DEV.
        return DEV;
    }

    public int getCode() {
        return code;
    }
}
