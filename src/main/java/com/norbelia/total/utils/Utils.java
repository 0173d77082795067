/*
 * A static holder: init stores the Application and getApp returns it, or null until init has run.
 */
package com.norbelia.total.utils;

import android.app.Application;

/** Holds the application for the SDK's utilities. */
public class Utils {
    private static Application app;

    public static void init(Application application) {
        app = application;
    }

    public static Application getApp() {
        return app;
    }
}
