package com.norbelia.total.net.xupdate;

import c.h.a.a.c.c_2;

import com.xuexiang.xupdate.f.e_2;
import com.xuexiang.xupdate.utils.g_2;

import g.b0;
import g.g0;
import g.j_2;

import java.io.File;
import java.util.Map;
import java.util.TreeMap;

/**
 * Results reach the caller only through the callback, as success, error or progress; nothing is
 * returned or thrown.
 */
public class OkHttpUpdateService implements e_2 {
    /**
     * When true, b sends params through g_2.D with an application/json media type. Otherwise the
     * values are converted to strings and sent as parameters.
     */
    private boolean jsonBody;

    /**
     * By default the non-JSON parameter mode is kept.
     */
    public OkHttpUpdateService() {
        this(false);
    }

    public OkHttpUpdateService(boolean jsonBody) {
        this.jsonBody = jsonBody;
    }

    private Map<String, String> convertParams(Map<String, Object> params) {
        // TreeMap sends parameters in key order, the same for equal maps. A null value or null key
        // throws NullPointerException here.
        Map<String, String> finalParams = new TreeMap<>();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            finalParams.put(entry.getKey(), entry.getValue().toString());
        }
        return finalParams;
    }

    @Override
    public void a(String url, Map<String, Object> params, final e_2.a_2 callback) {
        c.h.a.a.a_2.c()
                .b(url)
                .e(convertParams(params))
                .d()
                .b(new c_2() {
                    @Override
                    public void d(j_2 call, Exception e, int id) {
                        callback.onError(e);
                    }

                    @Override
                    public void e(String response, int id) {
                        callback.onSuccess(response);
                    }
                });
    }

    @Override
    public void b(String url, Map<String, Object> params, final e_2.a_2 callback) {
        (jsonBody ? c.h.a.a.a_2.i()
                .b(url)
                .d(g_2.D(params))
                .e(b0.d("application/json; charset=utf-8"))
                .c() : c.h.a.a.a_2.h()
                .b(url)
                .d(convertParams(params))
                .c())
                .b(new c_2() {
                    @Override
                    public void d(j_2 call, Exception e, int id) {
                        callback.onError(e);
                    }

                    @Override
                    public void e(String response, int id) {
                        callback.onSuccess(response);
                    }
                });
    }

    @Override
    public void c(String url, String path, String fileName, final e_2.b_2 callback) {
        c.h.a.a.a_2.c().b(url).a(url).d().b(new c.h.a.a.c.b_2(path, fileName) {
            @Override
            public void a(float progress, long total, int id) {
                callback.a(progress, total);
            }

            @Override
            public void c(g0 request, int id) {
                // The base handler runs first, then the update callback is told the download
                // started.
                super.c(request, id);
                callback.onStart();
            }

            @Override
            public void d(j_2 call, Exception e, int id) {
                callback.onError(e);
            }

            @Override
            public void e(File response, int id) {
                callback.b(response);
            }
        });
    }

    @Override
    public void d(String url) {
        c.h.a.a.a_2.e().a(url);
    }
}
