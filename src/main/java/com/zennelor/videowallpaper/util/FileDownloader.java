/*
 * Downloads a URL to a file path asynchronously with one shared OkHttpClient. download enqueues
 * the call, and the response is streamed to disk while DownloadCallback gets onStart, repeated
 * onProgress, then onComplete. onError is sent instead for a network failure, a non-success status
 * or any read or write error. Callbacks run on OkHttp's background thread, not the main thread.
 */
package com.zennelor.videowallpaper.util;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileDownloader {
    private static FileDownloader instance;
    private final OkHttpClient client = new OkHttpClient();

    // 回调接口
    public interface DownloadCallback {
        void onStart();
        void onProgress(int progress);
        void onError(Exception e);
        void onComplete(File file);
    }

    // 单例获取
    public static FileDownloader getInstance() {
        if (instance == null) {
            instance = new FileDownloader();
        }
        return instance;
    }

    public void download(String url, String filePath, DownloadCallback callback) {
        Request request = new Request.Builder().url(url).build();
        this.client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onError(e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (!response.isSuccessful()) {
                    // An error page is no video: nothing is written.
                    response.close();
                    callback.onError(new IOException("HTTP " + response.code()));
                    return;
                }
                byte[] buffer = new byte[2048];

                // onStart comes only after the status check, so a failed status gives onError
                // without onStart.
                callback.onStart();
                File file = new File(filePath);
                InputStream is = null;
                FileOutputStream fos = null;

                try {
                    is = response.body().byteStream();
                    long total = response.body().contentLength();

                    // Overwrites any existing file at filePath; a missing parent directory makes
                    // this throw, which reaches onError.
                    fos = new FileOutputStream(file);
                    long current = 0;
                    int len;

                    while ((len = is.read(buffer)) != -1) {
                        fos.write(buffer, 0, len);
                        current += len;
                        // Percent of bytes read so far, sent once per chunk of up to 2048 bytes:
                        // 1024 of 4096 bytes gives 25.
                        callback.onProgress((int) (current * 1.0f / total * 100));

                    }
                    fos.flush();

                    callback.onComplete(file);

                } catch (Exception e) {
                    callback.onError(e);
                } finally {
                    // Streams and response are closed whether the copy ends normally or with an
                    // exception; errors while closing are ignored.
                    try {
                        if (is != null) is.close();
                        if (fos != null) fos.close();
                        response.close();
                    } catch (IOException e) {

                    }
                }
            }
        });
    }
}
