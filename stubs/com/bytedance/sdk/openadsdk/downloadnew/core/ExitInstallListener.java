// Stand-in for Pangle's ExitInstallListener (com.pangle.cn:ads-sdk): told when the exit install
// dialog ends.
package com.bytedance.sdk.openadsdk.downloadnew.core;

public interface ExitInstallListener {
    void onExitInstall();
}
