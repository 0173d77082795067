// Stand-in for the in-house ad SDK's AppInfoPage (com.ads.sdk.core), part of an ad service that
// is not rebuilt here: a plain dialog with the app's name and version (from the package manager)
// and, once the AdManager stand-in has loaded the app's params, their description.
package com.ads.sdk.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.pm.PackageManager;

import com.norbelia.total.bean.AnguoAdParams;

public final class AppInfoPage {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }

        public void open(Activity activity) {
            PackageManager packageManager = activity.getPackageManager();
            StringBuilder message = new StringBuilder("Version ");
            try {
                message.append(packageManager.getPackageInfo(activity.getPackageName(), 0).versionName);
            } catch (PackageManager.NameNotFoundException e) {
                throw new IllegalStateException(e);
            }
            AnguoAdParams params = AdParamsStore.INSTANCE.getParams();
            if (params != null && params.getApp_desc() != null) message.append("\n\n").append(params.getApp_desc());
            new AlertDialog.Builder(activity)
                    .setTitle(activity.getApplicationInfo().loadLabel(packageManager))
                    .setMessage(message)
                    .setPositiveButton(android.R.string.ok, null)
                    .show();
        }
    }
}
