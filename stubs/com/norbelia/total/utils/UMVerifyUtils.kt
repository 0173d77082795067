// Stand-in for the SDK's helper over Umeng U-Verify (carrier one-key login, com.umeng.umsdk:uverify),
// which no registry here serves and which needs a carrier network. There is no carrier here: one-key
// login is "not configured" (the login screen leaves it out) and the login page answers "failed",
// unless a test's own call grants the next one-key login a phone token (grant).
package com.norbelia.total.utils

import android.app.Activity
import android.content.Context
import androidx.lifecycle.DefaultLifecycleObserver
import com.norbelia.total.bean.LoginResult

class UMVerifyUtils private constructor(private val onFailed: () -> Unit) : DefaultLifecycleObserver {

    class UMVerifyException(message: String) : Exception(message)

    class Builder internal constructor() {
        private var onFailed: () -> Unit = {}

        fun onFailed(block: () -> Unit) = apply { onFailed = block }

        fun build() = UMVerifyUtils(onFailed)
    }

    fun showLoginPage(
        activity: Activity,
        onLoginSuccess: (LoginResult) -> Unit,
        onLoginFailed: (UMVerifyException) -> Unit,
        onUserCanceled: () -> Unit
    ) {
        val token = grantedToken
        if (token == null) {
            onFailed()
            onLoginFailed(UMVerifyException("No carrier one-key login on this device"))
        } else {
            grantedToken = null
            onLoginSuccess(LoginResult(token))
        }
    }

    companion object {
        private var grantedToken: String? = null

        /** One-key login is offered only while a phone token is granted. */
        val isConfigured: Boolean
            get() = grantedToken != null

        fun setContext(@Suppress("UNUSED_PARAMETER") context: Context) = Builder()

        /** A test's own call: the carrier answers the next one-key login with this phone token. */
        fun grant(phoneToken: String?) {
            grantedToken = phoneToken
        }
    }
}
