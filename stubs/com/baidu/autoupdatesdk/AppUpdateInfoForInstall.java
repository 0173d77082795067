// Stand-in for the Baidu app auto-update SDK (com.baidu.autoupdatesdk, a vendor jar not served by any
// registry), with its API names. The check answers "no update" unless a test's call offers one
// (offerUpdate); the download really fetches the offered APK from its URL into the app's cache with
// progress, and the install opens the system installer for it.
package com.baidu.autoupdatesdk;

/** An update already downloaded and ready to install (never the case here). */
public class AppUpdateInfoForInstall {
    private String installPath;

    public String getInstallPath() { return installPath; }
}
