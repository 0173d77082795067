/*
 * Wraps UpdateUtils.getVersionName so Java callers get the version name from one static call.
 */
package com.norbelia.total.utils;

import android.content.Context;

import com.xuexiang.xupdate.utils.UpdateUtils;

public class AppVersionUtils {
    /** The app's version name, as sent in the User-Agent. */
    public static String getAppVersion(Context context) {
        return UpdateUtils.getVersionName(context);
    }
}
