// Stand-in for XXPermissions (com.github.getActivity:XXPermissions, JitPack only). It does the
// library's job with the platform's API: permissions already granted answer at once; the others are
// asked for through a headless fragment (FragmentActivity hosts) and its result goes to the callback.
// startPermissionActivity opens the app's system settings page.
package com.hjq.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public final class XXPermissions {
    private final Activity activity;
    private final List<String> permissions = new ArrayList<>();
    private IPermissionInterceptor interceptor = new IPermissionInterceptor() {
    };

    private XXPermissions(Activity activity) {
        this.activity = activity;
    }

    public static XXPermissions with(Context context) {
        return new XXPermissions((Activity) context);
    }

    public XXPermissions permission(String... permissions) {
        this.permissions.addAll(Arrays.asList(permissions));
        return this;
    }

    public XXPermissions interceptor(IPermissionInterceptor interceptor) {
        this.interceptor = interceptor;
        return this;
    }

    public void request(OnPermissionCallback callback) {
        interceptor.launchPermissionRequest(activity, new ArrayList<>(permissions), callback);
    }

    public static boolean isGranted(Context context, String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) return false;
        }
        return true;
    }

    /**
     * The permissions are ignored and the app's details page always opens, where XXPermissions
     * picks a settings page that suits the permissions it is given.
     */
    public static void startPermissionActivity(Activity activity, String... permissions) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }

    /** The system request (what the default interceptor launches). */
    static void requestNow(Activity activity, List<String> permissions, OnPermissionCallback callback) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (!isGranted(activity, permission)) missing.add(permission);
        }
        if (missing.isEmpty()) {
            callback.onGranted(permissions, true);
            return;
        }
        // An activity that is not a FragmentActivity gets every missing permission reported as
        // denied, with no system prompt, where XXPermissions also asks from a plain Activity.
        if (!(activity instanceof FragmentActivity)) {
            callback.onDenied(missing, false);
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.permissions = permissions;
        fragment.callback = callback;
        ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction()
                .add(fragment, "xxpermissions").commitAllowingStateLoss();
    }

    /** Headless fragment that asks the system and reports back once. */
    public static final class RequestFragment extends Fragment {
        List<String> permissions;
        OnPermissionCallback callback;
        private ActivityResultLauncher<String[]> launcher;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            launcher = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), this::onResult);
            if (callback == null) {
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            launcher.launch(permissions.toArray(new String[0]));
        }

        private void onResult(Map<String, Boolean> result) {
            List<String> granted = new ArrayList<>();
            List<String> denied = new ArrayList<>();
            for (String permission : permissions) {
                if (isGranted(requireContext(), permission) || Boolean.TRUE.equals(result.get(permission))) granted.add(permission);
                else denied.add(permission);
            }
            if (!granted.isEmpty()) callback.onGranted(granted, denied.isEmpty());
            // doNotAskAgain is always false here, where XXPermissions reports whether the system
            // will no longer ask.
            if (!denied.isEmpty()) callback.onDenied(denied, false);
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
