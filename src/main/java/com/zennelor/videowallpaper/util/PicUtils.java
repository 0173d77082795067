/*
 * Singleton helper for wallpaper media stored in OSS. It builds an STS-authenticated OSS client
 * and starts asynchronous downloads. loadImage handles thumbnails: it shows a cached file at once,
 * or downloads it with a ThumbnailCallback that writes the file and then displays it.
 * downloadWallpaper downloads into a preload cache path with a FileCallback, which calls
 * writeStream, then writeToLocal2, then copyFile to place a copy at the final video or HD image
 * path. Both paths treat a file larger than 1024 bytes as already downloaded.
 */
package com.zennelor.videowallpaper.util;

import android.util.Log;
import android.widget.ImageView;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSAuthCredentialsProvider;
import com.alibaba.sdk.android.oss.model.GetObjectRequest;
import com.alibaba.sdk.android.oss.model.OSSRequest;
import com.norbelia.total.app.AppHelper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zennelor.videowallpaper.bean.VideoWallpaperBean;
import com.zennelor.videowallpaper.common.StoragePaths;
import com.zennelor.videowallpaper.cache.PreloadManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class PicUtils {
   /**
    * The one shared instance, set in the static initializer; FileCallback reaches writeToLocal2
    * through it.
    */
   public static final PicUtils instance;
   /**
    * Log tag that ProgressLogger reads through getTag.
    */
   private static final String tag;

   private PicUtils() {
   }

   @NotNull
   public static final String getTag() {
      return tag;
   }

   /**
    * Static bridge that gives callers outside the class access to the private writeToLocal2; it
    * runs synchronously on the caller's thread.
    */
   public static final void writeStream(PicUtils picUtils, String downLoadPath, InputStream inputStream, String finalDownPath) {
      picUtils.writeToLocal2(downLoadPath, inputStream, finalDownPath);
   }

   /**
    * Every call builds a new client that fetches temporary credentials from the STS endpoint, so
    * callers should create it once and reuse it.
    */
   @NotNull
   public static final OSS createOssClient() {
      // 使用STS的方式初始化OSSClient
      OSSAuthCredentialsProvider credentialProvider =  new OSSAuthCredentialsProvider("https://sts.example/lib/oss/sts-server/sts.php");
      ClientConfiguration conf = new ClientConfiguration();
      conf.setConnectionTimeout(15 * 1000); // 连接超时
      conf.setSocketTimeout(15 * 1000); // socket超时
      conf.setMaxConcurrentRequest(5); // 最大并发请求数
      conf.setMaxErrorRetry(2); // 失败后最大重试次数
      // The application context is used, so the client does not hold on to any activity.
      OSS oss = new OSSClient(AppHelper.getApplication(), "http://oss.example", credentialProvider, conf);
      // Turns on the SDK's static logging switch, which affects every client, not just this one.
      OSSLog.enableLog();
      return oss;
   }

   /**
    * Writes the stream to downLoadPath, then copies that file to finalDownPath. The copy sits in
    * the innermost finally and runs only when the whole stream was written. Errors are only
    * printed and never rethrown.
    */
   private final void writeToLocal2(String downLoadPath, InputStream inputStream, String finalDownPath) {
      int len;
      // 8 KB chunks; each read returns how many bytes were filled, and only that many are written.
      byte[] buffer = new byte[8*1024];
      FileOutputStream downloadFile = null;
      // Set only after read returns -1, so an exception partway through leaves it false and the
      // copy is skipped.
      boolean written = false;
      try {
         downloadFile = new FileOutputStream(new File(downLoadPath));
         while ((len = inputStream.read(buffer)) != -1) {
            downloadFile.write(buffer, 0, len);
            // Flushing after each chunk pushes data to the file as it arrives rather than waiting
            // for close.
            downloadFile.flush();
         }
         written = true;
      } catch (Exception e) {
         e.printStackTrace();
      } finally {
         // The input stream is closed here in every case, so the OSS result's content cannot be
         // read again afterwards.
         try {
            if (downloadFile != null) {
               downloadFile.close();
            }
            inputStream.close();
         } catch (IOException e) {
            e.printStackTrace();
         } finally {
            try {
               // The copy sits in a nested finally, so a failure while closing does not stop a
               // complete download from being copied.
               if (written) {
                  copyFile(downLoadPath, finalDownPath);
               }
            } catch (IOException e) {
               e.printStackTrace();
            }

         }
      }
   }

   /**
    * Creates any missing parent directories of the file. A file with no parent, such as a bare
    * name, is left alone.
    */
   public final void createParentDirs(@NotNull File file1) {
      Intrinsics.checkNotNullParameter(file1, "file1");
      File parentFile = file1.getParentFile();
      if (parentFile != null) {
         if (!parentFile.exists()) {
            parentFile.mkdirs();
         }

      }
   }

   /**
    * Copies oldPath to newPath in 1 KB chunks and replaces any existing file at newPath. It
    * returns false without touching newPath if the source does not exist. IO errors are thrown to
    * the caller.
    */
   public final boolean copyFile(@NotNull String oldPath, @NotNull String newPath) throws IOException {
      // 如果文件不存在，则返回false
      if (!this.fileExists(oldPath)) {
         return false;
      }

      FileInputStream inputStream = new FileInputStream(new File(oldPath)); // 读入原文件
      byte[] buffer = new byte[1024];
      FileOutputStream outputStream = new FileOutputStream(new File(newPath));
      int len;
      while ((len = inputStream.read(buffer)) != -1) {
         outputStream.write(buffer, 0, len);
      }

      inputStream.close(); // 关闭资源
      outputStream.close();
      return true;
   }


   public final boolean fileExists(@NotNull String filePath) {
      return new File(filePath).exists();
   }

    /**
     * Runs on the UI thread through a post from loadImage; the check throws if the view is null.
     */
    private static void loadThumbnail(ImageView mThumb, String downLoadPath) {
        Intrinsics.checkNotNullParameter(mThumb, "$mThumb");
        Glide.with(mThumb.getContext()).load(downLoadPath).skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL).into(mThumb);
    }

   //从网络获取缩略图
   public final void loadImage(@Nullable String netPicPath, @NotNull ImageView mThumb, @NotNull OSS mOss, @NotNull String downLoadPath) {
      // Parents are created before the cache check so that a later download can open downLoadPath
      // for writing.
      File file1 = new File(downLoadPath);
      createParentDirs(file1);

      //文件已经存在 且大小大于1kb
      if (file1.exists() && file1.length() > 1024) {
            // A cached file over 1 KB is displayed straight away with no network request. Posting
            // makes Glide run on the view's thread.
            mThumb.post(() -> loadThumbnail(mThumb,downLoadPath));
         return;
      }

      // With no cached file and no object key, a warning is logged and the view is left unchanged.
      if (netPicPath == null || Intrinsics.areEqual(netPicPath, "")) {
         Log.w("AsyncGetImage", "ObjectNull");
         return;
      }

      // The bucket name is fixed and netPicPath is the object key. CRC64 checking makes the SDK
      // verify the bytes it receives.
      GetObjectRequest get = new GetObjectRequest("example-video-wallpaper", netPicPath);
      get.setCRC64(OSSRequest.CRC64Config.YES);
      get.setProgressListener(new ProgressListener());
      // Returns at once; the write and display happen later in ThumbnailCallback.
      mOss.asyncGetObject(get, new ThumbnailCallback(downLoadPath, mThumb));
   }

   public final void downloadWallpaper(@NotNull VideoWallpaperBean item, @NotNull OSS mOss, int position) {
      String vUrl = item.v_url;
      // The temporary path comes from the preload cache and is keyed by the video URL.
      String downLoadPath = PreloadManager.getInstance(AppHelper.getApplication()).getProLoadCacheFilePath(item.v_url);
      if (vUrl != null && !Intrinsics.areEqual(vUrl, "")) {
         // Final names come from item.id. If v_p is "v", the file is videoDir/video<md5>.mp4;
         // otherwise it is an HD image.
         String md5Name = com.norbelia.total.utils.Md5Utils.Companion.encode(item.id);
         String finalDownPath = StoragePaths.videoDir + "/video" + md5Name + ".mp4";
         if (!Intrinsics.areEqual(item.v_p, "v")) {
            String hdDir = StoragePaths.hdWallpaperDir;
            String md5Text = String.valueOf(md5Name);
            String hdPicUrl = item.hd_p_url;
            Intrinsics.checkNotNullExpressionValue(hdPicUrl, "item.hd_p_url");
            hdPicUrl = item.hd_p_url;
            Intrinsics.checkNotNullExpressionValue(hdPicUrl, "item.hd_p_url");
            // Keeps the extension from the last dot onward; for example, "a/b.jpg" gives ".jpg",
            // so the path becomes hdDir/hd_image<md5>.jpg. hd_p_url must contain a dot, because
            // lastIndexOf returns -1 and substring(-1) throws.
            hdPicUrl = hdPicUrl.substring(hdPicUrl.lastIndexOf("."));
            Intrinsics.checkNotNullExpressionValue(hdPicUrl, "(this as java.lang.String).substring(startIndex)");
            finalDownPath = hdDir + "/hd_image" + md5Text + hdPicUrl;
         }

         File file1 = new File(downLoadPath);
         this.createParentDirs(file1);
         File file2 = new File(finalDownPath);
         this.createParentDirs(file2);
         // Download is skipped only when both files exist and each is over 1024 bytes; if either
         // is missing or small, the whole object is fetched again.
         if (file1.exists() && file1.length() > 1024L && file2.exists() && file2.length() > 1024L) {
            return;
         } else {
            // The object fetched is always v_url, even when the final path is an HD image.
            GetObjectRequest get = new GetObjectRequest("example-video-wallpaper", vUrl);
            get.setCRC64(OSSRequest.CRC64Config.YES);
            get.setProgressListener(new ProgressLogger());
            mOss.asyncGetObject(get, new FileCallback(downLoadPath, finalDownPath));
         }
      } else {
         // An empty or null v_url only logs a warning, and no request is made.
         Log.w("AsyncGetImage", "ObjectNull");
      }
   }

   static {
      // Runs once when the class loads, before any static member can be used.
      PicUtils picUtils =  new PicUtils();
      tag = "PicUtils";
      instance = picUtils;
   }
}
