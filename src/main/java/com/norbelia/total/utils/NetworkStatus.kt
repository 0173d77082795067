/*
 * Reports whether the active network uses Wi-Fi or cellular transport, read again from
 * ConnectivityManager on every call.
 */
package com.norbelia.total.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.norbelia.total.app.AppHelper

/** Whether the app is online now, by Wi-Fi or by mobile data. */
object NetworkStatus {
    fun isWifi(): Boolean = has(NetworkCapabilities.TRANSPORT_WIFI)

    fun isMobile(): Boolean = has(NetworkCapabilities.TRANSPORT_CELLULAR)

    private fun has(transport: Int): Boolean {
        val manager = AppHelper.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // With no active network, or no capabilities for it, this returns false for both checks.
        val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return false
        return capabilities.hasTransport(transport)
    }
}
