/*
 * Returns Md5Utils.encode of the text as the signature.
 */
package com.norbelia.total.utils

/** The signature an order carries as its trade number: the MD5 hex of what it signs. */
object SignUtils {
    @JvmStatic
    fun sign(text: String): String = Md5Utils.encode(text)
}
