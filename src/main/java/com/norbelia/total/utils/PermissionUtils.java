/*
 * Runs runtime permission requests for a host context and reports the outcome through a
 * PermissionCallback. requestPermissions registers the callback in a static map keyed by request
 * code, then answers at once (nothing to ask, all granted, or a pre-Marshmallow device), shows a
 * rationale dialog, or asks the system for the denied permissions. Results reach the host's
 * onRequestPermissionsResult; the callback fires only when handleResult runs with that request
 * code, which also removes the map entry. prepareCallback and handleResult lock on the same string
 * literal.
 */
package com.norbelia.total.utils;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Process;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@TargetApi(Build.VERSION_CODES.M)
public class PermissionUtils {

    //日历权限
    public static String[] CALENDAR_PERMISSIONS = new String[]{Manifest.permission.READ_CALENDAR,
            Manifest.permission.WRITE_CALENDAR};


    //相机权限
    public static String[] CAMERA_PERMISSIONS = new String[]{Manifest.permission.CAMERA};

    //联系人权限
    public static String[] CONTACTS_PERMISSIONS = new String[]{Manifest.permission.READ_CONTACTS,
            Manifest.permission.WRITE_CONTACTS,
            Manifest.permission.GET_ACCOUNTS};

    //定位权限
    public static String[] LOCATION_PERMISSIONS = new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION};

    //录音权限
    public static String[] MICROPHONE_PERMISSIONS = new String[]{Manifest.permission.RECORD_AUDIO};

    //电话权限
    public static String[] PHONE_PERMISSIONS = new String[]{Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.CALL_PHONE, Manifest.permission.READ_CALL_LOG, Manifest.permission.WRITE_CALL_LOG,
            Manifest.permission.ADD_VOICEMAIL, Manifest.permission.USE_SIP, Manifest.permission.PROCESS_OUTGOING_CALLS};

    //传感器权限
    public static String[] SENSORS_PERMISSIONS = new String[]{Manifest.permission.BODY_SENSORS};

    //SMS权限
    public static String[] SMS_PERMISSIONS = new String[]{Manifest.permission.SEND_SMS,
            Manifest.permission.RECEIVE_SMS, Manifest.permission.READ_SMS, Manifest.permission.RECEIVE_WAP_PUSH,
            Manifest.permission.RECEIVE_MMS};

    //相机壁纸所需权限
    public static String[] REQUIRED_PERMISSIONS = CAMERA_PERMISSIONS;

    //存储权限
    public static String[] STORAGE_PERMISSIONS = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Pending callbacks are keyed by String.valueOf(requestCode); a second request with the same
     * code replaces the first one's callback before the first has been answered.
     */
    private static HashMap<String, Object> requestCallbacks = new HashMap<>();

    private static boolean isMarshmallowOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    private static int checkPermission(Context context, String permission) {
        // Checks against this process's pid and uid, giving PERMISSION_GRANTED or
        // PERMISSION_DENIED for the permission.
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }

    /**
     * Keeps the input order and returns an empty array when everything is granted, which
     * requestPermissions treats as the all-granted path.
     */
    private static String[] getDeniedPermissions(Context context, String[] permissions) {
        List<String> deniedPermissions = new ArrayList<>();
        for (String permission : permissions) {
            if (checkPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                deniedPermissions.add(permission);
            }
        }
        return deniedPermissions.toArray(new String[deniedPermissions.size()]);
    }

    /**
     * Gives one check result per permission, in the same order; used where the system is not
     * asked: pre-Marshmallow devices and a declined rationale dialog.
     */
    private static int[] getPermissionResults(Context context, String[] permissions) {
        int num = permissions.length;
        int[] results = new int[num];
        for (int i = 0; i < num; i++) {
            results[i] = checkPermission(context, permissions[i]);
        }
        return results;
    }

    /**
     * Keeps only the denied permissions for which the host says a rationale should be shown; any
     * other kind of context throws IllegalArgumentException.
     */
    private static String[] getRationalePermissions(Context context, String[] deniedPermissions) {
        List<String> rationalePermissions = new ArrayList<>();
        for (String permission : deniedPermissions) {
            if (context instanceof Activity) {
                if (((Activity) context).shouldShowRequestPermissionRationale(permission)) {
                    rationalePermissions.add(permission);
                }
            } else if ((Object) context instanceof Fragment) {
                if (((Fragment) (Object) context).shouldShowRequestPermissionRationale(permission)) {
                    rationalePermissions.add(permission);
                }
            } else {
                throw new IllegalArgumentException("context 只能是Activity或Fragment");
            }
        }
        return rationalePermissions.toArray(new String[rationalePermissions.size()]);
    }

    private static PermissionCallback prepareCallback(PermissionCallback callback, String[] permissions, int requestCode, String message) {
        synchronized ("PermisstionUtil") {
            // A null callback is replaced by a no-op so the map entry and later dispatch still
            // work. All fields are overwritten on every call, and grantResults is reset to an
            // empty array, which handleResult counts as granted if nothing fills it.
            if (callback == null) {
                callback = new PermissionCallback() {
                    @Override
                    public void onGranted(int requestCode) {

                    }

                    @Override
                    public void onDenied(int requestCode) {

                    }
                };
            }

            callback.permissions = permissions;
            callback.requestCode = requestCode;
            callback.message = message;
            callback.grantResults = new int[]{};
            requestCallbacks.put(String.valueOf(requestCode), callback);
            return callback;
        }
    }


    /**
     * Delivers stored results the way the system would: on Marshmallow and later to the Activity's
     * own onRequestPermissionsResult, on older devices to the host if it implements
     * OnRequestPermissionsResultCallback, and otherwise straight to handleResult.
     */
    private static void dispatchResult(Context context, PermissionCallback callback) {
        if (context instanceof Activity) {
            if (isMarshmallowOrLater()) {
                ((Activity) context).onRequestPermissionsResult(callback.requestCode, callback.permissions, callback.grantResults);
            } else if (context instanceof ActivityCompat.OnRequestPermissionsResultCallback) {
                ((ActivityCompat.OnRequestPermissionsResultCallback) context).onRequestPermissionsResult(callback.requestCode, callback.permissions, callback.grantResults);
            } else {
                handleResult(callback.requestCode, callback.permissions, callback.grantResults);
            }

        } else if ((Object) context instanceof Fragment) {
            ((Fragment) (Object) context).onRequestPermissionsResult(callback.requestCode, callback.permissions, callback.grantResults);
        }
    }

    /**
     * Asks only for callback.deniedPermissions, so the results that come back cover that subset
     * rather than the full requested list.
     */
    private static void requestFromSystem(Context context, PermissionCallback callback) {
        if (context instanceof Activity) {
            ((Activity) context).requestPermissions(callback.deniedPermissions, callback.requestCode);
        } else if ((Object) context instanceof Fragment) {
            ((Fragment) (Object) context).requestPermissions(callback.deniedPermissions, callback.requestCode);
        }
    }

    public static void handleResult(int requestCode, String permissions[], int[] grantResults) {
        synchronized ("PermisstionUtil") {
            PermissionCallback callback = (PermissionCallback) requestCallbacks.get(String.valueOf(requestCode));
            if (callback != null) {
                List<String> deniedPermissions = new ArrayList<>();
                // Any result other than PERMISSION_GRANTED counts as denied; grantResults drives
                // the loop and permissions is read at the same index. Example: CAMERA and
                // RECORD_AUDIO with results GRANTED and DENIED leave RECORD_AUDIO denied, so
                // onDenied runs; an empty grantResults leaves the list empty, so onGranted runs.
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        deniedPermissions.add(permissions[i]);
                    }
                }

                if (deniedPermissions.size() > 0) {
                    callback.onDenied(requestCode);
                } else {
                    callback.onGranted(requestCode);
                }
                // Removing the entry makes each registration answer once; a later result for the
                // same code finds nothing and is ignored.
                requestCallbacks.remove(String.valueOf(requestCode));
            }
        }
    }

    public static void requestPermissions(final Context context, String[] permissions, int requestCode, String msg, PermissionCallback callback) {
        final PermissionCallback permissionCallback = prepareCallback(callback, permissions, requestCode, msg);
        // An empty request is answered at once with the empty grantResults from prepareCallback,
        // which handleResult turns into onGranted.
        if (permissions.length == 0) {
            dispatchResult(context, permissionCallback);
            return;
        }

        // A host that is neither an Activity nor a Fragment is dropped here without any callback.
        if (!(context instanceof Activity) && !((Object) context instanceof Fragment)) return;

        if (isMarshmallowOrLater()) {
            String[] deniedPermissions = getDeniedPermissions(context, permissions);
            permissionCallback.deniedPermissions = deniedPermissions;
            if (deniedPermissions.length > 0) {
                permissionCallback.rationalePermissions = getRationalePermissions(context, deniedPermissions);
                // If any denied permission needs explaining, the dialog decides whether the system
                // is asked; otherwise the system is asked directly.
                if (permissionCallback.rationalePermissions.length > 0) {
                    showRationale(context, permissionCallback);
                } else {
                    requestFromSystem(context, permissionCallback);
                }
            } else {
                // Nothing is denied, so a grant result is built for every requested permission
                // without a system prompt; for example, three permissions give {GRANTED, GRANTED,
                // GRANTED}.
                permissionCallback.grantResults = new int[permissions.length];
                for (int i = 0; i < permissionCallback.grantResults.length; i++) {
                    permissionCallback.grantResults[i] = PackageManager.PERMISSION_GRANTED;
                }
                dispatchResult(context, permissionCallback);
            }
        } else {
            permissionCallback.grantResults = getPermissionResults(context, permissions);
            dispatchResult(context, permissionCallback);
        }
    }

    /**
     * 显示询问说明原因的对话框
     */
    private static void showRationale(final Context context, final PermissionCallback callback) {

        // The dialog needs an Activity, taken from the context itself or from the Fragment's
        // getActivity().
        AlertDialog.Builder builder = new AlertDialog.Builder(context instanceof Activity ? ((Activity) context) : ((Fragment) (Object) context).getActivity());
        builder.setTitle("提示").setMessage(callback.message)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        requestFromSystem(context, callback);
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            // Declining skips the system prompt: the current states of the full list are read and
            // dispatched, and because at least one was denied when checked, handleResult ends in
            // onDenied.
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                callback.grantResults = getPermissionResults(context, callback.permissions);
                dispatchResult(context, callback);
            }
        }).show();
    }

    /**
     * Holds per-request state that PermissionUtils fills in, next to the two outcome methods;
     * prepareCallback overwrites the package-private fields, so one instance reused for two
     * pending codes shares them.
     */
    public static abstract class PermissionCallback {
        int requestCode;
        String message;
        String[] permissions;
        String[] deniedPermissions;
        String[] rationalePermissions;
        int[] grantResults;

        public abstract void onGranted(int requestCode);

        public abstract void onDenied(int requestCode);
    }

    /** Asks whether to attach a video or a picture (AGChooseVideoOrImageBottomSheet). */
    public static void chooseMediaType(androidx.fragment.app.FragmentActivity activity,
                                       kotlin.jvm.functions.Function0<kotlin.Unit> onVideo,
                                       kotlin.jvm.functions.Function0<kotlin.Unit> onImage) {
        // The tag identifies the sheet in the activity's support FragmentManager.
        new com.norbelia.total.bottomsheet.AGChooseVideoOrImageBottomSheet(onVideo, onImage)
                .show(activity.getSupportFragmentManager(), "choose_media_type");
    }
}
