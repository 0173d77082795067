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
     * Errors are printed, not thrown, so the caller cannot tell whether the wallpaper actually
     * changed.
     */
    public static void setWallpaper(Activity context, File wallpaper) {
        WallpaperManager instance = WallpaperManager.getInstance(context);

        // 获取输入流
        FileInputStream
                fileInputStream;
        try {
            fileInputStream = new FileInputStream(wallpaper);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            fileInputStream = null;
        }
        try {
            instance.setStream(fileInputStream);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void setWallpaperWithToast(Activity context, File wallpaper) {
        setWallpaper(context, wallpaper);
        // This uses the SDK's ToastUtils, not the app's own class. The message appears whatever
        // setWallpaper did.
        ToastUtils.show(ResourceUtils.getStringById(R.string.message_setted_wallpaper));
    }

}
