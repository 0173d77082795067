/*
 * Static helpers that describe the device: a device id taken from DeviceUtils, a build summary,
 * the OS release and the model. Companion has a single instance and static methods, so its helpers
 * can be reached through either the class or the instance.
 */
package com.norbelia.total.utils;

import android.content.Context;
import android.os.Build;

public final  class DeviceInfo {

    /** The install's unique device id (DeviceUtils). */
    public static String getDeviceId(Context context) {
        return DeviceUtils.getUniqueDeviceId(context);
    }

    /** The system's release, API level, maker and model, e.g. "Android 15 (API 35) Google Pixel 8". */
    public static String getBuildVersionDetail() {
        return "Android " + Build.VERSION.RELEASE + " (API " + Build.VERSION.SDK_INT + ") "
                + Build.MANUFACTURER + " " + Build.MODEL;
    }

    public final static Companion Companion=new Companion();
    public static final class Companion {
        private Companion() {
        }


        public static String getSystemVersion() {
            String RELEASE = Build.VERSION.RELEASE;
            return RELEASE;
        }
        /**
         * The context parameter is not read; if reading Build.MODEL throws, a fixed fallback text
         * is returned instead.
         */
        public static String getModel(Context context) {
            String model;
            try {
                model = Build.MODEL;
            } catch (Exception e) {
                model = "未知！";
            }
            return model;
        }
    }
}
