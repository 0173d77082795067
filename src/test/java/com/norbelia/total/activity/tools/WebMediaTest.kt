/*
 * Opens the two web screens, the image preview and a host screen for the video player, each with
 * the intent extras or data it reads. It then checks what each one loaded: the URL the web view
 * last loaded, the decoded bitmap, or the media item and play state of the player found in the
 * view tree. The image and video tests use files in the app's cache directory.
 */
package com.norbelia.total.activity.tools

import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.Modifier
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import androidx.test.core.app.ApplicationProvider
import com.norbelia.total.R
import com.norbelia.total.activity.AGImagePreviewActivity
import com.norbelia.total.activity.WebViewActivity
import com.norbelia.total.activity.WebViewFullActivity
import com.norbelia.total.activity.ui.activity.VideoPlayerCompose
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.norbelia.total.view.ProgressWebView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

/** The web pages, the image viewer and the video player show what they are given. */
@RunWith(RobolectricTestRunner::class)
class WebMediaTest {
    private val app = ApplicationProvider.getApplicationContext<android.app.Application>()
    @get:Rule val screens = ScreensRule()

    /** A screen whose content is the video player, playing its intent's video. */
    class VideoScreen : ComponentActivity() {
        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            // The intent's data is required here, and the test always sets it.
            setContent { VideoPlayerCompose(Modifier, intent.data!!) }
        }
    }

    @Test fun theWebPagesLoadTheirUrl() {
        val page = Robolectric.buildActivity(WebViewActivity::class.java,
            Intent(app, WebViewActivity::class.java).putExtra("url", "https://help.example/faq").putExtra("title", "Help")).setup().get()
        // lastLoadedUrl comes from Robolectric's WebView shadow, which records the URL rather than
        // fetching it.
        assertEquals("https://help.example/faq", shadowOf(page.findViewById<ProgressWebView>(R.id.progress_web_view)).lastLoadedUrl)
        assertEquals("Help", page.findViewById<Toolbar>(R.id.include_toolbar).title)

        val full = Robolectric.buildActivity(WebViewFullActivity::class.java,
            Intent(app, WebViewFullActivity::class.java).putExtra("url", "https://game.example/play")).setup().get()
        assertEquals("https://game.example/play", shadowOf(full.findViewById<ProgressWebView>(R.id.x5_web_view)).lastLoadedUrl)
        // The image view on the full-screen page closes the screen.
        full.findViewById<View>(R.id.webview_image).performClick()
        assertTrue(full.isFinishing)
    }

    @Test fun theImagePreviewShowsTheImage() {
        val file = File(app.cacheDir, "photo.png")
        // Writes a 64×32 PNG with the desktop Java image API, which is available because the test
        // runs on the JVM.
        javax.imageio.ImageIO.write(java.awt.image.BufferedImage(64, 32, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", file)
        val preview = Robolectric.buildActivity(AGImagePreviewActivity::class.java,
            Intent(app, AGImagePreviewActivity::class.java).putExtra("image_uri", Uri.fromFile(file).toString())).setup().get()
        val image = preview.findViewById<ImageView>(R.id.iv_preview)
        // The decoded picture (2:1, fitted to the view), not the placeholder shape.
        waitFor { (image.drawable as? BitmapDrawable)?.bitmap?.let { it.width == 2 * it.height } == true }
    }

    @Test fun theVideoPlayerPlaysItsVideoWhileTheScreenIsInFront() {
        val video = Uri.fromFile(File(app.cacheDir, "clip.mp4"))
        val screen = screens.open(VideoScreen::class.java, Intent(app, VideoScreen::class.java).setData(video))
        // Idling lets Compose build the player's view before the tree is searched.
        shadowOf(Looper.getMainLooper()).idle()
        val player = playerView(screen.get().window.decorView)!!.player!!
        assertEquals(video, player.currentMediaItem!!.localConfiguration!!.uri)
        assertTrue(player.playWhenReady)
        // Taking the screen out of the foreground has to stop playback.
        screen.pause()
        assertFalse(player.playWhenReady)
    }

    /**
     * Searches the view tree depth-first and returns the first StyledPlayerView found, or null if
     * there is none.
     */
    private fun playerView(view: View): StyledPlayerView? = view as? StyledPlayerView
        ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { playerView(group.getChildAt(it)) } }
}
