/*
 * Runs the newer account and settings screens against a StubServer kept in the companion object,
 * so it starts once for the class and both tests share it. The compose rule launches the settings
 * activity before every test, including the delete test, which builds its own activities. Deletion
 * signs in through the server's sdk, saves a session, confirms the dialog and waits through
 * waitFor from Ui.kt. Settings clicks go through compose nodes found by their text.
 */
package com.zennelor.videowallpaper.newer

import android.app.AlertDialog
import android.content.DialogInterface
import android.view.View
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.norbelia.total.activity.AGContactActivity
import com.norbelia.total.activity.AboutActivity
import com.norbelia.total.activity.WebViewAcitivity
import com.norbelia.total.bean.TokenManager
import com.zennelor.videowallpaper.R
import com.zennelor.videowallpaper.activity.AppSettingsActivity
import com.zennelor.videowallpaper.activity.ShowTextActivity
import com.zennelor.videowallpaper.activity.login.DestoryAccountActivity
import com.zennelor.videowallpaper.util.UserSession
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubserver.StubServer

/** Deleting the account on the server, and the compose settings screen's items. */
@RunWith(RobolectricTestRunner::class)
class AccountAndSettingsTest {
    @get:Rule val compose = createAndroidComposeRule<AppSettingsActivity>()

    @Test
    fun deleteAccountRemovesTheUserOnTheServerThenLogsOut() {
        // Logged out, there is nothing to delete.
        val loggedOut = Robolectric.buildActivity(DestoryAccountActivity::class.java).setup().get()
        assertEquals(View.GONE, loggedOut.findViewById<View>(R.id.btnDestroy).visibility)

        // The token from the server's sign-in and the saved session make the screen treat the user
        // as logged in, so the delete button shows this time.
        TokenManager.setToken(server.sdk.signIn("phone", "13800000000"))
        UserSession.saveUser("{\"userId\":\"1\"}", "amy")
        val activity = Robolectric.buildActivity(DestoryAccountActivity::class.java).setup().get()
        activity.findViewById<View>(R.id.btnDestroy).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Finishing is the awaited sign that the delete round trip ended. The server's user list
        // and the local session are checked only after it.
        waitFor("the account to be deleted") { activity.isFinishing }
        assertEquals(0, server.sdk.users.size)
        assertFalse(UserSession.isLoggedIn())
    }

    @Test
    fun eachSettingsItemOpensItsTarget() {
        // Clicks the node showing the item's string and returns the one intent that click started;
        // let discards the click's own result.
        fun open(item: Int) = compose.onNodeWithText(compose.activity.getString(item)).performClick()
            .let { shadowOf(compose.activity).nextStartedActivity }

        assertEquals(AboutActivity::class.java.name, open(R.string.a).component!!.className)
        assertEquals(AGContactActivity::class.java.name, open(R.string.contact_us).component!!.className)
        val licence = open(R.string.i)
        assertEquals(ShowTextActivity::class.java.name, licence.component!!.className)
        // A default of 0 makes a missing extra fail, since the extra must equal the item's own
        // string id.
        assertEquals(R.string.i, licence.getIntExtra("sub_text_id", 0))
        assertEquals(compose.activity.getString(R.string.garuantee_file), licence.getStringExtra("text"))
        val help = open(R.string.P)
        assertEquals(WebViewAcitivity::class.java.name, help.component!!.className)
        assertEquals("https://help.example/docs/app/help/videowallpaper/", help.getStringExtra("url"))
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
