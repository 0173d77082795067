/*
 * Carries the network settings that RetrofitManager reads at startup. A Builder collects base URL,
 * cache location and size, headers, interceptors, success codes and a code handler; build() passes
 * the Builder to the constructor, which takes its fields and fills in defaults for cache size and
 * success codes.
 */
package com.norbelia.total.net;

import okhttp3.Interceptor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * <p>描述：Retrofit配置信息</p>
 */
public class RetrofitConfig {
    private String baseUrl;
    private String cacheDir;
    private long cacheSize;
    private HashMap<String, String> headers;
    private ApiCodeHandler codeHandler;
    private LinkedHashSet<Interceptor> interceptors;
    private List<Integer> validCodes;

    /**
     * The collections are the Builder's own objects, so adding to the Builder after build() also
     * changes this config.
     */
    public RetrofitConfig(Builder builder) {
        baseUrl = builder.baseUrl;
        validCodes = builder.validCodes;
        cacheDir = builder.cacheDir;
        cacheSize = builder.cacheSize;
        codeHandler = builder.codeHandler;
        interceptors = builder.interceptors;
        headers = builder.headers;

        // A size of zero or less, including an unset Builder value, falls back to 10 MiB.
        if (cacheSize <= 0) {
            cacheSize = 10 * 1024 * 1024;
        }

        // 默认添加 1
        if (validCodes.isEmpty()) {
            validCodes.add(1);
        }

    }

    public ApiCodeHandler getCodeHandler() {
        return codeHandler;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public String getCacheDir() {
        return cacheDir;
    }

    public long getCacheSize() {
        return cacheSize;
    }

    public LinkedHashSet<Interceptor> getInterceptors() {
        return interceptors;
    }

    public HashMap<String, String> getHeaders() {
        return headers;
    }

    public List<Integer> getValidCodes() {
        return validCodes;
    }

    public static class Builder {
        private String baseUrl;
        private String cacheDir;
        private long cacheSize;
        private ApiCodeHandler codeHandler;
        private List<Integer> validCodes = new ArrayList<>();
        private LinkedHashSet<Interceptor> interceptors = new LinkedHashSet<>();
        private HashMap<String, String> headers = new HashMap<>();

        /**
         * A repeated key replaces the earlier value.
         */
        public Builder addHeader(String key, String value) {
            headers.put(key, value);
            return this;
        }

        /**
         * Insertion order is kept, and an interceptor equal to one already added is dropped.
         */
        public Builder addInterceptor(Interceptor interceptor) {
            interceptors.add(interceptor);
            return this;
        }

        /**
         * Duplicates are kept; the list is only queried with contains.
         */
        public Builder addValidCode(int code) {
            validCodes.add(code);
            return this;
        }

        public Builder setCodeHandler(ApiCodeHandler handler) {
            codeHandler = handler;
            return this;
        }

        public Builder setBaseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        public RetrofitConfig build() {
            return new RetrofitConfig(this);
        }

        public Builder setCacheDir(String cacheDir1) {
            this.cacheDir = cacheDir1;
            return this;
        }


        public Builder setCacheSize(long cacheSize) {
            this.cacheSize = cacheSize;
            return this;
        }


    }
}
