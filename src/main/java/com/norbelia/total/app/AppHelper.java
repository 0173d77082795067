/*
 * Keeps one process-wide Application and runs startup setup around it. init records the first
 * Application it gets, installs MultiDex and initializes Utils, and getApplication hands that
 * object back. Separate helpers start an XUpdate check and give WebView a data directory per
 * process, using the current process name found through ActivityManager.
 */
package com.norbelia.total.app;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.webkit.WebView;

import androidx.multidex.MultiDex;

import com.norbelia.total.config.AppConfig;
import com.norbelia.total.utils.Utils;
import com.xuexiang.xupdate.XUpdate;

public class AppHelper {

    private static Application application;

    /**
     * 初始化update
     */
    public static void initUpdate(Context context) {
        // The query with market_type=android and this app's package name is appended straight
        // after the configured update URL, starting with '?'.
        XUpdate.newBuild(context)
                .updateUrl(AppConfig.instance.getUpdateUrl() + "?market_type=android&package_name=" + context.getPackageName())
                .update();
    }

    /**
     * 返回全局的Application对象
     */
    public static Application getApplication() {
        // When init has not run, a stack trace is printed as a warning and null is still returned,
        // so callers must cope with null.
        if (application == null) {
            try {
                throw new Exception("Must be called when the program starts------>Anguo.init(this);");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return application;
    }

    public static String getCurrentProcessName(Context context) {
        if (context == null) return null;
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Picks the running process whose pid matches this one; null results when none matches.
        for (ActivityManager.RunningAppProcessInfo process : manager.getRunningAppProcesses()) {
            if (process.pid == android.os.Process.myPid()) {
                return process.processName;
            }
        }
        return null;
    }

    public static void init(Application app) {
        // Only the first call takes effect; later calls, even with another Application, change
        // nothing.
        if (application == null) {
            application = app;
            //开启多dex模式
            MultiDex.install(app);
            Utils.init(app);
        }
    }

    public static void setWebViewDataDirectorySuffix(Context context) {
        // Android P后 webview的警告
        // "Using WebView from more than one process at once with the same data directory is not supported"
        // 所以在启动时都要设置WebView.setDataDirectorySuffix(processName);
        // 注意：这里受Android P限制，所以需要加上版本判断
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = getCurrentProcessName(context);
            // The main process carries the package name and keeps the default directory; any other
            // process gets its name as suffix. This must run before any WebView is created in the
            // process.
            if (!context.getPackageName().equals(processName)) {
                WebView.setDataDirectorySuffix(processName);
            }
        }
    }

}
