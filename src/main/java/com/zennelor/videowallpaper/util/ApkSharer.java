/*
 * Shares the app's own installed package file by starting an ACTION_SEND activity, choosing a
 * content or file Uri by platform level.
 */
package com.zennelor.videowallpaper.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;

public class ApkSharer {

    public static void shareApk(Activity activity) {
        //获取源文件，此处是当前apk
        File file = new File(activity.getPackageResourcePath());
        //创建分享的Intent
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //通过FileProvider创建一个content类型的Uri
            uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
            //给目标文件临时授权
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.setType("*/*");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

}
