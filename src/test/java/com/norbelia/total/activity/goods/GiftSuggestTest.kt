/*
 * Checks that the new-gift suggestion screen compares the user's server-side points with a
 * 10000-point limit. The same signed-in user is tried twice. With 500 points the screen states the
 * shortfall, and its "Earn points" action starts IntegralActivity. After 20000 more points, a
 * fresh screen offers the suggestion, and tapping it shows an AlertDialog with
 * suggestion_dialog_text.
 */
package com.norbelia.total.activity.goods

import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.filter
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.norbelia.total.R
import com.norbelia.total.activity.help.waitFor
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubserver.StubServer

/** Suggesting a new gift needs the server's points to reach the limit; short of it, earning points is offered. */
@RunWith(RobolectricTestRunner::class)
class GiftSuggestTest {
    @get:Rule val compose = createEmptyComposeRule()

    /**
     * True once any node with exactly this text is in the semantics tree; it serves as a polling
     * condition because the points arrive asynchronously.
     */
    private fun hasText(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    @Test fun shortOfTheLimitOffersEarningElseTheSuggestion() {
        val token = signIn(server)
        server.points.addUserPoints(server.sdk.sessions[token]!!, 500, "test")
        val controller = Robolectric.buildActivity(NewGiftSuggestActivity::class.java).setup()
        val short = controller.get()
        // Waits up to 5000 ms for the points to load; the message states both the balance and the
        // limit.
        compose.waitUntil(5000) { hasText("You have 500 points; suggesting a gift needs 10000.") }
        compose.onNodeWithText("Earn points").performClick()
        assertEquals("com.norbelia.total.activity.integral.IntegralActivity",
            shadowOf(short).nextStartedActivity.component!!.className)
        // Destroys the first screen so its nodes leave the trees the empty compose rule searches,
        // and only the second screen's nodes can match below.
        controller.pause().stop().destroy()

        // Raises the balance to 500 + 20000 = 20500, which is above the limit.
        server.points.addUserPoints(server.sdk.sessions[token]!!, 20000, "test")
        val enough = Robolectric.buildActivity(NewGiftSuggestActivity::class.java).setup().get()
        // Once the enough-points state shows, two nodes carry this text, and only the clickable
        // one is the action.
        compose.waitUntil(5000) { compose.onAllNodesWithText("Suggest a new gift").fetchSemanticsNodes().size == 2 }
        compose.onAllNodesWithText("Suggest a new gift").filter(hasClickAction()).onFirst().performClick()
        waitFor { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        assertEquals(enough.getString(R.string.suggestion_dialog_text),
            ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text.toString())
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
