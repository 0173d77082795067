/*
 * Another entry point to ActionGate.run, with the same throttling and the same finishing-screen
 * check.
 */
package com.norbelia.total.utils

import android.app.Activity

/** Runs a click's action through the same gate as [ActionGate]. */
object ClickActionHelper {
    fun perform(activity: Activity, action: () -> Unit) = ActionGate.run(activity, action)
}
