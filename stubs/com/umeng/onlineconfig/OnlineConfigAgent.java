// Stand-in for Umeng's online-config agent (com.umeng.onlineconfig, Umeng's vendor SDK): there is
// no Umeng online-config server here, so an update fetches no parameters.
package com.umeng.onlineconfig;

import android.content.Context;

public final class OnlineConfigAgent {
    private static final OnlineConfigAgent instance = new OnlineConfigAgent();
    private boolean debugMode;

    private OnlineConfigAgent() {
    }

    public static OnlineConfigAgent getInstance() {
        return instance;
    }

    public void updateOnlineConfig(Context context) {
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }
}
