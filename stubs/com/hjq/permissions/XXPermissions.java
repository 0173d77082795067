// Stand-in for XXPermissions (com.github.getActivity:XXPermissions, served only by JitPack): the
// runtime-permission request builder the SDK's weather screen uses. It really checks and asks
// through the platform (the activity's result registry), and reports like the library does.
package com.hjq.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public final class XXPermissions {
    private static final AtomicInteger NEXT_KEY = new AtomicInteger();
    private final Context context;
    private final List<String> permissions = new ArrayList<>();
    private OnPermissionInterceptor interceptor = new OnPermissionInterceptor() {
    };

    private XXPermissions(Context context) {
        this.context = context;
    }

    public static XXPermissions with(Context context) {
        return new XXPermissions(context);
    }

    public XXPermissions permission(String... permissions) {
        this.permissions.addAll(Arrays.asList(permissions));
        return this;
    }

    public XXPermissions interceptor(OnPermissionInterceptor interceptor) {
        this.interceptor = interceptor;
        return this;
    }

    public void request(OnPermissionCallback callback) {
        interceptor.launchPermissionRequest((Activity) context, new ArrayList<>(permissions), callback);
    }

    public static boolean isGranted(Context context, String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) return false;
        }
        return true;
    }

    /** Asks for what isn't granted yet, then reports the granted and the denied ones. */
    static void launch(Activity activity, List<String> permissions, OnPermissionCallback callback) {
        if (isGranted(activity, permissions.toArray(new String[0]))) {
            callback.onGranted(permissions, true);
            return;
        }
        ActivityResultLauncher<String[]>[] launcher = new ActivityResultLauncher[1];
        launcher[0] = ((ComponentActivity) activity).getActivityResultRegistry().register(
                "XXPermissions#" + NEXT_KEY.incrementAndGet(),
                new ActivityResultContracts.RequestMultiplePermissions(),
                (Map<String, Boolean> result) -> {
                    launcher[0].unregister();
                    List<String> granted = new ArrayList<>();
                    List<String> denied = new ArrayList<>();
                    for (String permission : permissions) {
                        (isGranted(activity, permission) || Boolean.TRUE.equals(result.get(permission)) ? granted : denied).add(permission);
                    }
                    if (!granted.isEmpty()) callback.onGranted(granted, denied.isEmpty());
                    if (!denied.isEmpty()) callback.onDenied(denied, false);
                });
        launcher[0].launch(permissions.toArray(new String[0]));
    }
}
