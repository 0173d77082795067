package com.norbelia.total.ads

import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.norbelia.total.activity.DevelepActivity
import com.norbelia.total.bottomsheet.AGChooseVideoOrImageBottomSheet
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.StubServer

/** The choose-image-or-video sheet runs the chosen action and closes; cancel runs none. */
@RunWith(RobolectricTestRunner::class)
class ChooseSheetTest {
    @get:Rule val compose = createAndroidComposeRule<DevelepActivity>()

    @Test fun eachChoiceRunsItsActionThenCloses() {
        val chosen = mutableListOf<String>()
        fun open() = AGChooseVideoOrImageBottomSheet({ chosen += "video" }, { chosen += "image" })
            .show(compose.activity.supportFragmentManager, "choose")
        compose.runOnUiThread { open() }
        compose.onNodeWithText("Choose a video").performClick()
        compose.runOnUiThread { open() }
        compose.onNodeWithText("Choose an image").performClick()
        compose.runOnUiThread { open() }
        compose.onNodeWithText("Cancel").performClick()
        compose.waitForIdle()
        assertEquals(listOf("video", "image"), chosen)
        assertEquals(null, compose.activity.supportFragmentManager.findFragmentByTag("choose"))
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
