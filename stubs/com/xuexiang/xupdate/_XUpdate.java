// Stand-in for XUpdate's _XUpdate helper (com.github.xuexiangjys:XUpdate): hands a downloaded APK
// to the system installer.
package com.xuexiang.xupdate;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

public class _XUpdate {
    public static void startInstallApk(Context context, File apkFile) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }

    /** The same, for a download described by a DownloadEntity. */
    public static void startInstallApk(Context context, File apkFile, com.xuexiang.xupdate.entity.DownloadEntity entity) {
        startInstallApk(context, apkFile);
    }
}
