/*
 * Sets the window's status-bar colour and switches the light-status-bar flag on the decor view.
 * Making the root view fit system windows is a separate call.
 */
package com.norbelia.total.utils

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat

/** Status-bar colour and icon style of a screen. */
object StatusBarUtils {
    /** Colours the status bar with [colorRes]; [darkIcon] asks for dark icons on a light bar. */
    @JvmStatic
    fun setStatusBar(activity: Activity, darkIcon: Boolean, colorRes: Int) {
        // colorRes must be a colour resource id, because ContextCompat.getColor resolves it and
        // throws if no such resource exists.
        activity.window.statusBarColor = ContextCompat.getColor(activity, colorRes)
        setDarkStatusIcon(activity, darkIcon)
    }

    @JvmStatic
    fun setDarkStatusIcon(activity: Activity, dark: Boolean) {
        val decor = activity.window.decorView
        // Only the light-status-bar bit changes: the current flags are read, that bit is set or
        // cleared, and every other system-UI flag stays as it was.
        val flags = decor.systemUiVisibility
        decor.systemUiVisibility = if (dark) flags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        else flags and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
    }

    /** Lets the screen's root view keep clear of the status bar (its content starts below it). */
    @JvmStatic
    fun setRootViewFitsSystemWindows(activity: Activity) {
        // Without a content frame or a first child nothing happens. Only that first child gets the
        // flag.
        val content = activity.findViewById<ViewGroup>(android.R.id.content) ?: return
        val root = content.getChildAt(0) ?: return
        root.fitsSystemWindows = true
    }
}
