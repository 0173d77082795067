/*
 * Completion callback for an OSS object download that saves a wallpaper file. On success it passes
 * the object's content stream, along with the two paths given at construction, to
 * PicUtils.writeStream. That call writes the stream to downLoadPath and then copies the file to
 * finalDownPath, all on the thread that delivers the callback. On failure it prints the client
 * exception's stack trace.
 */
package com.zennelor.videowallpaper.util;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.GetObjectRequest;
import com.alibaba.sdk.android.oss.model.GetObjectResult;

import java.io.InputStream;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class FileCallback implements OSSCompletedCallback<GetObjectRequest, GetObjectResult> {
   /**
    * downLoadPath is where the raw stream goes and finalDownPath is where the copy goes; onSuccess
    * needs downLoadPath to be non-null.
    */
   FileCallback(String downLoadPath, String finalDownPath) {
      this.downLoadPath = downLoadPath;
      this.finalDownPath = finalDownPath;
   }

   @Override
   public void onFailure(@NotNull GetObjectRequest request, @NotNull ClientException clientException, @NotNull ServiceException serviceException) {
      // Either exception can arrive as null, so the stack trace is printed only when a client
      // exception exists.
      if (clientException != null) {
         clientException.printStackTrace();
      }
      // String.valueOf accepts null inputs, so neither conversion can throw here.
      String clientInfo = String.valueOf(clientException);
      String serviceInfo = String.valueOf(serviceException);
      Intrinsics.checkNotNullExpressionValue(serviceInfo, "serviceException.toString()");
   }

   @Override
   public void onSuccess(@NotNull GetObjectRequest request, @NotNull GetObjectResult result) {
      Intrinsics.checkNotNullParameter(result, "result");
      InputStream inputStream = result.getObjectContent();
      PicUtils picUtils = PicUtils.instance;
      String path = this.downLoadPath;
      // The Kotlin Intrinsics checks throw at once if the path or the content stream is null,
      // before any file is opened.
      Intrinsics.checkNotNullExpressionValue(path, "downLoadPath");
      Intrinsics.checkNotNullExpressionValue(inputStream, "inputStream");
      // Returns only after the whole stream is written and copied; any IO error is printed inside
      // PicUtils, not thrown here.
      PicUtils.writeStream(picUtils, path, inputStream, this.finalDownPath);
   }

   final String downLoadPath;
   final String finalDownPath;
}
