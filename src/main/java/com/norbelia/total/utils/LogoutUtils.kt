/*
 * Clears the saved session through AccountManager, then posts a SignOut event on the default
 * EventBus; the order lets subscribers see the session already gone.
 */
package com.norbelia.total.utils

import android.content.Context
import com.norbelia.total.bean.SignOut
import org.greenrobot.eventbus.EventBus

/** What signing out does on this device: drop the session and tell the screens. */
object LogoutUtils {
    fun onLogout(@Suppress("UNUSED_PARAMETER") context: Context) {
        AccountManager.logout()
        EventBus.getDefault().post(SignOut())
    }
}
