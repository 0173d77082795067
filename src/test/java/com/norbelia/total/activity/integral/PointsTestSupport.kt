/*
 * Gives the integral tests a polling wait on the main looper and a one-call sign-in on the
 * StubServer that also sets the app's token.
 */
package com.norbelia.total.activity.integral

import android.os.Looper
import com.norbelia.total.bean.TokenManager
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer

/** Runs the main looper until the condition holds (HTTP answers arrive on other threads). */
fun waitFor(timeoutMs: Long = 5000, condition: () -> Boolean) {
    // Each round moves the looper clock 50 ms and sleeps 20 ms of real time; after the deadline
    // the looper is idled once more and the condition asserted, so a timeout fails the test.
    val deadline = System.currentTimeMillis() + timeoutMs
    while (!condition() && System.currentTimeMillis() < deadline) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
        Thread.sleep(20)
    }
    shadowOf(Looper.getMainLooper()).idle()
    assertTrue(condition())
}

/** Signs a phone user in on the server and in the app; returns the user's id. */
fun StubServer.signInUser(phone: String): Int {
    val token = sdk.signIn("phone", phone)
    TokenManager.setToken(token)
    // The server maps the token's session to the user id; a token with no session fails here with
    // a NullPointerException.
    return sdk.sessions[token]!!
}
