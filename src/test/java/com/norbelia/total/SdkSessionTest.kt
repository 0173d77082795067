/*
 * Checks how the SDK reacts to session errors from a StubServer. A second sign-in to the same
 * account ends the first session and signs the device out. A disabled account only gets a toast
 * and keeps its token. Each test stores a token and launches AGContactActivity so the SDK calls
 * the server. It then polls with waitFor, because the reply arrives asynchronously and its
 * handling is posted to the main looper.
 */
package com.norbelia.total

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.norbelia.total.activity.AGContactActivity
import com.norbelia.total.bean.TokenManager
import com.norbelia.total.utils.AccountManager
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubserver.StubServer

/** What the SDK stack does with the server's session codes. */
@RunWith(RobolectricTestRunner::class)
class SdkSessionTest {

    @Test fun signingInElsewhereLogsThisDeviceOut() {
        // The device holds the token from this first sign-in.
        TokenManager.setToken(server.sdk.signIn("qq", "open-1"))
        server.sdk.signIn("qq", "open-1") // the same user on another device: this session ends (70002)
        // Opening the contact screen sends a request with the held token, and the server answers
        // it with the session-ended code.
        Robolectric.buildActivity(AGContactActivity::class.java).setup()
        waitFor { !AccountManager.isLogin() }
        assertEquals("", TokenManager.token)
    }

    @Test fun aDisabledAccountIsToldButStaysSignedIn() {
        val token = server.sdk.signIn("phone", "15500000001")
        TokenManager.setToken(token)
        // Marking this session disabled on the server makes its next reply refuse the account.
        server.sdk.disabled.add(server.sdk.sessions[token]!!)
        Robolectric.buildActivity(AGContactActivity::class.java).setup()
        val refused = ApplicationProvider.getApplicationContext<android.app.Application>().getString(R.string.c)
        // Waits until the latest toast shows the expected string resource.
        waitFor { ShadowToast.getTextOfLatestToast() == refused }
        // Unlike a session that ends, a refusal leaves the device signed in.
        assertTrue(AccountManager.isLogin())
    }

    /**
     * Polls for up to five seconds of wall time. Each turn runs the main-looper tasks already due
     * and then sleeps 20 ms, so background work can deliver its result.
     */
    private fun waitFor(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 5000
        while (!condition() && System.currentTimeMillis() < deadline) {
            // idle runs only tasks that are already due and leaves the looper clock where it is.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // A final idle lets a task posted during the last sleep run before the check.
        shadowOf(Looper.getMainLooper()).idle()
        // Fails the test with an AssertionError when the condition never held.
        assertTrue(condition())
    }

    companion object {
        private val server = StubServer()

        @BeforeClass @JvmStatic fun startServer() {
            server.start()
            server.sdk.setContact("com.zennelor.videowallpaper", "2468135", "ag_support")
        }

        @AfterClass @JvmStatic fun stopServer() {
            server.shutdown()
        }
    }
}
