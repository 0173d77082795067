/*
 * Identifies the device's system build family by reading vendor properties with the getprop
 * command, and caches the answer in static fields. isRom tests the properties in a fixed order and
 * stops at the first non-empty one. Without a match it falls back to Build.DISPLAY and finally to
 * the upper-cased manufacturer. Later calls only compare against the cached romName.
 */
package com.norbelia.total.utils;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class RomUtils2 {

    private static final String KEY_MIUI_VERSION_NAME = "ro.miui.ui.version.name";
    private static String romProperty;
    private static String romName;


    public static boolean isRom(String name) {
        // The comparison is exact and case-sensitive, so isRom("oppo") is false even when romName
        // is "OPPO".
        if (romName != null)
            return romName.equals(name);

        if (!TextUtils.isEmpty(romProperty = getSystemProperty(KEY_MIUI_VERSION_NAME))) {
            romName = "MIUI";
        } else if (!TextUtils.isEmpty(romProperty = getSystemProperty("ro.build.version.emui"))) {
            romName = "EMUI";
        } else if (!TextUtils.isEmpty(romProperty = getSystemProperty("ro.build.version.opporom"))) {
            romName = "OPPO";
        } else if (!TextUtils.isEmpty(romProperty = getSystemProperty("ro.vivo.os.version"))) {
            romName = "VIVO";
        } else if (!TextUtils.isEmpty(romProperty = getSystemProperty("ro.smartisan.version"))) {
            romName = "SMARTISAN";
        } else {
            // Example: a display string of "Flyme 9" upper-cases to contain FLYME; otherwise
            // romProperty becomes "unknown", and a manufacturer "acme" gives romName "ACME".
            romProperty = Build.DISPLAY;
            if (romProperty.toUpperCase().contains("FLYME")) {
                romName = "FLYME";
            } else {
                romProperty = "unknown";
                romName = Build.MANUFACTURER.toUpperCase();
            }
        }

        return romName.equals(name);

    }

    public static String getSystemProperty(String propName) {
        String line;
        BufferedReader input = null;
        try {
            // Starts one process per call and keeps only the first output line; an IOException
            // gives null, and isRom treats null and empty results alike as absent.
            Process p = Runtime.getRuntime().exec("getprop " + propName);
            input = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
            line = input.readLine();
            input.close();
        } catch (IOException ex) {
            Log.e("Rom", "Unable to read prop " + propName, ex);
            return null;
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return line;
    }

    //是否是oppo手机
    public static boolean isOppo(){
        return isRom("OPPO");
    }
}
