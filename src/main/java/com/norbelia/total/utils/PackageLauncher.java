package com.norbelia.total.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;

import java.util.List;

public class PackageLauncher {
    /**
     * This finds the launchIntent for an app with the given package name.
     * <p>
     * If it finds an intent, it adds category Intent.CATEGORY_LAUNCHER and the
     * app package name to it. ht makes a good shortcut intent.
     *
     * @param packageName the package name of the app, not the full path.
     * @return The App launch intent.
     */
    public static Intent getLaunchIntent(Context appContext, String packageName) {
        PackageManager packageManager = appContext.getPackageManager();
        Intent baseIntent = new Intent(Intent.ACTION_MAIN);
        baseIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        // NEW_TASK lets the intent be started from a non-activity context.
        baseIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

        // Lists every launcher activity on the device. The first entry whose package matches wins,
        // so list order decides when an app has several.
        List<ResolveInfo> list = packageManager.queryIntentActivities(baseIntent, 1);
        String className = null;
        for (int i = 0; i < list.size(); i++) {
            ResolveInfo info = list.get(i);
            if (info.activityInfo.packageName.equals(packageName)) {
                className = info.activityInfo.name;
                break;
            }
        }
        // Null when the package is not installed or has no launcher activity.
        if (TextUtils.isEmpty(className)) return null;

        baseIntent.setComponent(new ComponentName(packageName, className));
        return baseIntent;
    }


    /**
     * Returns the caller's own context for its own package. For other packages it returns a
     * context loaded with their code, or null when the package is not installed.
     */
    public static Context getPackageContext(Context appContext, String packageName) {
        Context packageContext = null;
        if (appContext.getPackageName().equals(packageName)) {
            packageContext = appContext;
        } else
            try {
                packageContext = appContext.createPackageContext(packageName,
                        Context.CONTEXT_INCLUDE_CODE | Context.CONTEXT_IGNORE_SECURITY);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        return packageContext;
    }

    /**
     * Both lookups must succeed, otherwise this returns false without throwing.
     */
    public static boolean startApp(Context appContext, String packageName) {
        Context packageContext = getPackageContext(appContext, packageName);
        Intent app = getLaunchIntent(appContext, packageName);
        if (packageContext != null && app != null) {
            packageContext.startActivity(app);
            return true;
        }
        return false;
    }

}
