// Stand-in for XUpdate's OnFileDownloadListener (com.github.xuexiangjys:XUpdate).
package com.xuexiang.xupdate.service;

import java.io.File;

public interface OnFileDownloadListener {
    default void onStart() {
    }

    default void onProgress(float progress, long total) {
    }

    boolean onCompleted(File file);

    default void onError(Throwable throwable) {
    }
}
