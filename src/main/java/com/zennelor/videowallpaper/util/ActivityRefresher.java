/*
 * Refreshes a screen through Activity.recreate, which destroys and rebuilds it, running onCreate
 * again.
 */
package com.zennelor.videowallpaper.util;

import android.app.Activity;

/** Rebuilds a screen so it shows the state just changed. */
public class ActivityRefresher {
    public static void refresh(Activity activity) {
        activity.recreate();
    }
}
