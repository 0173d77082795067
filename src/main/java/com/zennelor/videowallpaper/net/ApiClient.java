/*
 * Every call is asynchronous. post and get build a request carrying the stored headers and enqueue
 * it on the shared OkHttpClient, and send posts exactly one callback to the main thread. A failed
 * connection reports -1, a non-2xx status reports that status, and a body that cannot be read or
 * parsed as a JSON object reports -2.
 */
package com.zennelor.videowallpaper.net;

import android.os.Handler;
import android.os.Looper;

import com.norbelia.total.config.AppConfig;

import org.json.JSONObject;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The app's own HTTP client for its PHP backend. Whatever host a caller of post or get names, the request goes to
 * the server the setting points at (AppConfig.getServerUrl()), with the caller's path. The backend
 * answers {"success": bool, "message": text, "data": ...}; listeners run on the main thread.
 */
public class ApiClient {
    private static final ApiClient INSTANCE = new ApiClient();

    private final OkHttpClient client = new OkHttpClient();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** Headers sent with every request (addHeader). */
    private final Map<String, String> headers = new java.util.concurrent.ConcurrentHashMap<>();

    public interface ResponseListener {
        void onResponse(JSONObject response, String message, boolean success, String data);
    }

    public interface ErrorListener {
        void onError(int code);
    }

    public static ApiClient getInstance() {
        return INSTANCE;
    }

    public void post(String url, Map<String, String> params, ResponseListener listener, ErrorListener errorListener) {
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // A null value is sent as an empty field rather than dropped, so a name mapped to null
            // posts as "name=".
            body.add(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
        }
        send(withHeaders(new Request.Builder().url(toServer(url)).post(body.build())), listener, errorListener);
    }

    public void get(String url, ResponseListener listener, ErrorListener errorListener) {
        send(withHeaders(new Request.Builder().url(toServer(url)).get()), listener, errorListener);
    }

    public void addHeader(String name, String value) {
        headers.put(name, value);
    }

    /** Fetches a video's web page as text (the caller reads the video's address out of it); callbacks on a worker thread. */
    public void parseVideoUrl(String url, kotlin.jvm.functions.Function1<String, kotlin.Unit> onResponse,
                              kotlin.jvm.functions.Function1<Integer, kotlin.Unit> onError) {
        // Unlike post and get, this URL is used as given rather than rewritten by toServer; only
        // the stored headers are added to it.
        client.newCall(withHeaders(new Request.Builder().url(url).get())).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                onError.invoke(-1);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try (Response r = response) {
                    if (r.isSuccessful()) onResponse.invoke(r.body().string());
                    else onError.invoke(r.code());
                }
            }
        });
    }

    private Request withHeaders(Request.Builder builder) {
        // header replaces any earlier header of the same name, so each name is sent once, with the
        // value the map holds at build time.
        for (Map.Entry<String, String> header : headers.entrySet()) builder.header(header.getKey(), header.getValue());
        return builder.build();
    }

    static HttpUrl toServer(String url) {
        HttpUrl server = HttpUrl.get(AppConfig.getServerUrl());
        // Keeps the caller's path, query and fragment and swaps only the scheme, host and port for
        // the setting's. HttpUrl.get throws on a malformed URL, and that exception reaches the
        // caller of post or get directly rather than an ErrorListener.
        return HttpUrl.get(url).newBuilder().scheme(server.scheme()).host(server.host()).port(server.port()).build();
    }

    private void send(Request request, ResponseListener listener, ErrorListener errorListener) {
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mainHandler.post(() -> errorListener.onError(-1));
            }

            @Override
            public void onResponse(Call call, Response response) {
                // try-with-resources closes the response on every path; the posted lambdas capture
                // only values already read, so they never touch the closed body.
                try (Response r = response) {
                    if (!r.isSuccessful()) {
                        int code = r.code();
                        mainHandler.post(() -> errorListener.onError(code));
                        return;
                    }
                    JSONObject json = new JSONObject(r.body().string());
                    Object data = json.opt("data");
                    // A missing data field, or a JSON null, becomes an empty string; an object or
                    // array arrives as its JSON text, which is the form
                    // arrayVideoWallpaperBeanFromData takes.
                    String dataText = data == null || data == JSONObject.NULL ? "" : data.toString();
                    // optString and optBoolean do not throw: a missing message gives an empty
                    // string, and a missing success gives false.
                    mainHandler.post(() -> listener.onResponse(json, json.optString("message"),
                            json.optBoolean("success"), dataText));
                } catch (Exception e) {
                    mainHandler.post(() -> errorListener.onError(-2));
                }
            }
        });
    }
}
