// Stand-in for GroMore v2 (the GroMore mediation SDK, vendor repo only): why a load or show failed.
package com.bytedance.msdk.api;

public class AdError {
    /** No ad to fill this request. */
    public static final int ERROR_CODE_NO_AD = 20005;

    public final int code;
    public final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
