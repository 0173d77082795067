/*
 * Turns a millisecond timestamp held in a string into text in the device's locale.
 */
package com.norbelia.total.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Formats a time given in milliseconds (as text) with one of the SDK's patterns. */
object TimeUtils {
    enum class TimeFormat(val pattern: String) {
        ALL_TIME("yyyy-MM-dd HH:mm:ss")
    }

    /**
     * millis must be a whole decimal number, or toLong throws NumberFormatException. A new
     * SimpleDateFormat is built on every call.
     */
    @JvmStatic
    fun formatTime(millis: String, format: TimeFormat): String =
        SimpleDateFormat(format.pattern, Locale.getDefault()).format(Date(millis.toLong()))
}
