/*
 * Resolves the app's cache directory and the log, crash and okhttp folder paths beneath it, and
 * prunes week-old files from the log and crash folders. Every folder path is built by getCacheDir,
 * which prefers the context's external cache dir and otherwise assembles a folder under external
 * storage. clearOldFiles passes the log and crash paths to deleteOldFiles, which looks only at
 * each folder's direct entries.
 */
package com.norbelia.total.utils;

import android.app.Application;
import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.io.FileFilter;

public class CacheDirUtils {

    /**
     * 清除7天以前的缓存文件
     */
    public static void clearOldFiles(Application app) {
        String logDir = getLogDir(app);
        if (!TextUtils.isEmpty(logDir)) {
            deleteOldFiles(new File(logDir));
        }
        String crashDir = getCrashDir(app);
        if (!TextUtils.isEmpty(crashDir)) {
            deleteOldFiles(new File(crashDir));
        }
    }

    /**
     * 删除一定日期前的文件
     */
    private static void deleteOldFiles(File file) {
        // Seven days in milliseconds: 7 × 24 × 60 × 60 × 1000 = 604,800,000, which still fits in
        // an int; a file modified exactly at the cutoff is also matched because the test uses <=.
        final int OLD_TIME = 7 * 24 * 60 * 60 * 1000;
        File[] files =
                file.listFiles(
                        new FileFilter() {
                            @Override
                            public boolean accept(File pathname) {
                                return pathname.lastModified() <= System.currentTimeMillis() - OLD_TIME;
                            }
                        });
        // listFiles returns null when the path is not a directory or cannot be read, so a missing
        // folder is skipped without error; every matched entry gets a delete attempt, and the
        // result of each attempt is logged.
        if (files != null) {
            for (File f : files) {
                Logger.debug("KKBFileUtils", "delete old file path=" + f.getAbsolutePath());
                Logger.debug("KKBFileUtils", "delete old file state=" + f.delete());
            }
        }
    }

    /**
     * 获取应用缓存路径
     */
    public static String getCacheDir(Context context) {
        File externalCacheDir = context.getExternalCacheDir();
        if (externalCacheDir != null) {
            return externalCacheDir.getAbsolutePath();
        } else {
            // Fallback when the context has no external cache dir: the path is assembled as
            // <external storage>/Android/data/<fixed package folder>/cache and created if absent;
            // with no external storage path, null is returned.
            String appDir = getExternalAppDir();
            if (!TextUtils.isEmpty(appDir)) {
                File cacheDir = new File(appDir + File.separator + "cache");
                if (!cacheDir.exists()) {
                    cacheDir.mkdirs();
                }
                return cacheDir.getAbsolutePath();
            }
        }
        return null;
    }

    /**
     * 获取外部存储器用户文件夹
     */
    private static String getExternalAppDir() {
        File sdcard = Environment.getExternalStorageDirectory();
        if (sdcard != null) {
            return sdcard.getAbsolutePath()
                    + File.separator
                    + "Android"
                    + File.separator
                    + "data"
                    + File.separator
                    + "com.kaikeba.android";
        }
        return null;
    }

    /**
     * 获取日志文件路径
     */
    public static String getLogDir(Context context) {
        return getCacheDir(context) + File.separator + "log";
    }

    /**
     * 获取异常堆栈文件路径
     */
    public static String getCrashDir(Context context) {
        return getCacheDir(context) + File.separator + "crash";
    }

    /**
     * 获取okhttp缓存路径
     */
    public static String getOkhttpDir(Context context) {
        return getCacheDir(context) + File.separator + "okhttp";
    }
}
