/*
 * Shows an AlertDialog with a text field and, on OK, parses the entry with Color.parseColor and
 * passes the resulting colour int to onPicked.
 */
package com.norbelia.total.utils

import android.app.Activity
import android.graphics.Color
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import com.norbelia.total.R

/** Asks for a colour (#RRGGBB) and hands it over; an invalid entry is refused with a toast. */
object ColorPickerHelper {
    fun pickColor(activity: Activity, onPicked: (Int) -> Unit) {
        val input = EditText(activity).apply { hint = "#RRGGBB" }
        AlertDialog.Builder(activity)
            .setTitle(R.string.dialog_add_color_title)
            .setMessage(R.string.dialog_add_color_msg)
            .setView(input)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                val text = input.text.toString().trim()
                try {
                    // A missing "#" is added first, so "FF8800" and "#FF8800" both parse;
                    // parseColor also accepts the #AARRGGBB form.
                    onPicked(Color.parseColor(if (text.startsWith("#")) text else "#$text"))
                } catch (e: IllegalArgumentException) {
                    // A bad entry gives a toast and the dialog closes without calling onPicked.
                    ToastUtils.showRes(R.string.toast_invalid_color)
                }
            }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }
}
