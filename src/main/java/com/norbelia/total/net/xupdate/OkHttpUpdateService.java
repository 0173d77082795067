/*
 * Implements XUpdate's HTTP interface on top of OkHttpUtils. GET and POST send the parameters and
 * pass the response string or the exception to XUpdate's callback; POST picks a JSON body or form
 * parameters from the jsonBody flag set at construction. Downloads write to path/fileName, report
 * start, progress, file and errors back, and are tagged with their URL so cancelDownload can stop
 * them by that URL.
 */
package com.norbelia.total.net.xupdate;

import com.xuexiang.xupdate.proxy.IUpdateHttpService;
import com.xuexiang.xupdate.utils.UpdateUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Request;

import java.io.File;
import java.util.Map;
import java.util.TreeMap;

public class OkHttpUpdateService implements IUpdateHttpService {
    /**
     * When true, asyncPost sends params through UpdateUtils.toJson with an application/json media type. Otherwise the
     * values are converted to strings and sent as parameters.
     */
    private boolean jsonBody;

    /**
     * Defaults to form parameters rather than a JSON body.
     */
    public OkHttpUpdateService() {
        this(false);
    }

    public OkHttpUpdateService(boolean jsonBody) {
        this.jsonBody = jsonBody;
    }

    private Map<String, String> convertParams(Map<String, Object> params) {
        // Keys come out sorted and every value must be non-null since toString is called on it;
        // {b=2, a=true} becomes {a=true, b=2}.
        Map<String, String> finalParams = new TreeMap<>();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            finalParams.put(entry.getKey(), entry.getValue().toString());
        }
        return finalParams;
    }

    @Override
    public void asyncGet(String url, Map<String, Object> params, final IUpdateHttpService.Callback callback) {
        OkHttpUtils.get()
                .url(url)
                .params(convertParams(params))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        callback.onError(e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        callback.onSuccess(response);
                    }
                });
    }

    /**
     * With jsonBody the whole map is serialized by UpdateUtils.toJson and values keep their types;
     * otherwise each value goes through convertParams as a string.
     */
    @Override
    public void asyncPost(String url, Map<String, Object> params, final IUpdateHttpService.Callback callback) {
        (jsonBody ? OkHttpUtils.postString()
                .url(url)
                .content(UpdateUtils.toJson(params))
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build() : OkHttpUtils.post()
                .url(url)
                .params(convertParams(params))
                .build())
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        callback.onError(e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        callback.onSuccess(response);
                    }
                });
    }

    @Override
    public void download(String url, String path, String fileName, final IUpdateHttpService.DownloadCallback callback) {
        // The URL doubles as the request tag, which cancelDownload matches.
        OkHttpUtils.get().url(url).tag(url).build().execute(new FileCallBack(path, fileName) {
            @Override
            public void inProgress(float progress, long total, int id) {
                callback.onProgress(progress, total);
            }

            @Override
            public void onBefore(Request request, int id) {
                // The base class's onBefore still runs before XUpdate is told the download has
                // started.
                super.onBefore(request, id);
                callback.onStart();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                callback.onError(e);
            }

            @Override
            public void onResponse(File response, int id) {
                callback.onSuccess(response);
            }
        });
    }

    @Override
    public void cancelDownload(String url) {
        // Cancels the requests tagged with this URL, including the download started for it.
        OkHttpUtils.getInstance().cancelTag(url);
    }
}
