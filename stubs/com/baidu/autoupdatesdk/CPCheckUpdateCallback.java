// Stand-in for the Baidu app auto-update SDK (com.baidu.autoupdatesdk, a vendor jar not served by any
// registry), with its API names. The check answers "no update" unless a test's call offers one
// (offerUpdate); the download really fetches the offered APK from its URL into the app's cache with
// progress, and the install opens the system installer for it.
package com.baidu.autoupdatesdk;

public interface CPCheckUpdateCallback {
    /** Both null: no update. */
    void onCheckUpdateCallback(AppUpdateInfo info, AppUpdateInfoForInstall infoForInstall);
}
