// Stand-in for GroMore v2 (the GroMore mediation SDK, vendor repo only): its start-up; it keeps the settings and serves no ads.
package com.bytedance.msdk.api.v2;

import android.content.Context;

public final class GMMediationAdSdk {
    private static GMAdConfig config;

    private GMMediationAdSdk() {
    }

    public static void initialize(Context context, GMAdConfig adConfig) {
        config = adConfig;
    }

    /**
     * True once initialize got a non-null config; the SDK reports whether its remote config has
     * loaded.
     */
    public static boolean configLoadSuccess() {
        return config != null;
    }
}
