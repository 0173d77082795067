/*
 * Gathers local images and videos from MediaStore into Material lists, keeps them in static caches
 * filled by a background thread, and applies a video as a live wallpaper. obtain() comes first: it
 * resolves and creates the download folders in StoragePaths, clears both caches, starts
 * LoadMediaThread and returns the shared instance. getVideos and getImages return a filled cache
 * or else query on the caller's thread. The companion can also save a video frame as a JPEG file.
 */
package com.zennelor.videowallpaper.util;

import android.app.Activity;
import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import com.norbelia.total.utils.OncePerDayGate;
import com.norbelia.total.utils.ToastUtils;
import com.norbelia.total.utils.cache.CacheCleaner;
import com.zennelor.videowallpaper.R;
import com.zennelor.videowallpaper.services.VideoWallpaper;
import com.zennelor.videowallpaper.bean.Material;
import com.zennelor.videowallpaper.common.StoragePaths;
import com.tencent.mmkv.MMKV;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Singleton whose media lists live in static caches, so every instance shares them; obtain() refills
 * them and also prepares the download directories.
 */
public final class WallpaperRepository {
    public static final Companion companion = new Companion();

    private static WallpaperRepository instance = null;
    /**
     * Null until LoadMediaThread stores a result, and reset to null by each initialize call.
     */
    private static List<Material> imageCache = null;
    private static List<Material> videoCache = null;

    public static final WallpaperRepository obtain(Context context) {
        return companion.initialize(context);
    }

    public static final boolean isWallpaperPackage(Context context, String packageName) {
        return companion.isWallpaperSetBy(context, packageName);
    }

    public final List<Material> getVideos(Context context) {
        // The static is read once into a local, so a reset between the null check and the return
        // cannot hand back null.
        List<Material> list = WallpaperRepository.videoCache;
        return list == null ? companion.queryLocalVideos(context) : list;
    }

    public final List<Material> getImages(Context context) {
        List<Material> list = WallpaperRepository.imageCache;
        return list == null ? companion.queryLocalImages(context) : list;
    }

    /**
     * Passed to OncePerDayGate in setVideoWallpaper. invoke() runs CacheCleaner against the stored
     * activity.
     */
    private static final class ClearCacheAction extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function0<kotlin.Unit> {
        final Activity activity;

        /**
         * super(0) gives the Kotlin function arity, here no parameters.
         */
        ClearCacheAction(Activity activity) {
            super(0);
            this.activity = activity;
        }

        @Override
        public kotlin.Unit invoke() {
            clearCache();
            return kotlin.Unit.INSTANCE;
        }

        public final void clearCache() {
            CacheCleaner.INSTANCE.clear(this.activity);
        }
    }

    public static final class Companion {
        private Companion() {
        }

        private List<Material> queryLocalImages(Context context) {
            List<Material> materialList = new ArrayList<>();
            // Five image MIME types are matched, newest first by date_added. A null cursor yields
            // an empty list.
            Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[0], "mime_type=? or mime_type=? or mime_type=? or mime_type=? or mime_type=?", new String[]{"image/jpg", "image/png", "image/bmp", "image/jpeg", "image/gif"}, "date_added DESC ");
            if (cursor == null) {
                return materialList;
            }
            try {
                while (cursor.moveToNext()) {
                    Log.e("VideoUtils", "getAllLocalImages: " + Arrays.toString(cursor.getColumnNames()));
                    // getColumnIndexOrThrow throws if _size or _data is absent. The catch below
                    // then ends the scan and keeps the rows already added.
                    long fileSize = cursor.getLong(cursor.getColumnIndexOrThrow("_size"));
                    // Files of 600 MB or more are skipped
                    if (fileSize < 629145600L) {
                        Material material = new Material();
                        String path = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
                        String title = cursor.getString(cursor.getColumnIndex("title"));
                        material.setTitle(title);
                        // The media's own path serves as both logo and file path.
                        material.setLogo(path);
                        material.setFilePath(path);
                        material.setChecked(false);
                        // File type 1 marks images; queryLocalVideos uses 2.
                        material.setFileType(1);
                        material.setUploadedSize(0L);
                        // The timestamp is the query time, not the media's date_added.
                        material.setTimeStamps("" + System.currentTimeMillis());
                        material.setFileSize(fileSize);
                        materialList.add(material);
                    }
                }
            } catch (Exception e) {
                Log.e("VideoUtils", "getAllLocalImages: " + e);
                e.printStackTrace();
            } finally {
                // The finally block closes the cursor whether the loop finishes or throws.
                cursor.close();
            }
            return materialList;
        }

