package com.norbelia.total.activity.tools

import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import androidx.test.core.app.ApplicationProvider
import com.norbelia.total.R
import com.norbelia.total.activity.AGImagePreviewActivity
import com.norbelia.total.activity.WebViewActivity
import com.norbelia.total.activity.WebViewFullActivity
import com.norbelia.total.view.ProgressWebView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

/** The web pages and the image viewer show what they are given. */
@RunWith(RobolectricTestRunner::class)
class WebMediaTest {
    private val app = ApplicationProvider.getApplicationContext<android.app.Application>()

    @Test fun theWebPagesLoadTheirUrl() {
        val page = Robolectric.buildActivity(WebViewActivity::class.java,
            Intent(app, WebViewActivity::class.java).putExtra("url", "https://help.example/faq").putExtra("title", "Help")).setup().get()
        assertEquals("https://help.example/faq", shadowOf(page.findViewById<ProgressWebView>(R.id.progress_web_view)).lastLoadedUrl)
        assertEquals("Help", page.findViewById<Toolbar>(R.id.include_toolbar).title)

        val full = Robolectric.buildActivity(WebViewFullActivity::class.java,
            Intent(app, WebViewFullActivity::class.java).putExtra("url", "https://game.example/play")).setup().get()
        assertEquals("https://game.example/play", shadowOf(full.findViewById<ProgressWebView>(R.id.x5_web_view)).lastLoadedUrl)
        full.findViewById<View>(R.id.webview_image).performClick()
        assertTrue(full.isFinishing)
    }

    @Test fun theImagePreviewShowsTheImage() {
        val file = File(app.cacheDir, "photo.png")
        javax.imageio.ImageIO.write(java.awt.image.BufferedImage(64, 32, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", file)
        val preview = Robolectric.buildActivity(AGImagePreviewActivity::class.java,
            Intent(app, AGImagePreviewActivity::class.java).putExtra("image_uri", Uri.fromFile(file).toString())).setup().get()
        val image = preview.findViewById<ImageView>(R.id.iv_preview)
        // The decoded picture (2:1, fitted to the view), not the placeholder shape.
        waitFor { (image.drawable as? BitmapDrawable)?.bitmap?.let { it.width == 2 * it.height } == true }
    }
}
