/*
 * Converts dip to pixels and gives the screen width, height and density, all read from the default
 * display's metrics.
 */
package com.norbelia.total.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class ScreenUtils {

    public static int getScreenWidth(Context context) {
        DisplayMetrics metrics = getDisplayMetrics(context);
        return metrics.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics metrics = getDisplayMetrics(context);
        return metrics.heightPixels;
    }

    public static float getDensity(Context context) {
        DisplayMetrics metrics = getDisplayMetrics(context);
        return metrics.density;
    }

    /**
     * A new DisplayMetrics is filled on every call; nothing is cached, so each helper queries the
     * WindowManager again.
     */
    public static DisplayMetrics getDisplayMetrics(Context context) {
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(metrics);
        return metrics;
    }

    /**
     * Negative input rounds toward zero after the 0.5 shift: -1 at density 3.0 gives (int)(-2.5) =
     * -2.
     */
    public static int dipToPx(Context context, int dip) {
        // Multiplies by density and rounds half up. For example, 30 at density 3.0 gives (int)(90 +
        // 0.5) = 90.
        return (int) (dip * getDensity(context) + 0.5f);
    }
}
