/*
 * Implements XXPermissions' interceptor hook. A fixed title and message explain the request before
 * the system prompt, and PermissionDialogInfo reuses it without changes.
 */
package com.norbelia.total.permission

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import com.hjq.permissions.IPermissionInterceptor
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.norbelia.total.R

/**
 * Says why the permissions are needed (title, message) before the system asks; declining refuses
 * them. Nothing is shown when they are all granted already.
 */
open class PermissionInterceptor(private val title: String, private val message: String) : IPermissionInterceptor {
    override fun launchPermissionRequest(activity: Activity, permissions: List<String>, callback: OnPermissionCallback) {
        // Only when every listed permission is already granted does the request skip the dialog.
        if (XXPermissions.isGranted(activity, *permissions.toTypedArray())) {
            super.launchPermissionRequest(activity, permissions, callback)
            return
        }
        // setCancelable(false) leaves the two buttons as the only exits, so each request ends in
        // the default request or onDenied.
        AlertDialog.Builder(activity)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(android.R.string.ok) { _, _ -> super.launchPermissionRequest(activity, permissions, callback) }
            .setNegativeButton(R.string.v) { _, _ -> callback.onDenied(permissions, false) }
            .setCancelable(false)
            .show()
    }
}

/** The rationale dialog's texts (the market's installed-apps permission). */
class PermissionDialogInfo(title: String, message: String) : PermissionInterceptor(title, message)
