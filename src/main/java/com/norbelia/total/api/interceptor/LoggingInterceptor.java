/*
 * OkHttp interceptor that logs each request and its response as one debug entry. intercept numbers
 * the call from a static counter and records the form parameters. It takes timestamps around
 * chain.proceed and unzips gzip bodies itself. It then peeks at up to 2 MiB of the body for the
 * log. The rebuilt response is what goes back up the chain, so callers get the decompressed body
 * without the gzip headers.
 */
package com.norbelia.total.api.interceptor;

import com.norbelia.total.utils.DateUtils;
import com.norbelia.total.utils.Logger;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.http.HttpHeaders;
import okhttp3.internal.http.RealResponseBody;

import okio.BufferedSource;
import okio.GzipSource;
import okio.Okio;

import java.io.IOException;

public class LoggingInterceptor implements Interceptor {

    /**
     * Shared by all instances and starting at 0. The value before each increment labels both the
     * request half and the response half of one log entry.
     */
    private static long requestCounter = 0;

    /**
     * Returns null unless method() equals POST and the body is a FormBody with at least one entry. Entries are
     * joined as name=value&name=value, without encoding.
     */
    private String getRequestParams(Request request) {
        try {
            if (!"POST".equals(request.method())) return null;
            RequestBody body = request.body();
            if (body != null && body instanceof FormBody) {
                FormBody formBody = (FormBody) body;
                int size = formBody.size();
                if (size > 0) {
                    StringBuilder sb = new StringBuilder();
                    for (int i = 0; i < size; i++) {
                        String name = formBody.name(i);
                        String value = formBody.value(i);
                        sb.append(name).append("=").append(value);
                        // The separator goes only between entries, so two fields a and b give
                        // a=1&b=2.
                        if (i < (size - 1)) {
                            sb.append("&");
                        }
                    }
                    return sb.toString();
                }
            }
        } catch (Exception e) {
            // Any error while reading the form is printed, and the method then returns null.
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        String requestSequence = String.valueOf(requestCounter++);
        Request request = chain.request();
        String requestParams = getRequestParams(request);
        String requestMethod = request.method();
        long requestTime = System.currentTimeMillis();
        // The timestamps around proceed cover the rest of the chain, including network time, and
        // that span is logged as the duration.
        Response response = chain.proceed(request);
        long responseTime = System.currentTimeMillis();
        // Attaching the request seen here makes the rebuilt response report it as its request.
        Response.Builder builder = response.newBuilder().request(request);
        // Decompression happens only when the server declared gzip and the response can carry a
        // body, so a HEAD reply is left alone.
        if ("gzip".equalsIgnoreCase(response.header("Content-Encoding")) && HttpHeaders.promisesBody(response)) {
            // Decompress response.
            GzipSource responseBody = new GzipSource(response.body().source()) ;
            // Encoding and length headers are removed because they describe the compressed bytes,
            // not the unzipped stream.
            builder.headers(response.headers().newBuilder().removeAll("Content-Encoding").removeAll("Content-Length").build());
            BufferedSource source = Okio.buffer(responseBody);
            // A length of -1 marks the decompressed size as unknown.
            builder.body(new RealResponseBody(response.header("Content-Type"), -1, source));
        }
        // Print request log.
        response = builder.build();
        // peekBody copies up to 2 MiB without consuming the real body, so the caller can still
        // read it in full. Longer bodies appear truncated in the log.
        ResponseBody body = response.peekBody(2 * 1024 * 1024);
        // Null values, such as the params of a GET or a missing connection, are printed by
        // String.format as null.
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
                request.url(),
                chain.connection(),
                requestSequence,
                DateUtils.formatDate(requestTime, "yyyy-MM-dd HH:mm:ss SSS"),
                requestParams,
                requestMethod,
                request.headers(),
                response.request().url(),
                requestSequence,
                DateUtils.formatDate(responseTime, "yyyy-MM-dd HH:mm:ss SSS"),
                (responseTime - requestTime),
                body.string(),
                response.headers()));
        return response;
    }
}
