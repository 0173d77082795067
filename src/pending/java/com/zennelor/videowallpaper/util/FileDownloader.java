package com.zennelor.videowallpaper.util;

import g.d0;
import g.g0;
import g.i0;
import g.j_2;
import g.k;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Holds one shared instance created lazily. Callbacks come from the client's worker thread, not
 * the main thread.
 */
public class FileDownloader {
    private static FileDownloader instance;
    private final d0 client = new d0();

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

    /**
     * filePath is opened with FileOutputStream, so an existing file is overwritten, and the parent
     * directory must already exist.
     */
    public void download(String url, String filePath, DownloadCallback callback) {
        g0 request = new g0.a_2().url(url).build();
        d0 client = new d0();
        try {
            client.a(request).execute();
        } catch (IOException e) {
            e.printStackTrace();
        }
        this.client.a(request).enqueue(new k() {
            @Override
            public void onFailure(j_2 call, IOException e) {
                callback.onError(e);
            }

            @Override
            public void onResponse(j_2 call, i0 response) {
                byte[] buffer = new byte[2048];

                // onStart fires only once a response arrives, so onFailure can be reported without
                // any onStart before it.
                callback.onStart();
                File file = new File(filePath);
                InputStream is = null;
                FileOutputStream fos = null;

                try {
                    is = response.b().byteStream();
                    long total = response.b().contentLength();

                    fos = new FileOutputStream(file);
                    long current = 0;
                    int len;

                    while ((len = is.read(buffer)) != -1) {
                        fos.write(buffer, 0, len);
                        current += len;
                        // Progress is a whole percentage of bytes written. For example, 1024 of
                        // 4096 bytes gives 25.
                        callback.onProgress((int) (current * 1.0f / total * 100));

                    }
                    fos.flush();

                    callback.onComplete(file);

                } catch (Exception e) {
                    callback.onError(e);
                } finally {
                    // Both streams are closed even after an error. Errors during close are ignored
                    // and do not reach the callback.
                    try {
                        if (is != null) is.close();
                        if (fos != null) fos.close();
                    } catch (IOException e) {

                    }
                }
            }
        });
    }
}
