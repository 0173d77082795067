/*
 * Joins a folder, a generated name and an extension into one key.
 */
package com.norbelia.total.utils

import java.util.UUID

/** Storage keys for uploads: "dir/<unique or time-based name>.ext". */
object UploadPaths {
    fun buildPath(dir: String, extension: String, unique: Boolean): String {
        // Two time-based calls in the same millisecond get the same name.
        val name = if (unique) UUID.randomUUID().toString() else System.currentTimeMillis().toString()
        return "$dir/$name.$extension"
    }
}
