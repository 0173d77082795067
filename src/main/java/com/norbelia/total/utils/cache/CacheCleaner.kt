/*
 * Deletes the contents of the internal cache directory and of the external one when it exists, but
 * not the directories themselves.
 */
package com.norbelia.total.utils.cache

import android.content.Context

/** Frees the app's cache: everything under its internal and external cache folders. */
object CacheCleaner {
    fun clear(context: Context) {
        context.cacheDir.listFiles()?.forEach { it.deleteRecursively() }
        context.externalCacheDir?.listFiles()?.forEach { it.deleteRecursively() }
    }
}
