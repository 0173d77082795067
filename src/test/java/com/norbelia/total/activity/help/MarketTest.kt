/*
 * Opens the market, more-functions and about screens under Robolectric and checks what each shows
 * and which Intent a click starts. They run against a StubServer seeded once with three market
 * apps. Views are found by resource name through getIdentifier instead of R constants. The about
 * test changes AnGuoParams and the stored VIP state between openings and opens a new screen after
 * each change.
 */
package com.norbelia.total.activity.help

import android.Manifest
import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import android.view.View
import android.widget.TextView
import com.norbelia.total.activity.AGAboutActivity
import com.norbelia.total.activity.AGMarketActivity
import com.norbelia.total.activity.AGMoreFunctionActivity
import com.norbelia.total.activity.WebViewAcitivity
import com.norbelia.total.activity.AGWeatherActivity
import com.norbelia.total.activity.VipOpenActivity
import com.norbelia.total.activity.WebViewActivity
import com.norbelia.total.bean.AdminParams
import com.norbelia.total.bean.VIPInfo
import com.norbelia.total.utils.AGVipUtils
import com.norbelia.total.utils.AnGuoParams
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

/** The developer's app market, the more-functions page and the about page, from the server's app list. */
@RunWith(RobolectricTestRunner::class)
class MarketTest {
    private val app get() = ApplicationProvider.getApplicationContext<android.app.Application>()

    /**
     * getIdentifier returns 0 when the app's package has no id of that name.
     */
    private fun idOf(name: String) = app.resources.getIdentifier(name, "id", app.packageName)

    @Test fun marketListsTheOtherAppsAndOpensOnesPage() {
        shadowOf(app).grantPermissions("com.android.permission.GET_INSTALLED_APPS")
        val activity = Robolectric.buildActivity(AGMarketActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(idOf("recyclerView"))
        waitFor { (list.adapter?.itemCount ?: 0) > 0 }
        assertEquals(2, list.adapter!!.itemCount) // this app itself is left out
        // A RecyclerView with no size lays out no rows, so it is measured and laid out by hand.
        // Without this, findViewHolderForAdapterPosition would return null.
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, started.action)
        // Of the two apps left, the weather app is first, and its row opens the store's details
        // URI with its package name.
        assertEquals("market://details?id=com.norbelia.weather", started.dataString)
    }

    @Test fun aSearchTypedLetterByLetterShowsOnlyTheLastWordsApps() {
        shadowOf(app).grantPermissions("com.android.permission.GET_INSTALLED_APPS")
        val activity = Robolectric.buildActivity(AGMarketActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(idOf("recyclerView"))
        waitFor { (list.adapter?.itemCount ?: 0) == 2 }
        // The options menu is built into a hand-made MenuBuilder to reach the SearchView action
        // view.
        val menu = androidx.appcompat.view.menu.MenuBuilder(activity)
        activity.onCreateOptionsMenu(menu)
        val search = menu.getItem(0).actionView as androidx.appcompat.widget.SearchView
        // Two queries in a row start two searches; the second must win however the replies arrive.
        search.setQuery("W", false)
        search.setQuery("We", false)
        waitFor { list.adapter!!.itemCount > 0 }
        // Twenty rounds of 50 ms looper time plus 20 ms of real sleep give a late reply to "W"
        // about a second of looper time to land before the count is checked.
        repeat(20) { shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50)); Thread.sleep(20) }
        assertEquals(1, list.adapter!!.itemCount) // "W"'s answer is not added to "We"'s
    }

    @Test fun moreFunctionsOffersTheMarketAppFromTheServerAndOpensTheTools() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val activity = Robolectric.buildActivity(AGMoreFunctionActivity::class.java).setup().get()
        activity.findViewById<android.view.View>(idOf("llMarket")).performClick()
        // The market row asks through an AlertDialog whose message names the server's market app.
        waitFor { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        val message = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message.toString()
        assertTrue(message, message.contains("Norbelia Market"))

        activity.findViewById<android.view.View>(idOf("llWeatherLocation")).performClick()
        // The weather-location row starts AGWeatherActivity directly.
        assertEquals(AGWeatherActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test fun aboutShowsTheVersionAndItsRowsFollowPaymentVipAndAds() {
        // A fresh screen is built for each check, after each change of params or VIP state.
        fun open() = Robolectric.buildActivity(AGAboutActivity::class.java).setup().get()
        fun AGAboutActivity.shown(id: String) = findViewById<View>(idOf(id)).visibility == View.VISIBLE

        AnGuoParams.setParams(AdminParams()) // no payment, no ads, no help page
        var about = open()
        assertEquals("Version 1.0 (1)", about.findViewById<TextView>(idOf("tv_version_name")).text.toString())
        assertEquals(listOf(false, false, false), listOf("mLLOpenVip", "mLLFiveStar", "mSiCHelp").map { about.shown(it) })

        AGVipUtils.saveVip(VIPInfo("", true, false, "", 86)) // a VIP keeps the VIP row without payment
        assertTrue(open().shown("mLLOpenVip"))
        // Back to a non-VIP, so the rows below depend on the params alone.
        AGVipUtils.saveVip(VIPInfo("", false, false, "", 86))

        // Payment on with a WeChat app id and terms URL, plus an ad network id and help and policy
        // URLs: with these, all three rows show.
        AnGuoParams.setParams(AdminParams(payment_switch = 1, pay_wechat_app_id = "wx-1", url_user_terms_of_use = "https://terms",
            pangolin_app_id = "csj", help_url = "https://help.example", policy_url = "https://policy"))
        about = open()
        assertEquals(listOf(true, true, true), listOf("mLLOpenVip", "mLLFiveStar", "mSiCHelp").map { about.shown(it) })
        about.findViewById<View>(idOf("mSiCGiceOpenVip")).performClick()
        assertEquals(VipOpenActivity::class.java.name, shadowOf(about).nextStartedActivity.component!!.className)
        about.findViewById<View>(idOf("mSiCHelp")).performClick()
        val help = shadowOf(about).nextStartedActivity
        // Help opens WebViewActivity with the URL in the "url" extra, while the policy row below
        // opens the separate WebViewAcitivity.
        assertEquals(WebViewActivity::class.java.name, help.component!!.className)
        assertEquals("https://help.example", help.getStringExtra("url"))
        about.findViewById<View>(idOf("mSiCPocicy")).performClick()
        assertEquals(WebViewAcitivity::class.java.name, shadowOf(about).nextStartedActivity.component!!.className)
        about.findViewById<View>(idOf("mSiCUserAgree")).performClick()
        val agreement = shadowOf(about).nextStartedActivity
        // The agreement's title and body travel as the "sub_text" and "text" extras.
        assertEquals("User agreement", agreement.getStringExtra("sub_text"))
        assertTrue(agreement.getStringExtra("text")!!.startsWith("This agreement is between you and the maker of Video Wallpaper."))
    }

    companion object {
        private val server = StubServer()

        @BeforeClass @JvmStatic fun startServer() {
            server.start()
            server.help.addMarketApp("com.zennelor.videowallpaper", "Video Wallpaper", "1.0")
            server.help.addMarketApp("com.norbelia.weather", "Norbelia Weather", "2.1")
            // Only the market entry gets a download URL, set on the map addMarketApp returns.
            server.help.addMarketApp("com.norbelia.market", "Norbelia Market", "3.0")["down_app_url"] = "http://localhost/market.apk"
        }

        @AfterClass @JvmStatic fun stopServer() {
            server.shutdown()
        }
    }
}