        private List<Material> queryLocalVideos(Context context) {
            // Unlike the image query, an explicit projection names every column read below.
            String[] columns = {"_data", "_display_name", "duration", "_size"};
            List<Material> materialList = new ArrayList<>();
            Cursor cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, columns, "mime_type=? or mime_type=? or mime_type=? or mime_type=? or mime_type=? or mime_type=? or mime_type=? or mime_type=? or mime_type=?", new String[]{"video/mp4", "video/3gpp", "video/avi", "video/rmvb", "video/vob", "video/flv", "video/x-matroska", "video/quicktime", "video/mpg"}, "date_added DESC ");
            if (cursor == null) {
                return materialList;
            }
            try {
                while (cursor.moveToNext()) {
                    long fileSize = cursor.getLong(cursor.getColumnIndexOrThrow("_size"));
                    // Files of 600 MB or more are skipped
                    if (fileSize < 629145600L) {
                        Material material = new Material();
                        String path = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
                        int duration = cursor.getInt(cursor.getColumnIndexOrThrow("duration"));
                        // Videos take their title from _display_name, images from title.
                        String title = cursor.getString(cursor.getColumnIndex("_display_name"));
                        material.setTitle(title);
                        material.setLogo(path);
                        material.setFilePath(path);
                        material.setChecked(false);
                        material.setFileType(2);
                        material.setUploadedSize(0L);
                        material.setTimeStamps("" + System.currentTimeMillis());
                        material.setFileSize(fileSize);
                        materialList.add(material);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                cursor.close();
            }
            return materialList;
        }

        /**
         * Re-resolves the three download paths on every call and creates any that are missing.
         */
        public final WallpaperRepository initialize(Context context) {
            // The paths are resolved again on each call, so StoragePaths always holds the latest
            // result of resolveStoragePath.
            StoragePaths.videoDir = PathUtils.resolveStoragePath(context, "/videowallpaper/download/video");
            StoragePaths.posterDir = PathUtils.resolveStoragePath(context, "/videowallpaper/download/poster");
            StoragePaths.hdWallpaperDir = PathUtils.resolveStoragePath(context, "/videowallpaper/download/hd_wallpaper");
            File video = new File(StoragePaths.videoDir);
            File poster = new File(StoragePaths.posterDir);
            File hd = new File(StoragePaths.hdWallpaperDir);
            // Each folder, with its parents, is created only when it does not exist yet.
            boolean exists = video.exists();
            if (!exists) {
                video.mkdirs();
            }
            if (!poster.exists()) {
                poster.mkdirs();
            }
            if (!hd.exists()) {
                hd.mkdirs();
            }
            // The lists are read again on each obtain, so media added since show up; until the
            // thread is done getVideos/getImages query directly.
            WallpaperRepository.videoCache = null;
            WallpaperRepository.imageCache = null;
            // Every call starts its own thread, and the caches end up holding whatever the last
            // thread to finish wrote.
            new LoadMediaThread(context).start();
            // The instance is created lazily once. It has no fields, so all shared state is in the
            // statics.
            if (WallpaperRepository.instance == null) {
                WallpaperRepository.instance = new WallpaperRepository();
            }
            return WallpaperRepository.instance;
        }

        public final boolean isWallpaperSetBy(Context context, String packageName) {
            // getWallpaperInfo returns null while a static image wallpaper is set, so that case
            // yields false.
            WallpaperInfo wallpaperInfo = WallpaperManager.getInstance(context).getWallpaperInfo();
            return wallpaperInfo != null && wallpaperInfo.getPackageName().equals(packageName);
        }

        public final boolean saveKeyFrame(Context context, String path, String keyPath) {
            MediaMetadataRetriever mmr = new MediaMetadataRetriever();
            boolean result = false;
            try {
                // An unreadable path makes setDataSource throw IllegalArgumentException. It is
                // caught and result stays false.
                mmr.setDataSource(context, Uri.fromFile(new File(path)));
                Bitmap frame = mmr.getFrameAtTime();
                // No frame (the file has none the platform can decode) also yields false.
                result = frame != null && saveBitmap(frame, keyPath);
            } catch (IllegalArgumentException ex) {
                Log.e("VideoUtils", "savKeyFrame: " + ex.getMessage());
                ex.printStackTrace();
            } finally {
                try { mmr.release(); } catch (IOException e) { e.printStackTrace(); }
            }
            return result;
        }

        public final boolean saveBitmap(Bitmap bitmap, String vFile) {
            boolean result = true;
            try {
                File file = new File(vFile);
                // A missing file is created along with its parent folders. An existing file is
                // overwritten by the stream.
                if (!file.exists()) {
                    file.getParentFile().mkdirs();
                    file.createNewFile();
                }
                FileOutputStream fileOutputStream = new FileOutputStream(file);
                // The frame is written as JPEG at quality 100, so any alpha channel is dropped.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                fileOutputStream.flush();
                fileOutputStream.close();
            } catch (IOException e) {
                // An IOException from creating or writing the file turns the result false.
                result = false;
                e.printStackTrace();
            }
            return result;
        }
    }

    // Loads the local video and image lists into the caches in the background
    static final class LoadMediaThread extends Thread {
        final Context context;

        LoadMediaThread(Context context) {
            this.context = context;
        }

        @Override
        public void run() {
            super.run();
            // Videos load before images, so videoCache can be set while imageCache is still null
            // and getImages still queries directly.
            WallpaperRepository.videoCache = WallpaperRepository.companion.queryLocalVideos(this.context);
            WallpaperRepository.imageCache = WallpaperRepository.companion.queryLocalImages(this.context);
        }
    }

    public final void setVideoWallpaper(String path, Activity activity, int reqCode) {
        // Cache clearing through ClearCacheAction is left to OncePerDayGate's daily check under
        // the key "battery", and happens before the wallpaper is applied.
        OncePerDayGate.companion.runOncePerDay("battery", new ClearCacheAction(activity));
        try {
            // reqCode is passed on unchanged; the caller in WallpaperActions always supplies 1009.
            VideoWallpaper.getInstance().applyLiveWallpaper(activity, path, reqCode);
            // "set_video" is stored only when applyLiveWallpaper does not throw. Any exception shows the
            // failure toast instead.
            MMKV.defaultMMKV().putBoolean("set_video", true);
        } catch (Exception e) {
            ToastUtils.showById(R.string.ws_set_wallpaper_failed);
        }
    }
}
