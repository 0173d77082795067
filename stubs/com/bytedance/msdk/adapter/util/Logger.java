// Stand-in for GroMore v2 (the GroMore mediation SDK, vendor repo only): its debug log.
package com.bytedance.msdk.adapter.util;

import android.util.Log;

public final class Logger {
    private Logger() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
