/*
 * Reads typed values from a possibly null Bundle, using a fallback when the key is missing or the
 * cast fails.
 */
package com.norbelia.total.image.compat.extensions

import android.os.Bundle
import android.os.Parcelable

object ResultCompat {
    inline fun <reified T> getObj(bundle: Bundle?, key: String, action: () -> T) =
            bundle?.get(key) as? T ?: action()

    fun <T: Parcelable> Bundle?.parcelableArrayList(key: String) =
            this?.get(key).let { it as? ArrayList<T> } ?: arrayListOf()
}
