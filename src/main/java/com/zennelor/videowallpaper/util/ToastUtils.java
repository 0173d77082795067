package com.zennelor.videowallpaper.util;

import com.norbelia.total.utils.EventTracker;

public class ToastUtils {
    public static void show(String msg) {
        // Nothing is shown here; msg is only passed to EventTracker.trackEvent.
        EventTracker.companion.trackEvent(msg);
    }
}
