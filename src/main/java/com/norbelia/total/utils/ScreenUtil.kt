/*
 * Converts between dp, sp and pixels, reads the screen size and status bar height, detaches views
 * from their parent and captures the window as a bitmap. Every metric comes from
 * getDisplayMetrics, which queries the default display on each call. The one-argument conversions
 * pass AGBase.mContext as the context.
 */
package com.norbelia.total.utils

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import com.norbelia.total.AGBase

/**
 * Screen util
 */
object ScreenUtil {
    // dp - px
    fun dp2px(dpValue: Int): Int {
        return dp2px(AGBase.mContext, dpValue)
    }

    // px - dp
    fun px2dp(pxValue: Int): Int {
        return px2dp(AGBase.mContext, pxValue)
    }

    /**
     * PX-SP
     */
    fun px2sp(pxValue: Int): Int {
        return px2sp(AGBase.mContext, pxValue)
    }

    fun sp2px(spValue: Int): Int {
        return sp2px(AGBase.mContext, spValue)
    }

    fun dp2px(context: Context, dpValue: Int): Int {
        val density = getDensity(context)
        // Adding 0.5 before truncating rounds non-negative values to the nearest integer. For
        // example, 10 dp at density 2.75 gives 27.5 + 0.5 = 28 px.
        return (dpValue * density + 0.5f).toInt()
    }



    fun px2dp(context: Context, pxValue: Int): Int {
        val density = getDensity(context)
        // The integer is divided by the float density. For example, 28 px at density 2.75 is
        // 10.18, and adding 0.5 then truncating gives 10 dp.
        return (pxValue / density + 0.5f).toInt()
    }

    fun px2sp(context: Context, pxValue: Int): Int {
        val fontScale = getScaledDensity(context)
        // scaledDensity includes the user's font-size setting, so sp results change with it,
        // unlike dp results.
        return (pxValue / fontScale + 0.5f).toInt()
    }

    fun sp2px(context: Context, spValue: Int): Int {
        val fontScale = getScaledDensity(context)
        return (spValue * fontScale + 0.5f).toInt()
    }

    fun getDensity(context: Context): Float {
        val dm = getDisplayMetrics(context)
        return dm.density
    }

    fun getDisplayMetrics(context: Context): DisplayMetrics {
        val w = context
            .getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val dMetrics = DisplayMetrics()
        // getMetrics fills dMetrics in place, and a fresh object is built on every call.
        w.defaultDisplay.getMetrics(dMetrics)
        return dMetrics
    }

    fun getScaledDensity(context: Context): Float {
        val dm = getDisplayMetrics(context)
        return dm.scaledDensity
    }

    fun getScreenHeight(context: Context): Int {
        return getDisplayMetrics(context).heightPixels
    }

    fun getScreenWidth(context: Context): Int {
        return getDisplayMetrics(context).widthPixels
    }

    /**
     * Get status bar height, or -1 if it cannot be read
     */
    fun getStatusHeight(context: Context): Int {
        var statusHeight = -1
        try {
            // Reads the dimen id through reflection on the internal R class. Any failure is caught
            // and the -1 default is returned.
            val clazz = Class.forName("com.android.internal.R\$dimen")
            val `object` = clazz.newInstance()
            val height = clazz.getField("status_bar_height")[`object`].toString().toInt()
            // The reflected field holds a resource id, which is then resolved to pixels against
            // this context's resources.
            statusHeight = context.resources.getDimensionPixelSize(height)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return statusHeight
    }

    fun removeFromParent(childView: View?) {
        if (childView != null) {
            val parent = childView.parent
            // Only a ViewGroup parent can remove a child. A null view or any other parent type is
            // left as is.
            if (parent is ViewGroup) {
                parent.removeView(childView)
            }
        }
    }

    /**
     * WithStatusBar截图
     */
    fun snapShotWithStatusBar(activity: Activity): Bitmap {
        val view = activity.window.decorView
        // The drawing cache must be enabled and built before drawingCache is read. It is destroyed
        // once the bitmap has been copied.
        view.isDrawingCacheEnabled = true
        view.buildDrawingCache()
        val bmp = view.drawingCache
        val width = getScreenWidth(activity)
        val height = getScreenHeight(activity)
        // Crops the cached bitmap to the screen size from the top-left corner, so the status bar
        // area is included.
        val bp: Bitmap = Bitmap.createBitmap(bmp, 0, 0, width, height)
        view.destroyDrawingCache()
        return bp
    }

    /**
     * WithoutStatusBar截图
     */
    fun snapShotWithoutStatusBar(activity: Activity): Bitmap {
        val view = activity.window.decorView
        view.isDrawingCacheEnabled = true
        view.buildDrawingCache()
        val bmp = view.drawingCache
        val frame = Rect()
        activity.window.decorView.getWindowVisibleDisplayFrame(frame)
        // The top edge of the visible display frame is taken as the status bar height.
        val statusBarHeight = frame.top
        val width = getScreenWidth(activity)
        val height = getScreenHeight(activity)
        val bp: Bitmap
        // Starts the crop below that height and shortens it by the same amount. For example, a
        // 2400 px screen with a top of 80 yields a bitmap 2320 px tall.
        bp = Bitmap.createBitmap(bmp, 0, statusBarHeight, width, height - statusBarHeight)
        view.destroyDrawingCache()
        return bp
    }
}
