// Stand-in for XXPermissions (com.github.getActivity:XXPermissions, JitPack only): a hook around a
// request (e.g. a rationale shown first). The default goes straight to the system request.
package com.hjq.permissions;

import android.app.Activity;

import java.util.List;

public interface IPermissionInterceptor {
    default void launchPermissionRequest(Activity activity, List<String> permissions, OnPermissionCallback callback) {
        XXPermissions.requestNow(activity, permissions, callback);
    }
}
