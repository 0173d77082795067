// Stand-in for the Baidu app auto-update SDK (com.baidu.autoupdatesdk, a vendor jar not served by any
// registry), with its API names. The check answers "no update" unless a test's call offers one
// (offerUpdate); the download really fetches the offered APK from its URL into the app's cache with
// progress, and the install opens the system installer for it.
package com.baidu.autoupdatesdk;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public final class BDAutoUpdateSDK {
    private static volatile AppUpdateInfo offered;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private BDAutoUpdateSDK() {
    }

    /** A test's call: the next checks find this update (null = none). */
    public static void offerUpdate(AppUpdateInfo info) {
        offered = info;
    }

    /** Answers on the main thread: the offered update, else none. */
    public static void cpUpdateCheck(Context context, CPCheckUpdateCallback callback) {
        AppUpdateInfo info = offered;
        MAIN.post(() -> callback.onCheckUpdateCallback(info, null));
    }

    /** Downloads the update's APK into the cache; callbacks on the main thread. */
    public static void cpUpdateDownload(Context context, AppUpdateInfo info, CPUpdateDownloadCallback callback) {
        File apk = new File(context.getCacheDir(), "update-" + info.getAppVersionName() + ".apk");
        MAIN.post(callback::onStart);
        new Thread(() -> {
            try (Response response = new OkHttpClient().newCall(new Request.Builder().url(info.getAppUrl()).build()).execute()) {
                if (!response.isSuccessful()) throw new java.io.IOException("HTTP " + response.code());
                long total = response.body().contentLength();
                long received = 0;
                try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(apk)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                        received += n;
                        long done = received;
                        MAIN.post(() -> callback.onPercent(total > 0 ? (int) (done * 100 / total) : 0, done, total));
                    }
                }
                MAIN.post(() -> {
                    callback.onDownloadComplete(apk.getAbsolutePath());
                    callback.onStop();
                });
            } catch (Exception e) {
                MAIN.post(() -> {
                    callback.onFail(e, e.toString());
                    callback.onStop();
                });
            }
        }).start();
    }

    /** Opens the system installer for a downloaded APK. */
    public static void cpUpdateInstall(Context context, String apkPath) {
        Intent intent = new Intent(Intent.ACTION_VIEW)
                .setDataAndType(Uri.fromFile(new File(apkPath)), "application/vnd.android.package-archive")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
