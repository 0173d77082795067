/*
 * Static helpers over Android system services: overlay permission, contact-name lookup by phone
 * number, the call-show switch, and checks for default dialer, running services and notification
 * access. setCallShowEnabled keeps the switch_call_show preference in step with
 * CallListenerService, and MyApplication reads that preference at startup. The class keeps no
 * state, and each method queries the system afresh.
 */
package com.zennelor.videowallpaper.util;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.telecom.TelecomManager;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.norbelia.total.app.AppHelper;
import com.norbelia.total.utils.SpUtils;
import com.zennelor.videowallpaper.R;
import com.zennelor.videowallpaper.bean.Bean_Contacts;
import com.zennelor.videowallpaper.services.CallListenerService;

import java.util.ArrayList;
import java.util.List;

public class SystemUtils {

    /**
     * Returns true when drawing over other apps is already allowed or the system predates Android
     * M. Otherwise it shows a toast, opens this package's overlay settings page with request code
     * 0 and returns false, so the caller should check again after the activity result.
     */
    public static boolean requestOverlayPermission(Activity activity) {

        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(activity)) {
                //若没有权限，提示获取.
                Toast.makeText(activity, "当前无权限，请授权", Toast.LENGTH_SHORT).show();
                activity.startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:" + activity.getPackageName())), 0);
                return false;
            }
        }
        return true;
    }


    /**
     * Scans contacts in provider order and returns the first name with a phone number that
     * contains number once spaces are removed. A null number or no match gives the nocontactname
     * string. Because this is containment, 12345 matches a stored 86 12345.
     */
    public static String findContactName(Context context, String number) {
        if (number != null) {
            List<Bean_Contacts> values = new ArrayList<Bean_Contacts>();
            Uri uri = ContactsContract.Contacts.CONTENT_URI;
            String[] projection = new String[]{
                    ContactsContract.Contacts._ID,
                    ContactsContract.Contacts.DISPLAY_NAME
            };
            // uri：查询哪一张表
            // projection: 表中的哪些列
            // selection: 条件
            // seletionArgs：条件的参数
            // sortOrder：排序
            Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);

            // An empty contacts table makes moveToFirst false and falls through to the fallback
            // string.
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    Long contactID = cursor.getLong(0);
                    String name = cursor.getString(1);

                    //根据联系人的ID获取此人的电话号码
                    String[] projection2 = {ContactsContract.CommonDataKinds.Phone.NUMBER};
                    Bean_Contacts contacts = new Bean_Contacts();
                    contacts.setName(name);
                    // This queries one phone query per contact, selected by contact_id, and compares
                    // each number as it is read.
                    Cursor phonesCusor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, projection2, "contact_id=" + contactID, null, null);
                    if (phonesCusor != null && phonesCusor.moveToFirst()) {
                        do {
                            //获取联系人的电话号码
                            String newPhoneNumber = phonesCusor.getString(0);
                            newPhoneNumber = newPhoneNumber.replace(" ", "");
                            // The bean's phone is overwritten by each number read; only its name
                            // is returned.
                            contacts.setPhone(newPhoneNumber);
                            if (newPhoneNumber.contains(number)) {
                                // Both cursors are closed here because the early return skips the
                                // close calls after the loops.
                                phonesCusor.close();
                                cursor.close();
                                return contacts.getName();
                            }

                        } while (phonesCusor.moveToNext());
                    }
                    if (phonesCusor != null) {
                        phonesCusor.close();
                    }
                } while (cursor.moveToNext());
            }
            if (cursor != null) {
                cursor.close();
            }
        }
        return context.getResources().getString(R.string.nocontactname);
    }


    /**
     * This method checks whether READ_CONTACTS permission is granted or not
     *
     * @return boolean value, <tt>true</tt> if permission granted, or <tt>false
     * </tt> if not
     */
    public static boolean hasContactsPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Anything but -1 (PackageManager.PERMISSION_DENIED) counts as granted. The check uses
            // the application from AppHelper, so no context is passed in.
            return ContextCompat.checkSelfPermission(AppHelper.getApplication(), Manifest.permission.READ_CONTACTS) != (-1);
        }
        return true;
    }

    /**
     * Writes switch_call_show, then starts CallListenerService when enabled or stops it when not.
     * With notify false it returns before any dialog, which is how MyApplication calls it with the
     * application context. With notify true, context must be able to show an AlertDialog, such as
     * an Activity. The disabling dialog's positive button opens the system default apps settings.
     */
    public static void setCallShowEnabled(final Context context, boolean enabled, boolean notify) {
        Intent intent = new Intent(context, CallListenerService.class);
        if (enabled) {
            SpUtils.putBoolean2("switch_call_show", true);
            context.startService(intent);
            if (!notify) {
                return;
            }
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
            alertDialog.setMessage(R.string.activity_setting_call_set_direction_text);
            alertDialog.setTitle(R.string.activity_setting_set_title);
            alertDialog.show();
        } else {
            SpUtils.putBoolean2("switch_call_show", false);
            context.stopService(intent);
            if (!notify) {
                return;
            }
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
            alertDialog.setTitle(R.string.dialog_title_exit);
            alertDialog.setMessage(R.string.exit_description);
            alertDialog.setPositiveButton(
                    android.R.string.yes,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(Settings.ACTION_MANAGE_DEFAULT_APPS_SETTINGS);
                            context.startActivity(intent);
                        }
                    });
            alertDialog.show();
        }
    }



    /**
     * Returns whether the app is the default dialer app.
     */
    public static boolean isDefaultDialer(Context context) {
        // Below Android M this is always false. Otherwise it is true only when TelecomManager
        // exists, a default dialer is set and that package is this app's.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            TelecomManager manager = (TelecomManager) context.getSystemService(Context.TELECOM_SERVICE);
            return manager != null && (manager.getDefaultDialerPackage() != null) && manager.getDefaultDialerPackage().equals(context.getPackageName());
        } else {
            return false;
        }
    }

    /**
     * Check whether the service is running
     * 查看服务是否运行
     */
    public static boolean isServiceRunning(Class<?> serviceClass, Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if(manager != null) {
            // Requests every running service with Integer.MAX_VALUE and matches by full class
            // name. From Android O the system lists only the caller's own services, which covers
            // this app's classes.
            for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
                if (serviceClass.getName().equals(service.service.getClassName())) {
                    return true;
                }
            }
            return false;
        } else {
            return false;
        }
    }

    /**
     * Check whether the notification access is allowed by the user
     * 查看系统设置中是否允许了通知权限
     */
    public static boolean isNotificationListenerEnabled(Context context) {
        String pkgName = context.getPackageName();
        // This secure setting lists enabled notification listener components. A null value gives
        // false; otherwise the package name is searched in the text.
        final String flat = Settings.Secure.getString(context.getContentResolver(),
                "enabled_notification_listeners");
        if (flat != null) {
            return flat.contains(pkgName);
        }
        return false;
    }


}
