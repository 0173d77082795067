/*
 * Opens two bottom-sheet fragments on a DevelepActivity and drives them through Compose test nodes
 * found by their text. The choose sheet must run the video or image lambda for the button pressed
 * and then dismiss itself, and Cancel must run neither. The permission sheet, opened with its only
 * permission already granted, must call its confirm callback once and dismiss. Dismissal is
 * checked by looking the fragment up by tag after the UI is idle.
 */
package com.norbelia.total.ads

import android.Manifest
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.norbelia.total.activity.DevelepActivity
import com.norbelia.total.bean.PermissionBean
import com.norbelia.total.bottomsheet.AGChooseVideoOrImageBottomSheet
import com.norbelia.total.bottomsheet.AGPermissionBottomSheetDialog
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer

/**
 * The choose-image-or-video sheet runs the chosen action and closes; cancel runs none. The
 * permission sheet reports and closes once every row is granted.
 */
@RunWith(RobolectricTestRunner::class)
class ChooseSheetTest {
    /**
     * Launches DevelepActivity before each test and exposes its Compose content to text lookups.
     */
    @get:Rule val compose = createAndroidComposeRule<DevelepActivity>()

    @Test fun eachChoiceRunsItsActionThenCloses() {
        val chosen = mutableListOf<String>()
        // Each open builds a fresh sheet under the same "choose" tag, so the final lookup shows
        // that none of the three is left. The video lambda comes first and the image lambda
        // second.
        fun open() = AGChooseVideoOrImageBottomSheet({ chosen += "video" }, { chosen += "image" })
            .show(compose.activity.supportFragmentManager, "choose")
        // show is called on the UI thread, where fragment transactions run.
        compose.runOnUiThread { open() }
        compose.onNodeWithText("Choose a video").performClick()
        compose.runOnUiThread { open() }
        compose.onNodeWithText("Choose an image").performClick()
        compose.runOnUiThread { open() }
        // Cancel adds nothing, so the list reads video then image; that order shows each button
        // ran its own lambda.
        compose.onNodeWithText("Cancel").performClick()
        // Lets pending dismissals finish before the fragment manager is queried.
        compose.waitForIdle()
        assertEquals(listOf("video", "image"), chosen)
        assertEquals(null, compose.activity.supportFragmentManager.findFragmentByTag("choose"))
    }

    @Test fun permissionSheetConfirmsOnceAllAreGranted() {
        // Camera is granted on the shadow application beforehand, so the sheet's only row starts
        // out granted.
        shadowOf(compose.activity.application).grantPermissions(Manifest.permission.CAMERA)
        var confirmed = 0
        compose.runOnUiThread {
            AGPermissionBottomSheetDialog(
                "Permissions", "Needed to record", listOf(PermissionBean(Manifest.permission.CAMERA, permissionName = "Camera"))
            ) { confirmed++ }.show(compose.activity.supportFragmentManager, "permissions")
        }
        // The row is labelled with the permissionName given in PermissionBean.
        compose.onNodeWithText("Camera").assertExists()
        compose.onNodeWithText("Grant all").performClick()
        compose.waitForIdle()
        // Exactly one confirmation, after which the sheet must be gone.
        assertEquals(1, confirmed)
        assertEquals(null, compose.activity.supportFragmentManager.findFragmentByTag("permissions"))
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
