/*
 * Fixed download folders for videos, posters and HD wallpapers under videowallpaper/download on
 * the external storage root, computed once when the class first loads.
 */
package com.zennelor.videowallpaper.common;

import android.os.Environment;

/**
 * @Description:app常见目录地址约定
 */

public class StoragePaths {

    public static String videoDir = Environment.getExternalStorageDirectory().getPath() + "/videowallpaper/download/video";
    public static String posterDir = Environment.getExternalStorageDirectory().getPath() + "/videowallpaper/download/poster";
    public static String hdWallpaperDir = Environment.getExternalStorageDirectory().getPath() + "/videowallpaper/download/hd_wallpaper";

}
