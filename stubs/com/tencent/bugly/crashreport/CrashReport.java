// Stand-in for Tencent Bugly's crash reporter (com.tencent.bugly:crashreport), which loads a native
// library and uploads to Tencent's servers: neither is possible here. Crashes are still written to
// files by the SDK's own CrashHandler.
package com.tencent.bugly.crashreport;

import android.content.Context;

public class CrashReport {
    public static void initCrashReport(Context context) {
    }
}
