/*
 * Resolves string resources through TotalSdk.appContext; getStringById makes the same call under
 * another name.
 */
package com.norbelia.total.utils;

import com.norbelia.total.TotalSdk;

/** Strings of the app's resources, through the application context. */
public class ResourceUtils {
    public static String getString(int resId) {
        return TotalSdk.appContext.getString(resId);
    }

    public static String getStringById(int resId) {
        return getString(resId);
    }
}
