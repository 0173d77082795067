/*
 * Builds an upload storage key from a directory, today's date and either a random or a time-based
 * name.
 */
package com.norbelia.total.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID

/** Storage keys for uploads: "<dir>/<yyyyMMdd>/<name>.<suffix>". */
object FileKeyUtils {
    /** unique: a random name (else the current time in milliseconds). */
    fun buildKey(dir: String, suffix: String, unique: Boolean): String {
        // Locale.US keeps the date digits ASCII on every device locale; for example dir "img" and
        // suffix "png" give img/<yyyyMMdd>/<name>.png.
        val day = SimpleDateFormat("yyyyMMdd", Locale.US).format(Date())
        // The UUID form drops its four dashes, which leaves 32 hex characters.
        val name = if (unique) UUID.randomUUID().toString().replace("-", "") else System.currentTimeMillis().toString()
        return "$dir/$day/$name.$suffix"
    }
}
