/*
 * Runnable that, when posted to an ImageView, loads the given path or URL into that view with
 * Glide. Memory caching stays on and all disk cache variants are kept.
 */
package com.zennelor.videowallpaper.util;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public final class GlideLoadTask implements Runnable {
   final ImageView imageView;
   final String downLoadPath;

   GlideLoadTask(ImageView imageView, String downLoadPath) {
      this.imageView = imageView;
      this.downLoadPath = downLoadPath;
   }

   @Override
   public final void run() {
      // Glide is tied to the view's context, so the load follows that context's lifecycle.
      Glide.with(this.imageView.getContext()).load(this.downLoadPath).skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL).into(this.imageView);
   }
}
