/*
 * Drives the personal-information and account-and-safety screens for a user signed in on a
 * StubServer. signIn creates the session on the server and sets the app's token; launch starts
 * screens through ActivityScenario and keeps them so the outer rule closes them after the Compose
 * rule. The tests then act on the Compose content and check the server's users, sessions and
 * stored files along with the app's token.
 */
package com.norbelia.total.activity.login

import android.app.Activity
import android.content.Intent
import android.os.Looper
import java.time.Duration
import android.net.Uri
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ActivityScenario
import com.norbelia.total.activity.AGAccountAndSafeActivity
import com.norbelia.total.activity.AGPersonalInformationActivity
import com.norbelia.total.bean.TokenManager
import com.norbelia.total.viewmodel.AGFileViewModel
import java.io.File
import org.junit.AfterClass
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer

/** The signed-in user's screens: personal information (avatar, sign-out), account deletion. */
@RunWith(RobolectricTestRunner::class)
class ProfileTest {
    private val compose = createEmptyComposeRule()
    private val scenarios = mutableListOf<ActivityScenario<*>>()

    /**
     * Around the Compose rule: closes the screens (they leave the EventBus), then runs what the
     * UI dispatcher still posted, which the next test class shares.
     */
    @get:Rule val rules: RuleChain = RuleChain.outerRule(object : ExternalResource() {
        override fun after() {
            scenarios.forEach { it.close() }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        }
    }).around(compose)

    @Test fun personalInformationShowsTheUserAndChangesTheAvatar() {
        val userId = signIn("13700000001")
        val screen = launch(AGPersonalInformationActivity::class.java)
        waitFor { compose.onAllNodesWithText("13700000001").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText(userId.toString()).assertExists()

        compose.onNodeWithText("Avatar").performClick()
        // The avatar row starts a content picker for a result; the test answers it with a temp PNG
        // file of three bytes.
        val pick = shadowOf(screen).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.action)
        val picture = File.createTempFile("picked", ".png").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
        // The upload is done once the user's avatar on the server points under image/avatar_user/;
        // the rest of that value is the object key.
        waitFor { server.sdk.users[userId]!!["avatar"].toString().contains("image/avatar_user/") }
        val key = server.sdk.users[userId]!!["avatar"].toString().substringAfter("image/avatar_user/")
        // The object stored under that key must hold exactly the picked bytes.
        assertArrayEquals(byteArrayOf(1, 2, 3), server.help.`object`(AGFileViewModel.BUCKET, "image/avatar_user/$key"))
    }

    @Test fun signingOutEndsTheSession() {
        signIn("13700000002")
        // The token is read before signing out, since signing out clears it.
        val token = TokenManager.token
        launch(AGPersonalInformationActivity::class.java)
        waitFor { compose.onAllNodesWithText("13700000002").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Sign out").performScrollTo().performClick()
        waitFor { TokenManager.token.isEmpty() }
        // Signing out also ends the session on the server, not just in the app.
        assertFalse(server.sdk.sessions.containsKey(token))
        waitFor { compose.onAllNodesWithText("Not signed in").fetchSemanticsNodes().isNotEmpty() }
    }

    @Test fun deletingTheAccountRemovesItAndSignsOut() {
        val userId = signIn("13700000003")
        val screen = launch(AGAccountAndSafeActivity::class.java)
        compose.onNodeWithText("Delete account").performClick()
        // Delete account opens a confirmation, and its Delete button sends the deletion.
        compose.onNodeWithText("Delete").performClick()
        waitFor { screen.isFinishing }
        assertFalse(server.sdk.users.containsKey(userId))
        assertEquals("", TokenManager.token)
    }

    /**
     * Returns the id of the user the new session belongs to.
     */
    private fun signIn(phone: String): Int {
        val token = server.sdk.signIn("phone", phone)
        TokenManager.setToken(token)
        return server.sdk.sessions[token]!!
    }

    private fun <A : Activity> launch(type: Class<A>): A {
        lateinit var activity: A
        // onActivity runs before launch returns, so activity is set by the time it is returned.
        scenarios += ActivityScenario.launch(type).onActivity { activity = it }
        return activity
    }

    companion object {
        private val server = StubServer()

        @BeforeClass @JvmStatic fun startServer() {
            server.start()
        }

        @AfterClass @JvmStatic fun stopServer() {
            server.shutdown()
        }
    }
}
