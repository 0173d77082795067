/*
 * Loads images into ImageViews with Glide, either as circle-cropped images or as center-cropped
 * images. The circle loaders change the cache key on every call. The setImage overloads let the
 * caller turn disk and memory caching on or off. Every method requires a non-null context and
 * view, because each one uses !! on them.
 */
package com.norbelia.total.utils

import android.app.Activity
import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.signature.ObjectKey

object GlideUtils {

    // 加载圆形
    fun loadCirPic(activity: Activity?, model: Any?, view: ImageView?) {
        // Using the current time as the signature gives each call a new cache key, so a cached
        // copy is never reused. applyDefaultRequestOptions sets this on the activity's
        // RequestManager, so later loads through it also get this signature.
        val myOptions = RequestOptions().signature(ObjectKey(System.currentTimeMillis()))
        // !! throws NullPointerException when activity or view is null.
        Glide.with(activity!!).applyDefaultRequestOptions(myOptions).load(model)
            .apply(RequestOptions.bitmapTransform(CircleCrop())).into(view!!)
    }

    /**
     * 加载圆形图片
     */
    fun loadCirPic(activity: Activity?, url: String?, view: ImageView?) {
        // Same body as the Any? overload; a String argument resolves to this one.
        val myOptions = RequestOptions().signature(ObjectKey(System.currentTimeMillis()))
        Glide.with(activity!!).applyDefaultRequestOptions(myOptions).load(url)
            .apply(RequestOptions.bitmapTransform(CircleCrop())).into(view!!)
    }


    /**
     * 加载图片
     */
    fun setImage(
        context: Context?,
        model: Any?,
        view: ImageView?,
        isShowSDJZ: Boolean,
        width: Int,
        height: Int
    ) {
        val requestOptions = RequestOptions()
        // override decodes the image at width by height pixels, and centerCrop crops it to fill
        // that size.
        requestOptions.centerCrop().override(width, height)
        // isShowSDJZ true caches on disk and in memory; false skips both caches.
        if (isShowSDJZ) {
            requestOptions.diskCacheStrategy(DiskCacheStrategy.ALL)
                .skipMemoryCache(false)
        } else {
            requestOptions.diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
        }
        // The cross-fade animates from the view's previous drawable to the loaded one.
        Glide.with(context!!).load(model)
            .transition(DrawableTransitionOptions.withCrossFade())
            .apply(requestOptions)
            .into(view!!)
    }

    /**
     * 加载图片
     */
    fun setImage(context: Context?, model: Any?, view: ImageView?, isShowSDJZ: Boolean) {
        // Same as the sized overload, but without the override(width, height) call.
        val requestOptions = RequestOptions()
        requestOptions.centerCrop()
        if (isShowSDJZ) {
            requestOptions.diskCacheStrategy(DiskCacheStrategy.ALL)
                .skipMemoryCache(false)
        } else {
            requestOptions.diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
        }
        Glide.with(context!!).load(model)
            .transition(DrawableTransitionOptions.withCrossFade())
            .apply(requestOptions)
            .into(view!!)
    }
}
