/*
 * Builds and shows the exit bottom sheet and returns it, so the caller can hold or dismiss it.
 * Every button dismisses the sheet first and then acts: exit finishes the activity, and cancel
 * only closes.
 */
package com.norbelia.total.dialog

import android.app.Activity
import android.content.Intent
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.norbelia.total.R

/**
 * The exit sheet: exit, share (the caller's click listener) and, when ads may be shown, the
 * developer's other apps (the given screen).
 */
object BottomSheetHelper {
    fun show(activity: Activity, otherApps: Class<*>, showAd: Boolean, clickListener: View.OnClickListener?, cancel: Boolean): BottomSheetDialog {
        val dialog = BottomSheetDialog(activity)
        dialog.setContentView(R.layout.ag_dialog_exit)
        dialog.setCancelable(cancel)
        // The !! requires ag_dialog_exit to contain each of these ids. A missing one throws
        // NullPointerException when the sheet is built.
        dialog.findViewById<View>(R.id.ag_exit_other_apps)!!.apply {
            visibility = if (showAd) View.VISIBLE else View.GONE
            setOnClickListener {
                dialog.dismiss()
                activity.startActivity(Intent(activity, otherApps))
            }
        }
        dialog.findViewById<View>(R.id.ag_exit_share)!!.setOnClickListener {
            dialog.dismiss()
            // With a null clickListener, share only closes the sheet.
            clickListener?.onClick(it)
        }
        dialog.findViewById<View>(R.id.ag_exit_confirm)!!.setOnClickListener {
            dialog.dismiss()
            activity.finish()
        }
        dialog.findViewById<View>(R.id.ag_exit_cancel)!!.setOnClickListener { dialog.dismiss() }
        dialog.show()
        return dialog
    }
}
