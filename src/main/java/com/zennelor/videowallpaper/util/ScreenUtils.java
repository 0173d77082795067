/*
 * Returns the screen width or height in pixels from the application's current display metrics;
 * MyApplication.instance must already be set.
 */
package com.zennelor.videowallpaper.util;

import com.zennelor.videowallpaper.common.MyApplication;

public class ScreenUtils {
    public static int getScreenWidth() {
        return MyApplication.instance.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return MyApplication.instance.getResources().getDisplayMetrics().heightPixels;
    }
}
