/*
 * Builds AlertDialogs for the feedback flow, plus an icon confirmation and a plain information
 * dialog. Every positive button calls the given lambda. Negative buttons with a null listener only
 * close, since AlertDialog buttons dismiss on their own.
 */
package com.norbelia.total.dialog

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import com.norbelia.total.R

/** Confirmations of the feedback form: leaving with unsent input, deleting an upload. */
object ConfirmDialogs {
    /**
     * Leaving the form: isTitleHint names the feedback (the default form) in the message,
     * isDeleteFiles says the uploaded files will be deleted.
     */
    fun showExitConfirm(activity: Activity, isTitleHint: Boolean, isDeleteFiles: Boolean, onConfirm: () -> Unit) {
        // Example: isTitleHint true and isDeleteFiles true give the feedback text, a newline, then
        // the delete-files text. false and false give only the input text.
        var message = activity.getString(if (isTitleHint) R.string.ag_help_exit_feedback else R.string.ag_help_exit_input)
        if (isDeleteFiles) message += "\n" + activity.getString(R.string.ag_help_exit_delete_files)
        AlertDialog.Builder(activity)
            .setTitle(R.string.ag_help_exit_title)
            .setMessage(message)
            .setPositiveButton(R.string.ag_help_leave) { _, _ -> onConfirm() }
            .setNegativeButton(R.string.v, null)
            .show()
    }

    fun showDeleteConfirm(activity: Activity, onConfirm: () -> Unit) {
        // Delegates to ConfirmDialog.show, so both entry points show the same dialog.
        ConfirmDialog.show(activity, onConfirm)
    }
}

/** "Delete this?" with delete / cancel. */
object ConfirmDialog {
    fun show(activity: Activity, onConfirm: () -> Unit) {
        AlertDialog.Builder(activity)
            .setMessage(R.string.ag_help_delete_confirm)
            .setPositiveButton(R.string.delete) { _, _ -> onConfirm() }
            .setNegativeButton(R.string.v, null)
            .show()
    }

    /** A confirmation with an icon (the VIP purchase): okText runs onConfirm, cancel runs onCancel. */
    fun show(
        activity: Activity, iconRes: Int, title: String, message: String, okText: String,
        onConfirm: () -> Unit, onCancel: () -> Unit = {}
    ) {
        // onCancel runs only when the negative button is tapped. Back or an outside touch closes
        // the dialog without calling it.
        AlertDialog.Builder(activity)
            .setIcon(iconRes)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(okText) { _, _ -> onConfirm() }
            .setNegativeButton(R.string.v) { _, _ -> onCancel() }
            .show()
    }
}

/** An information dialog with an icon, a title and a text. */
object InfoDialogs {
    fun show(activity: Activity, iconRes: Int, title: String, content: String) {
        AlertDialog.Builder(activity)
            .setIcon(iconRes)
            .setTitle(title)
            .setMessage(content)
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }
}
