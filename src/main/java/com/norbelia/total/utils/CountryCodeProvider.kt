/*
 * Returns the phone of the profile AccountManager holds, or an empty string when there is none.
 */
package com.norbelia.total.utils

/** Defaults of the phone form: the phone of the last signed-in user, else empty. */
object CountryCodeProvider {
    fun defaultPhone(): String = AccountManager.getUserInfo()?.phone ?: ""
}
