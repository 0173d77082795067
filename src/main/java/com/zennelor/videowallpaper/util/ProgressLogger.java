/*
 * Progress callback for wallpaper downloads; it logs a whole-number percentage at error level
 * under PicUtils' tag.
 */
package com.zennelor.videowallpaper.util;

import android.util.Log;

import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.GetObjectRequest;

public final class ProgressLogger implements OSSProgressCallback<GetObjectRequest> {
   ProgressLogger() {
   }

   @Override
   public void onProgress(GetObjectRequest request, long currentSize, long totalSize) {
      // Multiplying before dividing keeps whole-number precision: 512 of 2048 bytes gives
      // 100*512/2048 = 25.
      int progress = (int) (100 * currentSize / totalSize);
      String tag = PicUtils.getTag();
      Log.e(tag, "图片加载中：onProgress: " + progress);
   }
}
