// Stand-in for XUpdate (com.github.xuexiangjys:XUpdate, served only by JitPack): the app-update
// SDK. It keeps the global settings, checks the update URL through the app's IUpdateHttpService,
// reports failures (including "no new version") to the failure listener, and downloads files.
package com.xuexiang.xupdate;

import android.app.Application;
import android.content.Context;

import com.xuexiang.xupdate.entity.UpdateError;
import com.xuexiang.xupdate.listener.OnUpdateFailureListener;
import com.xuexiang.xupdate.proxy.IUpdateHttpService;

import java.util.Map;
import java.util.TreeMap;

public class XUpdate {
    private static final XUpdate INSTANCE = new XUpdate();

    Application context;
    /**
     * debug, wifiOnly, autoMode and silentInstall are stored but nothing here reads them, so
     * unlike XUpdate they bring no logging, Wi-Fi-only checks, automatic downloads or silent
     * installs.
     */
    boolean debug;
    boolean wifiOnly;
    boolean isGet;
    boolean autoMode;
    boolean silentInstall;
    final Map<String, Object> params = new TreeMap<>();
    IUpdateHttpService httpService;
    OnUpdateFailureListener failureListener;

    public static XUpdate get() {
        return INSTANCE;
    }

    public static UpdateManager.Builder newBuild(Context context) {
        return new UpdateManager.Builder(context);
    }

    public XUpdate debug(boolean debug) {
        this.debug = debug;
        return this;
    }

    public XUpdate isWifiOnly(boolean wifiOnly) {
        this.wifiOnly = wifiOnly;
        return this;
    }

    public XUpdate isGet(boolean isGet) {
        this.isGet = isGet;
        return this;
    }

    public XUpdate isAutoMode(boolean autoMode) {
        this.autoMode = autoMode;
        return this;
    }

    public XUpdate param(String key, Object value) {
        params.put(key, value);
        return this;
    }

    public XUpdate setOnUpdateFailureListener(OnUpdateFailureListener listener) {
        this.failureListener = listener;
        return this;
    }

    public XUpdate supportSilentInstall(boolean silentInstall) {
        this.silentInstall = silentInstall;
        return this;
    }

    public XUpdate setIUpdateHttpService(IUpdateHttpService httpService) {
        this.httpService = httpService;
        return this;
    }

    public void init(Application application) {
        this.context = application;
    }

    public IUpdateHttpService getIUpdateHttpService() {
        return httpService;
    }

    public Map<String, Object> getParams() {
        return params;
    }

    static void onUpdateError(int code, String message) {
        if (INSTANCE.failureListener != null) {
            INSTANCE.failureListener.onFailure(new UpdateError(code, message));
        }
    }
}
