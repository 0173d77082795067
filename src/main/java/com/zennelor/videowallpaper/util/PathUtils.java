/*
 * Joins a base directory with subDir. The base is the external storage root when
 * ChannelHelper.useExternalStorage() is true, else the app's private files directory, so "video"
 * gives base/video.
 */
package com.zennelor.videowallpaper.util;

import android.content.Context;
import android.os.Environment;

import com.norbelia.total.utils.ChannelHelper;

/**
 * 存储路径工具类
 */
public class PathUtils {


    /**
     * 获取存储路径
     */
    public static String resolveStoragePath(Context context, String subDir) {
        String basePath;
        if (ChannelHelper.useExternalStorage()) {
            basePath = Environment.getExternalStorageDirectory().getPath();
        } else {
            basePath = context.getFilesDir().getPath();
        }
        return basePath + "/" + subDir;
    }
}
