/*
 * Exercises the gift list, the gift detail and the points exchange through Robolectric. The tests
 * run against a StubServer shared by every test in the class, started before the first and shut
 * down after the last. Each test seeds gifts, variants or a shopper's points on the server and
 * opens a screen. It then polls with waitFor until the asynchronous request shows up in the views
 * or in the server's orders and points. The shop is cleared before each test and the main looper
 * is idled after each, so no test sees another's data or pending work.
 */
package com.norbelia.total.activity.goods

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.norbelia.total.R
import com.norbelia.total.activity.help.waitFor
import com.norbelia.total.activity.order.AGOrderListActivity
import com.norbelia.total.bean.Goods
import com.norbelia.total.bean.GoodsOrder
import com.norbelia.total.dialog.common.ConfirmOrCancelDialog
import com.scwang.smart.refresh.layout.SmartRefreshLayout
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
import org.robolectric.shadows.ShadowDialog
import stubserver.StubServer

/** The points shop: the server's gifts in the list and the detail, and exchanging points for one. */
@RunWith(RobolectricTestRunner::class)
class GoodsTest {
    @Before fun clear() = clearShop(server)
    // Lets the screens left open finish their pending layout pass (a later test that recreates every SDK screen,
    // e.g. on a language change, would otherwise trip on its lost traversal barrier).
    @org.junit.After fun settle() = shadowOf(android.os.Looper.getMainLooper()).idle()

    @Test fun theListShowsTheServersGiftsAndOpensOne() {
        // A price of 2f is expected to show as 2000 points in the list.
        server.goods.addGoods("Mug", 2f, "")
        server.goods.addGoods("Umbrella", 5f, "")
        val activity = Robolectric.buildActivity(GiftExchangeActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        // The list fills after a network reply, so the test polls instead of asserting right after
        // setup.
        waitFor { list.adapter!!.itemCount == 2 }
        val first = list.row(0)
        assertEquals("Mug", first.findViewById<TextView>(R.id.tvGoodsTitle).text)
        assertEquals("2000 points", first.findViewById<TextView>(R.id.tvGoodsPrice).text)
        // Opening a gift starts GoodsDetailActivity with the Goods as a Serializable extra under
        // "data".
        first.performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(GoodsDetailActivity::class.java.name, started.component!!.className)
        assertEquals("Mug", (started.getSerializableExtra("data") as Goods).name)
    }

    @Test fun theListLoadsTheNextPage() {
        // Twelve gifts with a page size of 10 give a first page of 10 and, after autoLoadMore, a
        // second of 2.
        repeat(12) { server.goods.addGoods("Gift $it", 1f, "") }
        val activity = Robolectric.buildActivity(GiftExchangeActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        waitFor { list.adapter!!.itemCount == 10 }
        activity.findViewById<SmartRefreshLayout>(R.id.refreshLayout).autoLoadMore()
        waitFor { list.adapter!!.itemCount == 12 }
    }

    @Test fun theDetailShowsTheServersVariants() {
        val id = server.goods.addGoods("Mug", 2f, "")
        server.goods.addSubGoods(id, "Blue", 2f, 5, 0)
        server.goods.addSubGoods(id, "Red", 3f, 5, 0)
        val activity = openDetail(server)
        val variants = activity.findViewById<RecyclerView>(R.id.rvSubGoods)
        waitFor { variants.adapter!!.itemCount == 2 }
        // Variants show as plain TextView rows, in the order the server added them.
        assertEquals(listOf("Blue", "Red"), (0..1).map { (variants.row(it) as TextView).text.toString() })
        assertEquals("Mug", activity.findViewById<TextView>(R.id.tvGoodsName).text)
    }

    @Test fun anExchangeWithoutEnoughPointsIsRefused() {
        // 1999 is one point short of the 2000 the gift costs. The app is expected to show a
        // ConfirmOrCancelDialog, place no order and leave the balance alone.
        val token = shopper(server, 1999)
        buyFirstGift(server)
        waitFor { ShadowDialog.getLatestDialog() is ConfirmOrCancelDialog }
        assertTrue(server.goods.orders.isEmpty())
        assertEquals(1999L, server.points.userPoints(server.sdk.sessions[token]!!))
    }

    @Test fun anExchangeWithEnoughPointsSpendsThemAndPlacesTheOrder() {
        // 5000 points minus the gift's 2000 leaves the 3000 checked below.
        val token = shopper(server, 5000)
        val activity = buyFirstGift(server)
        waitFor { server.goods.orders.size == 1 }
        val order = bean<GoodsOrder>(server.goods.orders[0])
        assertEquals(listOf("Mug", "Blue", 2000L, 1, "Li Lei", "1 Keji Road"),
            listOf(order.name, order.sub_name, order.deal_integral, order.count, order.receipt_name, order.receipt_address))
        assertEquals(3000L, server.points.userPoints(server.sdk.sessions[token]!!))
        // peekNextStartedActivity does not consume the intent, so waitFor can check it repeatedly
        // until the order list screen has been started.
        waitFor { shadowOf(activity).peekNextStartedActivity()?.component?.className == AGOrderListActivity::class.java.name }
    }

    @Test fun anOrderTheServerRefusesGivesThePointsBack() {
        val token = shopper(server, 5000)
        val activity = openDetail(server)
        // The receipt area becoming visible marks the detail as loaded, so the clicks below land
        // on a filled screen.
        waitFor { activity.findViewById<android.view.View>(R.id.layoutReceiptInfo).visibility == android.view.View.VISIBLE }
        server.goods.goods.clear() // the gift is taken off the shop while the user looks at it
        activity.findViewById<RecyclerView>(R.id.rvSubGoods).row(0).performClick()
        // With the gift gone, the order is refused after the points were spent. The app is
        // expected to add them back under the integral_exchange_refund subject, leaving the
        // balance at 5000 and no order.
        activity.findViewById<android.view.View>(R.id.tvBuy).performClick()
        waitFor { server.points.history.any { it["subject"] == activity.getString(R.string.integral_exchange_refund) } }
        assertEquals(5000L, server.points.userPoints(server.sdk.sessions[token]!!))
        assertTrue(server.goods.orders.isEmpty())
    }

    companion object {
        /**
         * One server for all tests of the class, started and stopped by the hooks below.
         */
        private val server = StubServer()

        @BeforeClass @JvmStatic fun startServer() {
            server.start()
        }

        @AfterClass @JvmStatic fun stopServer() {
            server.shutdown()
        }
    }
}
