/*
 * Completion callback for thumbnail downloads. On success it writes the object stream to
 * downLoadPath, then posts a GlideLoadTask to the ImageView so the file is loaded on the view's
 * thread. On failure it prints the client exception's stack trace and logs the service error's
 * code, request ID, host ID and raw message, each under its own tag. The display is posted whether
 * or not the write succeeded.
 */
package com.zennelor.videowallpaper.util;

import android.util.Log;
import android.widget.ImageView;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.GetObjectRequest;
import com.alibaba.sdk.android.oss.model.GetObjectResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class ThumbnailCallback implements OSSCompletedCallback<GetObjectRequest, GetObjectResult> {
   /**
    * The path is both where the file is written and where Glide later reads from; mThumb is the
    * view that receives the image.
    */
   ThumbnailCallback(String downLoadPath, ImageView mThumb) {
      this.downLoadPath = downLoadPath;
      this.mThumb = mThumb;
   }

   @Override
   public void onFailure(@NotNull GetObjectRequest request, @NotNull ClientException clientException, @NotNull ServiceException serviceException) {
      // The SDK may pass only one of the two exceptions, so each is checked for null on its own.
      if (clientException != null) {
         clientException.printStackTrace();
         String clientInfo = clientException.toString();
      }
      if (serviceException != null) {
         Log.e("ErrorCode", serviceException.getErrorCode());
         Log.e("RequestId", serviceException.getRequestId());
         Log.e("HostId", serviceException.getHostId());
         Log.e("RawMessage", serviceException.getRawMessage());
         String serviceInfo = serviceException.toString();
         Intrinsics.checkNotNullExpressionValue(serviceInfo, "serviceException.toString()");
      }
   }

   @Override
   public void onSuccess(GetObjectRequest request, @NotNull GetObjectResult result) {
      Intrinsics.checkNotNullParameter(result, "result");
      InputStream inputStream = result.getObjectContent();
      String path = this.downLoadPath;
      Intrinsics.checkNotNullExpressionValue(inputStream, "inputStream");
      // Writes the file and queues the display on the thread that delivered the callback.
      this.writeToLocal(path, inputStream, this.mThumb);
   }


    /**
     * Copies the stream in 8 KB chunks, flushing each one. It then closes both streams, printing
     * any errors rather than throwing them.
     */
    private final void writeToLocal(String downLoadPath, InputStream inputStream, ImageView mThumb) {
        int len;
        byte[] buffer = new byte[8*1024];
        FileOutputStream downloadFile = null;
        GlideLoadTask glideLoadTask;
        try {
            downloadFile = new FileOutputStream(new File(downLoadPath));
            while ((len = inputStream.read(buffer)) != -1) {
                downloadFile.write(buffer, 0, len);
                downloadFile.flush();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (downloadFile != null) {
                    downloadFile.close();
                }
                // The input stream is closed even when writing failed, which releases the OSS
                // response.
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {

                // This is in the innermost finally, so the load is queued after both streams are
                // closed, even if writing or closing threw an exception.
                glideLoadTask = new GlideLoadTask(mThumb,downLoadPath);
                mThumb.post(glideLoadTask);

            }
        }
    }

   /**
    * Both fields are fixed at construction and read once, when the download completes.
    */
   final String downLoadPath;
   final ImageView mThumb;
}
