/*
 * Copies text to the clipboard; copyText is an alias of copy, and @JvmStatic lets Java call both
 * as static methods.
 */
package com.norbelia.total.utils

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context

/** Puts text on the system clipboard (order and tracking numbers, a WeChat id). */
object ClipboardHelper {
    @JvmStatic
    fun copy(context: Context, text: String?) {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // A null text is copied as an empty string, and the clip has no label.
        clipboard.setPrimaryClip(ClipData.newPlainText(null, text ?: ""))
    }

    @JvmStatic
    fun copyText(context: Context, text: String?) = copy(context, text)
}
