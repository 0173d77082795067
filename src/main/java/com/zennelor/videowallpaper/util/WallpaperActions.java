/*
 * Routes a chosen local image or video to where it is applied. When the call-show switch in
 * SpUtils is on, a two-option picker lets the user apply the file as wallpaper or save it as
 * call-show media; otherwise it becomes the wallpaper directly. Video wallpapers go through
 * WallpaperRepository with request code 1009, the same code showPermissionDialog requires before
 * it acts. Its two buttons differ only in the flag they pass to setMute, which switches
 * VideoWallpaper audio and persists the choice under "is_mute".
 */
package com.zennelor.videowallpaper.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.norbelia.total.utils.ResourceUtils;
import com.norbelia.total.utils.SpUtils;
import com.norbelia.total.utils.ToastUtils;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.zennelor.videowallpaper.R;
import com.zennelor.videowallpaper.services.VideoWallpaper;
import com.zennelor.videowallpaper.activity.CheckCallShowActivity;
import com.zennelor.videowallpaper.services.CallListenerService;
import com.tencent.mmkv.MMKV;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class WallpaperActions {
    public static void showPermissionDialog(final Activity activity, int reqCode) {
        // The dialog shows only for code 1009 and only while this package's live wallpaper is the
        // active one, so nothing appears if some other wallpaper is still set.
        if (1009 == reqCode && WallpaperRepository.isWallpaperPackage(activity, activity.getPackageName())) {
            // Both buttons show the same success toast and then refresh the activity through
            // ActivityRefresher. Positive mutes and negative unmutes.
            new androidx.appcompat.app.AlertDialog.Builder(activity).setTitle(R.string.tips_title).setPositiveButton(R.string.tips_conf, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    ToastUtils.show(ResourceUtils.getStringById(R.string.ws_set_wallpaper_success));
                    WallpaperActions.setMute(activity, true);
                    ActivityRefresher.refresh(activity);
                }
            }).setNegativeButton(R.string.tips_canc, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    ToastUtils.show(ResourceUtils.getStringById(R.string.ws_set_wallpaper_success));
                    WallpaperActions.setMute(activity, false);
                    ActivityRefresher.refresh(activity);
                }
            }).create().show();
        }
    }

    /**
     * The audio change is applied to the running VideoWallpaper first, and then the flag is saved
     * in the default MMKV instance so the choice persists across launches.
     */
    public static void setMute(Context context, boolean mute) {
        if (mute) {
            ToastUtils.show("静音");
            VideoWallpaper.mute(context);
        } else {
            ToastUtils.show("有声音");
            VideoWallpaper.unmute(context);
        }
        MMKV.defaultMMKV().putBoolean("is_mute", mute);
    }

    public static void chooseImageWallpaper(File file, String fileName, Activity activity) {
        // The picker lists wallpaper mode 2 first and call-show mode 3 second, so options1 of 0 or
        // 1 selects them in that order.
        if (SpUtils.getBoolean("switch_call_show", false)) {
            List<String> options = new ArrayList<>();
            options.add(activity.getResources().getString(R.string.tips_local_wallpaper_setting_mode_2));
            options.add(activity.getResources().getString(R.string.tips_local_wallpaper_setting_mode_3));
            OptionsPickerView<String> picker = new OptionsPickerBuilder(activity, new OnOptionsSelectListener() {

                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    // The choice is matched by comparing label text against freshly loaded
                    // resource strings, not by index.
                    String str = options.get(options1);
                    if (str.equals(activity.getResources().getString(R.string.tips_local_wallpaper_setting_mode_3))) {
                        boolean hasContactsPermission = SystemUtils.hasContactsPermission();
                        // If any call-show prerequisite is missing (default dialer,
                        // CallListenerService running, the switch, contacts permission,
                        // notification listener access), CheckCallShowActivity is opened.
                        // Otherwise call-show is enabled at once. The keys below are written in
                        // both branches.
                        if (!SystemUtils.isDefaultDialer(activity) || !SystemUtils.isServiceRunning(CallListenerService.class, activity) || !SpUtils.getBoolean("switch_call_show", false) || !hasContactsPermission || !SystemUtils.isNotificationListenerEnabled(activity)) {
                            activity.startActivity(new Intent(activity, CheckCallShowActivity.class));
                        } else {
                            SystemUtils.setCallShowEnabled(activity, true, true);
                        }
                        SpUtils.putString2("call_pic_path", file.getAbsolutePath());
                        SpUtils.putString2("call_pic_title", fileName);
                        // "call_pic_video" records which kind of media is current; the video path
                        // writes "video" and its own path and title keys, so the most recent
                        // choice decides.
                        SpUtils.putString2("call_pic_video", "image");
                    } else if (str.equals(activity.getResources().getString(R.string.tips_local_wallpaper_setting_mode_2))) {
                        WallpaperUtils.setWallpaperWithToast(activity, file);
                    }
                }
            }).build();
            picker.setPicker(options);
            picker.show();
        } else {
            WallpaperUtils.setWallpaperWithToast(activity, file);
        }
    }

    public static void chooseVideoWallpaper(File file, String fileName, Activity activity) {
        if (SpUtils.getBoolean("switch_call_show", false)) {
            List<String> options = new ArrayList<>();
            options.add(activity.getResources().getString(R.string.tips_local_wallpaper_setting_mode_1));
            options.add(activity.getResources().getString(R.string.tips_local_wallpaper_setting_mode_3));
            OptionsPickerView<String> picker = new OptionsPickerBuilder(activity, new OnOptionsSelectListener() {

                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    String str = options.get(options1);
                    if (str.equals(activity.getResources().getString(R.string.tips_local_wallpaper_setting_mode_3))) {
                        boolean hasContactsPermission = SystemUtils.hasContactsPermission();
                        // Same prerequisites as the image case except notification listener
                        // access, which this branch does not check.
                        if (!SystemUtils.isDefaultDialer(activity) || !SystemUtils.isServiceRunning(CallListenerService.class, activity) || !SpUtils.getBoolean("switch_call_show", false) || !hasContactsPermission) {
                            activity.startActivity(new Intent(activity, CheckCallShowActivity.class));
                        } else {
                            SystemUtils.setCallShowEnabled(activity, true, true);
                        }
                        SpUtils.putString2("call_video_wallpaper_path", file.getAbsolutePath());
                        SpUtils.putString2("call_video_wallpaper_title", fileName);
                        SpUtils.putString2("call_pic_video", "video");
                    } else if (str.equals(activity.getResources().getString(R.string.tips_local_wallpaper_setting_mode_1))) {
                        // The file's absolute path and code 1009 are passed on, the code
                        // showPermissionDialog tests for.
                        WallpaperRepository.obtain(activity).setVideoWallpaper(file.getAbsolutePath(), activity, 1009);
                    }
                }
            }).build();
            picker.setPicker(options);
            picker.show();
        } else {
            // With call-show off, no picker is shown and the video goes straight to the live
            // wallpaper setter.
            WallpaperRepository.obtain(activity).setVideoWallpaper(file.getAbsolutePath(), activity, 1009);
        }
    }
}
