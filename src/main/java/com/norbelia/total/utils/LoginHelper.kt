/*
 * Callers chain with(activity), setCallback and start; checkLogin and login do all three in one
 * call. setCallback must come before start, because start returns without doing anything while no
 * callback is set. With no session, start registers a one-off entry on the activity's
 * ActivityResultRegistry, launches the login screen through it, and removes the entry when the
 * result arrives. A successful result is saved to AccountManager before the callback hears of it.
 */
package com.norbelia.total.utils

import android.app.Activity
import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.norbelia.total.activity.AGLoginActivity
import com.norbelia.total.bean.AGV2UserInfo
import com.norbelia.total.bean.LoginCallback
import com.norbelia.total.bean.LoginFailedStatus
import java.util.concurrent.atomic.AtomicInteger

/**
 * The login gate: with a session (AccountManager) the callback succeeds at once with the user's
 * profile; otherwise the login screen opens and the callback gets its result (the "user_info" extra on
 * success, else a failure).
 */
class LoginHelper private constructor(private val activity: Activity) {
    private var callback: LoginCallback? = null

    fun setCallback(callback: LoginCallback): LoginHelper {
        this.callback = callback
        return this
    }

    fun start() {
        val callback = callback ?: return
        if (AccountManager.isLogin()) {
            // A session without a stored profile still reports success, with an empty
            // AGV2UserInfo.
            callback.onSuccess(AccountManager.getUserInfo() ?: AGV2UserInfo())
            return
        }
        val intent = Intent(activity, AGLoginActivity::class.java)
        // The result registry needs a ComponentActivity; any other Activity only opens the login
        // screen, and the callback is not called.
        val host = activity as? ComponentActivity
        if (host == null) {
            activity.startActivity(intent)
            return
        }
        // Declared before registration so the result lambda can unregister its own launcher.
        var launcher: ActivityResultLauncher<Intent>? = null
        // This register form has no lifecycle owner, so the entry must be removed by hand, which
        // the lambda does first. The counter gives each start its own key, for example ag_login_1
        // then ag_login_2, so two pending logins never share an entry.
        launcher = host.activityResultRegistry.register(
            "ag_login_" + keys.incrementAndGet(), ActivityResultContracts.StartActivityForResult()
        ) { result ->
            launcher?.unregister()
            // A missing extra, or one that is not an AGV2UserInfo, becomes null, and null counts
            // as failure.
            @Suppress("DEPRECATION")
            val user = result.data?.getSerializableExtra("user_info") as? AGV2UserInfo
            // Success needs both RESULT_OK and a user; anything else, such as pressing back,
            // reports CANCELLED.
            if (result.resultCode == Activity.RESULT_OK && user != null) {
                // Saved first, so AccountManager already holds the new profile when onSuccess
                // runs.
                AccountManager.saveUserInfo(user)
                callback.onSuccess(user)
            } else {
                callback.onFailure(LoginFailedStatus.CANCELLED)
            }
        }
        launcher.launch(intent)
    }

    companion object {
        /**
         * Shared by all instances; incrementAndGet is atomic, so keys stay unique across threads.
         */
        private val keys = AtomicInteger()

        /** Opens the login screen (no callback). */
        fun launch(activity: Activity) = activity.startActivity(Intent(activity, AGLoginActivity::class.java))

        /**
         * Only builds the helper; nothing happens until setCallback and start.
         */
        @JvmStatic
        fun with(activity: Activity) = LoginHelper(activity)

        /** A callback made of two functions (screens keep one per login-gated action). */
        fun createCallback(
            activity: Activity,
            onSuccess: (AGV2UserInfo) -> Unit,
            onFailure: (LoginFailedStatus) -> Unit
        ): LoginCallback = object : LoginCallback {
            override fun onSuccess(userInfo: AGV2UserInfo) = onSuccess(userInfo)
            override fun onFailure(status: LoginFailedStatus) = onFailure(status)
        }

        /** Runs [onSuccess] when signed in, else opens the login screen first. */
        fun checkLogin(
            activity: Activity,
            onSuccess: (AGV2UserInfo) -> Unit,
            onFailure: (LoginFailedStatus) -> Unit
        ) = with(activity).setCallback(createCallback(activity, onSuccess, onFailure)).start()

        /** A callback of two functions, for the screens that keep one per action. */
        fun createLoginCallback(
            activity: Activity,
            onSuccess: (AGV2UserInfo) -> Unit,
            onFailed: (LoginFailedStatus) -> Unit = {}
        ): LoginCallback = object : LoginCallback {
            override fun onSuccess(userInfo: AGV2UserInfo) = onSuccess(userInfo)
            override fun onFailure(status: LoginFailedStatus) = onFailed(status)
        }

        /** Signs in when needed, then runs onSuccess (at once when already signed in). */
        fun login(activity: Activity, onSuccess: (AGV2UserInfo) -> Unit, onFailed: (LoginFailedStatus) -> Unit) {
            with(activity).setCallback(createLoginCallback(activity, onSuccess, onFailed)).start()
        }

    }
}
