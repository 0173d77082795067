/*
 * Plays a looping video as the live wallpaper. applyLiveWallpaper stores the chosen path in MMKV
 * and opens the system live-wallpaper picker for this service. Each engine the system creates
 * registers a broadcast receiver, builds a MediaPlayer on its surface and plays the stored path.
 * The static mute and unmute helpers send broadcasts that each registered engine turns into a
 * volume change, while visibility changes pause and resume playback and a destroyed surface
 * releases the player.
 */
package com.zennelor.videowallpaper.services;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.os.Build;
import android.service.wallpaper.WallpaperService;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceHolder;

import com.tencent.mmkv.MMKV;

import java.io.IOException;

public class VideoWallpaper extends WallpaperService {
    private static final String TAG = VideoWallpaper.class.getName();
    private static VideoWallpaper instance = null;
    /**
     * Stored (not static), so an engine the system creates in a new process, e.g. after a reboot,
     * reads the path stored by applyLiveWallpaper. It is read only when a surface is created.
     */
    private static final String KEY_VIDEO_PATH = "video_path";

    static String getTag() {
        return TAG;
    }

    static String getVideoPath() {
        return MMKV.defaultMMKV().decodeString(KEY_VIDEO_PATH);
    }

    /**
     * Creates one shared instance on the first call with double-checked locking;
     * applyLiveWallpaper reads no instance state, so the instance only serves as something to call
     * it on.
     */
    public static VideoWallpaper getInstance() {
        if (instance == null) {
            synchronized (VideoWallpaper.class) {
                if (instance == null) {
                    instance = new VideoWallpaper();
                }
            }
        }
        return instance;
    }

    private static void sendAction(Context context, int action) {
        // The action string must match the IntentFilter in registerReceiver; ActionReceiver reads
        // the int extra, so mute sends 257, which is the 0x101 case there and sets the volume to
        // 0.
        Intent intent = new Intent("com.example.videowallpager");
        intent.putExtra("action", action);
        context.sendBroadcast(intent);
    }

    public static void unmute(Context context) {
        sendAction(context, 258);
    }

    public static void mute(Context context) {
        sendAction(context, 257);
    }

    /*
     *  壁纸设置
     * */
    public void applyLiveWallpaper(Activity activity, String path, int code) {
        // A failure to clear is only logged; the path is still stored and the picker still opened.
        try {
            activity.clearWallpaper();
        } catch (IOException e) {
            Log.e(TAG, "Error clearing wallpaper: ", e);
        }
        // Stored before the picker opens, so an engine created after the user confirms finds the
        // path once its surface exists.
        MMKV.defaultMMKV().encode(KEY_VIDEO_PATH, path);
        //打开选择livewallpaper对话框。
        Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
        intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(activity, VideoWallpaper.class));
        // code comes back to the activity as the request code of the result.
        activity.startActivityForResult(intent, code);
    }

    @Override
    public Engine onCreateEngine() {
        return new WallpaperEngine();
    }

    class WallpaperEngine extends Engine {
        private MediaPlayer mediaPlayer;
        /// 接收音量控制广播
        ActionReceiver actionReceiver;
        private boolean receiverRegistered = false;

        private void registerReceiver() {
            // The null check keeps it to one registration per engine even if called again.
            if (actionReceiver == null) {
                IntentFilter i = new IntentFilter("com.example.videowallpager");
                actionReceiver = new ActionReceiver();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    VideoWallpaper.this.registerReceiver(actionReceiver, i, 2);
                } else {
                    // The overload with flags exists from API 26 on.
                    VideoWallpaper.this.registerReceiver(actionReceiver, i);
                }
                receiverRegistered = true;
            }
        }

        private void startPlayback() {
            // TextUtils.isEmpty also treats a null path, as when nothing has been stored yet, as
            // empty; with no player or no path nothing plays.
            if (mediaPlayer == null || TextUtils.isEmpty(getVideoPath())) return;
            try {
                mediaPlayer.setDataSource(getVideoPath());
                mediaPlayer.setLooping(true);
                // Starting volume comes from the stored is_mute flag, true gives 0 and false or
                // absent gives 1, not from the last mute or unmute broadcast, which nothing here
                // stores.
                float volume = MMKV.defaultMMKV().getBoolean("is_mute", false) ? 0 : 1;
                mediaPlayer.setVolume(volume, volume);
                mediaPlayer.prepare();
                mediaPlayer.start();
            } catch (IOException e) {
                Log.e(getTag(), "Error setting data source: ", e);
            }
        }

        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);
            registerReceiver();
        }

        @Override
        public void onDestroy() {
            // The flag keeps unregisterReceiver from running when no registration took place.
            if (receiverRegistered) {
                unregisterReceiver(actionReceiver);
                receiverRegistered = false;
            }
            super.onDestroy();
        }

        @Override
        public void onSurfaceCreated(SurfaceHolder holder) {
            super.onSurfaceCreated(holder);
            // The player is bound to a surface only when it is created; onSurfaceDestroyed nulls
            // it, so a later surface gets a fresh player.
            if (mediaPlayer == null) {
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setSurface(holder.getSurface());
            }
            /// 直接播放
            startPlayback();
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            super.onSurfaceDestroyed(holder);
            if(mediaPlayer!=null){
                // Nulled after release so the receiver and onVisibilityChanged skip it until a new
                // surface creates another.
                mediaPlayer.release();
                mediaPlayer=null;
            }
        }

        @Override
        public void onVisibilityChanged(boolean b){
            if(mediaPlayer!=null){
                if(b){
                    mediaPlayer.start();
                }else{
                    mediaPlayer.pause();
                }
            }
        }

        class ActionReceiver extends BroadcastReceiver {
            @Override
            public void onReceive(Context context, Intent intent) {
                int action = intent.getIntExtra("action", -1);
                // Broadcasts arriving while no player exists are dropped; a missing extra gives
                // -1, which matches no case.
                if (mediaPlayer == null) return;
                switch (action) {
                    case 0x101:
                        mediaPlayer.setVolume(0, 0);
                        break;
                    case 0x102:
                        mediaPlayer.setVolume(1, 1);
                        break;
                }
            }
        }
    }
}
