/*
 * Implements XXPermissions' interceptor hook to show a rationale dialog first. Texts come either
 * as strings or as resource ids. Every way out of the dialog ends in either the library's default
 * request or a denial reported to the callback.
 */
package com.norbelia.total.permission

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.IPermissionInterceptor
import com.hjq.permissions.XXPermissions

/**
 * Explains a permission request before the system asks: a dialog with [title] and [message]
 * (texts or string resources); OK goes on to the request, cancel denies it.
 */
class PermissionDialogText private constructor(
    private val title: String?,
    private val message: String?,
    private val titleRes: Int,
    private val messageRes: Int
) : IPermissionInterceptor {

    /**
     * The text form leaves the resource ids at 0; they are never read, because title and message
     * are non-null.
     */
    constructor(title: String, message: String) : this(title, message, 0, 0)
    /**
     * The resource form leaves the texts null, so the elvis fallbacks below load the resources.
     */
    constructor(titleRes: Int, messageRes: Int) : this(null, null, titleRes, messageRes)

    override fun launchPermissionRequest(activity: Activity, allPermissions: List<String>, callback: OnPermissionCallback) {
        // The check needs every permission granted; if even one is missing, the dialog is shown.
        if (XXPermissions.isGranted(activity, *allPermissions.toTypedArray())) {
            super.launchPermissionRequest(activity, allPermissions, callback)
            return
        }
        // Cancel and dismissing with back or an outside touch both report all requested
        // permissions as denied, passing false, so the callback always hears back.
        AlertDialog.Builder(activity)
            .setTitle(title ?: activity.getString(titleRes))
            .setMessage(message ?: activity.getString(messageRes))
            .setPositiveButton(android.R.string.ok) { _, _ -> super.launchPermissionRequest(activity, allPermissions, callback) }
            .setNegativeButton(android.R.string.cancel) { _, _ -> callback.onDenied(allPermissions, false) }
            .setOnCancelListener { callback.onDenied(allPermissions, false) }
            .show()
    }
}
