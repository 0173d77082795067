/*
 * Checks through Robolectric and the Compose test rule that a subclass of the back-bar base screen
 * shows its getBackTitle text and its composeBackBody content. It also checks that the screen is
 * on the default EventBus once set up, and that it finishes when its clickable node is tapped. One
 * StubServer runs for all the class's tests.
 */
package com.norbelia.total.activity.base

import android.os.Looper
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.norbelia.total.activity.base.compose.AGComposeBackBaseActivity
import com.norbelia.total.bean.BackTitle
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertTrue
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer

/** A back-bar Compose screen: its title and body show, the bar's arrow goes back. */
@RunWith(RobolectricTestRunner::class)
class AGComposeBackBaseActivityTest {
    /**
     * The smallest concrete subclass: a fixed string title and a one-text body, so each can be
     * found by its text.
     */
    class TitledActivity : AGComposeBackBaseActivity() {
        override fun getBackTitle(): BackTitle = BackTitle.StringTitle("Titled")

        @Composable
        override fun composeBackBody() {
            Text("Body")
        }
    }

    @get:Rule val compose = createEmptyComposeRule()

    @Test fun showsTitleAndBodyAndTheArrowGoesBack() {
        val activity = Robolectric.buildActivity(TitledActivity::class.java).setup().get()
        compose.onNodeWithText("Titled").assertExists()
        compose.onNodeWithText("Body").assertExists()
        // setup() runs the lifecycle through resume, so the registration must already have
        // happened by this point.
        assertTrue(EventBus.getDefault().isRegistered(activity))
        // onNode fails if more than one node matches, so this relies on the arrow being the only
        // clickable node on the screen.
        compose.onNode(hasClickAction()).performClick()
        // Runs the work the click posted to the main looper; without this, isFinishing would not
        // yet reflect the tap.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.isFinishing)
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
