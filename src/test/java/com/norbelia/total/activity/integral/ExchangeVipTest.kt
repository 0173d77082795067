/*
 * Exchanges points for VIP through ExchangeVipActivity's Compose screen against a StubServer
 * holding two VIP goods, priced at 1000 and 300 points. A user with 500 points first picks the
 * dearer good and gets a shortfall dialog, then picks the cheaper one and confirms, after which
 * the server records a VIP expiry and the balance drops to 200. A fresh VipOpenActivity then shows
 * that VIP.
 */
package com.norbelia.total.activity.integral

import android.view.View
import android.widget.TextView
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.norbelia.total.R
import com.norbelia.total.activity.VipOpenActivity
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import stubserver.StubServer

/** Points for VIP: a term dearer than the points is not exchanged; an affordable one grants VIP, which the VIP screen shows. */
@RunWith(RobolectricTestRunner::class)
class ExchangeVipTest {
    /**
     * The empty Compose rule launches nothing itself; it finds the Compose content of activities
     * built by Robolectric.
     */
    @get:Rule val compose = createEmptyComposeRule()

    @Test fun exchangingPointsForVipNeedsEnoughPoints() {
        val user = server.signInUser("13600000001")
        server.points.addUserPoints(user, 500, "Tasks")
        Robolectric.buildActivity(ExchangeVipActivity::class.java).setup()
        compose.waitUntil(5000) { compose.onAllNodesWithText("Your points: 500").fetchSemanticsNodes().isNotEmpty() }

        compose.onNodeWithText("1000 points").performClick()
        val shortfall = ShadowDialog.getLatestDialog()
        assertTrue(shortfall.findViewById<TextView>(R.id.dialog_title).text.contains("1000"))
        shortfall.dismiss()
        assertNull(server.sdk.users[user]!!["vip_expiry_time"])

        compose.onNodeWithText("300 points").performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.confirm_text).performClick()
        waitFor { server.sdk.users[user]!!["vip_expiry_time"] != null }
        // 500 points minus the 300 the cheaper good costs leaves 200.
        assertEquals(200L, server.points.userPoints(user))
        // the VIP screen shows the VIP the points bought
        val vipScreen = Robolectric.buildActivity(VipOpenActivity::class.java).setup().get()
        waitFor { vipScreen.findViewById<TextView>(R.id.tv_vip_status).text.startsWith("VIP until") }
    }

    companion object {
        private val server = StubServer()

        @BeforeClass @JvmStatic fun startServer() {
            server.start()
            // The last number is the price in points that the screen shows and the server charges.
            server.points.addVipGoods("1 month", 30, 1000)
            server.points.addVipGoods("1 day", 1, 300)
        }

        @AfterClass @JvmStatic fun stopServer() {
            server.shutdown()
        }
    }
}
