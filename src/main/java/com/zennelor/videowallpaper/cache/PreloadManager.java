package com.zennelor.videowallpaper.cache;

import android.content.Context;

import com.norbelia.total.utils.Md5Utils;

import java.io.File;

/** The video preload cache: where each video URL's cached copy is kept. */
public class PreloadManager {
    private static PreloadManager instance;
    private final File cacheDir;

    private PreloadManager(Context context) {
        cacheDir = new File(context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir(), "video-cache");
    }

    public static synchronized PreloadManager getInstance(Context context) {
        if (instance == null) {
            instance = new PreloadManager(context.getApplicationContext());
        }
        return instance;
    }

    /** The file that holds the cached copy of a video URL. */
    public String getProLoadCacheFilePath(String url) {
        return new File(cacheDir, Md5Utils.Companion.encode(url) + ".download").getAbsolutePath();
    }
}
