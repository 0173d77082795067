package com.norbelia.total.api.interceptor;

import com.norbelia.total.utils.DateUtils;
import com.norbelia.total.utils.Logger;

import g.a0;
import g.g0;
import g.h0;
import g.i0;
import g.j0;
import g.m0.i.e_2;
import g.m0.i.h_2;
import g.w;

import h.j_2;
import h.l;

import java.io.IOException;

/**
 * Logs each exchange with both timestamps, its duration and a sequence number through
 * Logger.debug.
 */
public class LoggingInterceptor implements a0 {

    /**
     * Shared by all instances and starts at 0 in each process.
     */
    private static long requestCounter = 0;

    /**
     * Returns null unless g() equals POST and the body is a w with at least one entry. Entries are
     * joined as name=value&name=value, without encoding.
     */
    private String getRequestParams(g0 request) {
        try {
            if (!"POST".equals(request.g())) return null;
            h0 body = request.a();
            if (body != null && body instanceof w) {
                w formBody = (w) body;
                int size = formBody.d();
                if (size > 0) {
                    StringBuilder sb = new StringBuilder();
                    for (int i = 0; i < size; i++) {
                        String name = formBody.c(i);
                        String value = formBody.e(i);
                        sb.append(name).append("=").append(value);
                        if (i < (size - 1)) {
                            sb.append("&");
                        }
                    }
                    return sb.toString();
                }
            }
        } catch (Exception e) {
            // A failure here only leaves params out of the log; the request still goes ahead.
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public i0 intercept(a0.a_2 chain) throws IOException {
        String requestSequence = String.valueOf(requestCounter++);
        g0 request = chain.request();
        String requestParams = getRequestParams(request);
        String requestMethod = request.g();
        long requestTime = System.currentTimeMillis();
        i0 response = chain.d(request);
        long responseTime = System.currentTimeMillis();
        i0.a_2 builder = response.z().request(request);
        // Content-Encoding and Content-Length describe the compressed bytes, so both are removed
        // and the length is passed as -1.
        if ("gzip".equalsIgnoreCase(response.s("Content-Encoding")) && e_2.c(response)) {
            // Decompress response.
            j_2 responseBody = new j_2(response.b().source()) ;
            builder.headers(response.v().f().h("Content-Encoding").h("Content-Length").f());
            h.e_2 source = l.d(responseBody);
            builder.body(new h_2(response.s("Content-Type"), -1, source));
        }
        // Print request log.
        response = builder.build();
        // The limit is 2 * 1024 * 1024 = 2,097,152 bytes.
        j0 body = response.f0(2 * 1024 * 1024);
        // Duration is the difference between two wall-clock readings in milliseconds, so a clock
        // change during the call skews it.
        Logger.debug("OkHttpNetworkInterceptor", String.format("%s%n" +
                        "--> sending request %s on %s%n" +
                        "sequence: %s%n" +
                        "requestTime: %s%n" +
                        "params: %s%n" +
                        "method: %s%n" +
                        "header: %n" +
                        "{%n%s}%n" +
                        "<--received response for %s%n" +
                        "sequence: %s%n" +
                        "receivedTime: %s%n" +
                        "duration: %s%n" +
                        "response: %s%n" +
                        "header: %n" +
                        "{%n%s}%n",
                "网络日志：",
                request.k(),
                chain.a(),
                requestSequence,
                DateUtils.formatDate(requestTime, "yyyy-MM-dd HH:mm:ss SSS"),
                requestParams,
                requestMethod,
                request.e(),
                response.j0().k(),
                requestSequence,
                DateUtils.formatDate(responseTime, "yyyy-MM-dd HH:mm:ss SSS"),
                (responseTime - requestTime),
                body.string(),
                response.v()));
        return response;
    }
}
