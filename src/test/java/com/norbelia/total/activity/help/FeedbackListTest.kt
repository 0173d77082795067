/*
 * Checks the feedback list screen against a StubServer. It lists only the signed-in user's
 * feedback, and tapping an entry shows its conversation with the server's reply. Delete asks for
 * confirmation before the record is removed on the server.
 */
package com.norbelia.total.activity.help

import android.content.DialogInterface
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.norbelia.total.activity.AGFeedbackListActivity
import com.norbelia.total.bean.TokenManager
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import stubserver.StubServer

/** My feedback: the server's list, a feedback's conversation, deleting it. */
@RunWith(RobolectricTestRunner::class)
class FeedbackListTest {
    @get:Rule val compose = createEmptyComposeRule()

    @Test fun showsMyFeedbackAndItsConversationAndDeletesIt() {
        val token = server.sdk.signIn("phone", "13900000002")
        TokenManager.setToken(token)
        val id = server.help.addFeedback(server.sdk.sessions[token]!!, "Videos freeze on the lock screen")
        // A second record under another user's id, which must not appear in this user's list.
        server.help.addFeedback(server.sdk.sessions[token]!! + 100, "someone else's")
        server.help.reply(id, "Fixed in the next release")
        Robolectric.buildActivity(AGFeedbackListActivity::class.java).setup()

        // Waits up to 5000 ms for the list to load, so the absence check below cannot pass merely
        // because nothing had loaded yet.
        compose.waitUntil(5000) { compose.onAllNodesWithText("Videos freeze on the lock screen").fetchSemanticsNodes().isNotEmpty() }
        assertTrue(compose.onAllNodesWithText("someone else's").fetchSemanticsNodes().isEmpty())
        compose.onNodeWithText("Videos freeze on the lock screen").performClick()
        compose.waitUntil(5000) { compose.onAllNodesWithText("Fixed in the next release").fetchSemanticsNodes().isNotEmpty() }

        // Delete opens an AlertDialog, and its positive button confirms the removal.
        compose.onNodeWithText("Delete").performClick()
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Polls until the server no longer holds a record with this id.
        waitFor { server.help.feedback.none { it["id"] == id } }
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
