// Stand-in for XXPermissions' request interceptor (see XXPermissions.java): by default it asks
// straight away; an app's interceptor may explain first.
package com.hjq.permissions;

import android.app.Activity;

import java.util.List;

public interface OnPermissionInterceptor {
    default void launchPermissionRequest(Activity activity, List<String> allPermissions, OnPermissionCallback callback) {
        XXPermissions.launch(activity, allPermissions, callback);
    }
}
