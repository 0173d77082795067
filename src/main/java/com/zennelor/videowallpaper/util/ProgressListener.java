/*
 * Progress callback for thumbnail downloads; it computes a whole-number percentage from bytes
 * received and total bytes, and nothing is logged.
 */
package com.zennelor.videowallpaper.util;

import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.GetObjectRequest;

public final class ProgressListener implements OSSProgressCallback<GetObjectRequest> {
   ProgressListener() {
   }

   @Override
   public void onProgress(GetObjectRequest request, long currentSize, long totalSize) {
      long progress = 100 * currentSize / totalSize;
   }
}
