/*
 * Drives the contact screen against a StubServer started once for the class, which is given the
 * contact entries for the app's package before any test runs. Each test launches the activity
 * through the Compose rule. Each then waits up to five seconds for the loaded text, because the
 * contacts arrive asynchronously from the server. One test checks that tapping an entry copies it
 * to the clipboard, and the other that the feedback entry opens the feedback screen and closes
 * this one.
 */
package com.norbelia.total

import android.content.ClipboardManager
import android.content.Context
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.norbelia.total.activity.AGContactActivity
import com.norbelia.total.activity.AGFeedBackActivity
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer

/** The Hilt contact screen loads its contacts from the server through the SDK's network stack and leads to the feedback form. */
@RunWith(RobolectricTestRunner::class)
class AGContactActivityTest {
    @get:Rule val compose = createAndroidComposeRule<AGContactActivity>()

    @Test fun showsTheAppsContactsAndCopiesOneOnTap() {
        // Waits for the number passed to setContact, which shows that the server's reply has been
        // rendered.
        compose.waitUntil(5000) { compose.onAllNodesWithText("2468135").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("ag_support").performClick()
        val clipboard = compose.activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The clipboard's first item must hold exactly the tapped entry's text.
        assertEquals("ag_support", clipboard.primaryClip!!.getItemAt(0).text.toString())
    }

    @Test fun sendFeedbackOpensTheFeedbackFormAndCloses() {
        val feedback = compose.activity.getString(R.string.ag_contact_feedback)
        // The button text comes from the same string resource the screen uses, so the lookup does
        // not depend on the language.
        compose.waitUntil(5000) { compose.onAllNodesWithText(feedback).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText(feedback).performClick()
        // Robolectric records started intents instead of launching them, so the next started
        // activity is read back from the shadow.
        assertEquals(AGFeedBackActivity::class.java.name, shadowOf(compose.activity).nextStartedActivity.component!!.className)
        assertTrue(compose.activity.isFinishing)
    }

    companion object {
        private val server = StubServer()

        @BeforeClass @JvmStatic fun startServer() {
            server.start()
            // Set before any activity starts, so both tests see the same contacts.
            server.sdk.setContact("com.zennelor.videowallpaper", "2468135", "ag_support")
        }

        @AfterClass @JvmStatic fun stopServer() {
            server.shutdown()
        }
    }
}
