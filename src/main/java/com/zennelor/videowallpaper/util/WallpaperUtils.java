package com.zennelor.videowallpaper.util;

import android.app.Activity;
import android.app.WallpaperManager;

import com.norbelia.total.utils.ResourceUtils;
import com.norbelia.total.utils.ToastUtils;
import com.zennelor.videowallpaper.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * 壁纸相关工具
 */

public class WallpaperUtils {

    /**
     * Errors are printed, not thrown; the result tells whether the wallpaper was set.
     */
    public static boolean setWallpaper(Activity context, File wallpaper) {
        WallpaperManager instance = WallpaperManager.getInstance(context);

        // 获取输入流
        FileInputStream
                fileInputStream;
        try {
            fileInputStream = new FileInputStream(wallpaper);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        }
        try {
            instance.setStream(fileInputStream);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    public static void setWallpaperWithToast(Activity context, File wallpaper) {
        // This uses the SDK's ToastUtils, not the app's own class. The message appears only when
        // the wallpaper was set.
        if (setWallpaper(context, wallpaper)) {
            ToastUtils.show(ResourceUtils.getStringById(R.string.message_setted_wallpaper));
        }
    }

}
