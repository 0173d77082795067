/*
 * A screen implements LoginCallback to learn how a login ended: onSuccess with the user, or
 * onFailure saying cancelled or failed.
 */
package com.norbelia.total.bean

/** The outcome of a login that a screen asked for (LoginHelper). */
interface LoginCallback {
    fun onSuccess(userInfo: AGV2UserInfo)
    fun onFailure(status: LoginFailedStatus)
}

/** Why a login did not happen. */
enum class LoginFailedStatus {
    /** The user left the login screen without signing in. */
    CANCELLED,
    /** Signing in failed. */
    FAILED
}
