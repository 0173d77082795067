package com.norbelia.total.activity.help

import android.Manifest
import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.norbelia.total.activity.AGMarketActivity
import com.norbelia.total.activity.AGMoreFunctionActivity
import com.norbelia.total.utils.NavigationUtils
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import stubserver.StubServer

/** The developer's app market and the more-functions page, from the server's app list. */
@RunWith(RobolectricTestRunner::class)
class MarketTest {
    private val app get() = ApplicationProvider.getApplicationContext<android.app.Application>()

    private fun idOf(name: String) = app.resources.getIdentifier(name, "id", app.packageName)

    @Test fun marketListsTheOtherAppsAndOpensOnesPage() {
        shadowOf(app).grantPermissions("com.android.permission.GET_INSTALLED_APPS")
        val activity = Robolectric.buildActivity(AGMarketActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(idOf("recyclerView"))
        waitFor { (list.adapter?.itemCount ?: 0) > 0 }
        assertEquals(2, list.adapter!!.itemCount) // this app itself is left out
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, started.action)
        assertEquals("market://details?id=com.norbelia.weather", started.dataString)
    }

    @Test fun moreFunctionsOffersTheMarketAppFromTheServerAndOpensTheTools() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val activity = Robolectric.buildActivity(AGMoreFunctionActivity::class.java).setup().get()
        activity.findViewById<android.view.View>(idOf("llMarket")).performClick()
        waitFor { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        val message = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message.toString()
        assertTrue(message, message.contains("Norbelia Market"))

        activity.findViewById<android.view.View>(idOf("llWeatherLocation")).performClick()
        assertEquals(NavigationUtils.WEATHER_ACTIVITY, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    companion object {
        private val server = StubServer()

        @BeforeClass @JvmStatic fun startServer() {
            server.start()
            server.help.addMarketApp("com.zennelor.videowallpaper", "Video Wallpaper", "1.0")
            server.help.addMarketApp("com.norbelia.weather", "Norbelia Weather", "2.1")
            server.help.addMarketApp("com.norbelia.market", "Norbelia Market", "3.0")["down_app_url"] = "http://localhost/market.apk"
        }

        @AfterClass @JvmStatic fun stopServer() {
            server.shutdown()
        }
    }
}
