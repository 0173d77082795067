/*
 * Drives the feedback form against a StubServer that records both feedback posts and uploaded
 * objects. attach walks the real picking path: the bottom sheet, the image choice and a
 * one-picture gallery result. Each picture's bytes are a short text, so every qiniu_key sent with
 * the feedback can be mapped back to its stored object and read as text. That shows both which
 * picture was sent and its order.
 */
package com.norbelia.total.activity.help

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import androidx.test.core.app.ApplicationProvider
import com.norbelia.total.R
import com.norbelia.total.activity.AGFeedBackActivity
import com.norbelia.total.bean.TokenManager
import com.norbelia.total.bottomsheet.AGChooseVideoOrImageBottomSheet
import com.norbelia.total.image.compat.Gallery
import com.norbelia.total.image.gallery.entity.ScanEntity
import com.norbelia.total.activity.AGLoginActivity
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubserver.StubServer
import java.io.File

/** The feedback form: uploads through Qiniu, the login gate, the content rules. */
@RunWith(RobolectricTestRunner::class)
class FeedbackTest {
    /**
     * Cleared before each test, so index 0 and the counts refer to this test's submission only.
     */
    @Before fun clearServer() {
        server.help.feedback.clear()
        server.help.objects.clear()
    }

    private fun open(signedIn: Boolean = true): AGFeedBackActivity {
        // A null token makes the form behave as logged out.
        TokenManager.setToken(if (signedIn) server.sdk.signIn("phone", "13800000001") else null)
        // Grants the image and camera permissions up front, so picking does not stop at a
        // permission request.
        shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>())
            .grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.CAMERA)
        return Robolectric.buildActivity(AGFeedBackActivity::class.java).setup().get()
    }

    /** Picks one picture (bytes = text) for the next free slot and waits for its upload. */
    private fun attach(activity: AGFeedBackActivity, slot: Int, text: String) {
        val file = File.createTempFile("shot", ".jpg").apply { writeText(text) }
        activity.findViewById<View>(idOf("ivAfb$slot")).performClick()
        waitFor { activity.supportFragmentManager.findFragmentByTag("choose_media_type") != null }
        (activity.supportFragmentManager.findFragmentByTag("choose_media_type") as AGChooseVideoOrImageBottomSheet).onImageClick()
        val picker = shadowOf(activity).nextStartedActivityForResult
        val picked = arrayListOf(ScanEntity(Uri.fromFile(file), false))
        // Hands back the result in the shape the app reads: a list of ScanEntity under
        // Gallery.RESULT.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().putParcelableArrayListExtra(Gallery.RESULT, picked))
        waitFor { activity.findViewById<FrameLayout>(idOf("flAfb$slot")).visibility == View.VISIBLE }
    }

    private fun submit(activity: AGFeedBackActivity, text: String) {
        activity.findViewById<EditText>(idOf("etContent")).setText(text)
        activity.findViewById<View>(idOf("btnSubmit")).performClick()
    }

    /**
     * Looks ids up by name at runtime in the app's resource package rather than through R.
     */
    private fun idOf(name: String) = ApplicationProvider.getApplicationContext<android.app.Application>()
        .resources.getIdentifier(name, "id", "com.zennelor.videowallpaper")

    @Test fun twoUploadsReachTheServerWithBothKeys() {
        val activity = open()
        attach(activity, 1, "first")
        attach(activity, 2, "second")
        submit(activity, "The wallpaper stops after a reboot")
        waitFor { help().feedback.isNotEmpty() }
        val keys = (help().feedback[0]["files"] as List<*>).map { (it as Map<*, *>)["qiniu_key"] as String }
        // The keys must follow slot order: their stored bytes decode to first, then second.
        assertEquals(listOf("first", "second"), keys.map { String(storedBytes(it)!!) })
    }

    @Test fun deletingTheFirstUploadKeepsTheSecondsKey() {
        val activity = open()
        attach(activity, 1, "one")
        attach(activity, 2, "two")
        // Tapping the first frame removes its picture; the remaining picture moves up, so the
        // second frame is hidden.
        activity.findViewById<View>(idOf("flAfb1")).performClick()
        waitFor { activity.findViewById<FrameLayout>(idOf("flAfb2")).visibility == View.GONE }
        submit(activity, "Sound is missing")
        waitFor { help().feedback.isNotEmpty() }
        val keys = (help().feedback[0]["files"] as List<*>).map { (it as Map<*, *>)["qiniu_key"] as String }
        assertEquals(listOf("two"), keys.map { String(storedBytes(it)!!) })
        // Only one of the two pictures is still stored after the deletion, and it is the one the
        // feedback references.
        assertEquals(1, help().objects.values.count { String(it) == "one" || String(it) == "two" })
    }

    @Test fun blankFeedbackIsRefusedAndExactly1000CharactersGo() {
        val activity = open()
        submit(activity, "   ")
        // Text of spaces only is refused with the O1 toast, and nothing is posted.
        waitFor { ShadowToast.getTextOfLatestToast() == activity.getString(R.string.O1) }
        assertTrue(help().feedback.isEmpty())
        // Exactly 1000 characters are accepted, and the server receives all of them.
        submit(activity, "x".repeat(1000))
        waitFor { help().feedback.isNotEmpty() }
        assertEquals(1000, (help().feedback[0]["content"] as String).length)
    }

    @Test fun loggedOutSubmitGoesToLogin() {
        val activity = open(signedIn = false)
        submit(activity, "Please add dark mode")
        // Without a token, submitting opens AGLoginActivity for a result and posts nothing.
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(AGLoginActivity::class.java.name, started.intent.component!!.className)
        assertTrue(help().feedback.isEmpty())
    }

    private fun help() = server.help

    /**
     * Stored object paths end in "/" plus the key; null when none matches, which the !! callers
     * turn into a failure.
     */
    private fun storedBytes(key: String): ByteArray? =
        help().objects.entries.firstOrNull { it.key.endsWith("/$key") }?.value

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
