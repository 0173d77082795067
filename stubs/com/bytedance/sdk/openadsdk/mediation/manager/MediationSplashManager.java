// Stand-in for Pangle's MediationSplashManager (com.pangle.cn:ads-sdk 5.x mediation): a splash ad's
// mediation handle.
package com.bytedance.sdk.openadsdk.mediation.manager;

public interface MediationSplashManager {
    void destroy();
}
