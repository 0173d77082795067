// Stand-in for the Baidu app auto-update SDK (com.baidu.autoupdatesdk, a vendor jar not served by any
// registry), with its API names. The check answers "no update" unless a test's call offers one
// (offerUpdate); the download really fetches the offered APK from its URL into the app's cache with
// progress, and the install opens the system installer for it.
package com.baidu.autoupdatesdk;

/** An update the check found. */
public class AppUpdateInfo {
    private final String appVersionName;
    private final String appUrl;
    private final String appChangeLog;

    public AppUpdateInfo(String appVersionName, String appUrl, String appChangeLog) {
        this.appVersionName = appVersionName;
        this.appUrl = appUrl;
        this.appChangeLog = appChangeLog;
    }

    public String getAppVersionName() { return appVersionName; }
    public String getAppUrl() { return appUrl; }
    public String getAppChangeLog() { return appChangeLog; }
}
