/*
 * Java-facing wrappers for the screen's orientation and status bar. setStatusBarStyle only
 * reorders its arguments into StatusBarUtils.setStatusBar.
 */
package com.norbelia.total.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;

public class StatusBarStyler {
    /** Locks the screen to portrait. */
    public static void setPortrait(Activity activity) {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /** Colours the status bar with colorRes; darkIcon asks for dark icons on a light bar. */
    public static void setStatusBarStyle(boolean darkIcon, Activity activity, int colorRes) {
        StatusBarUtils.setStatusBar(activity, darkIcon, colorRes);
    }
}
