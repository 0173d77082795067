/*
 * Covers an order after placeOrder. It appears in the paged order list, and its detail shows the
 * order number and a status title. Confirming receipt moves a shipped order to completed, and
 * tracking shows the server's traces or a notice when there are none. Robolectric records a
 * started intent without launching it, so the screens a tap would open are built directly from
 * that intent's "data" extra.
 */
package com.norbelia.total.activity.goods

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.norbelia.total.R
import com.norbelia.total.activity.express.ExpressActivity
import com.norbelia.total.activity.help.waitFor
import com.norbelia.total.activity.order.AGOrderListActivity
import com.norbelia.total.activity.order.OrderDetailActivity
import com.norbelia.total.bean.GoodsOrder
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
import stubserver.StubServer

/** A placed order: in the order list and its detail, confirming receipt, and its tracking. */
@RunWith(RobolectricTestRunner::class)
class OrderTest {
    @Before fun clear() = clearShop(server)
    // Lets the screens left open finish their pending layout pass (a later test that recreates every SDK screen,
    // e.g. on a language change, would otherwise trip on its lost traversal barrier).
    @org.junit.After fun settle() = shadowOf(android.os.Looper.getMainLooper()).idle()

    /**
     * Builds activity type A with the order under "data", the extra the list screens pass.
     */
    private inline fun <reified A : android.app.Activity> open(order: GoodsOrder): A =
        Robolectric.buildActivity(A::class.java,
            Intent(ApplicationProvider.getApplicationContext(), A::class.java).putExtra("data", order)).setup().get()

    @Test fun theOrderListAndDetailShowThePlacedOrder() {
        val placed = placeOrder(server)
        val list = Robolectric.buildActivity(AGOrderListActivity::class.java).setup().get()
        // A lambda rather than a value, because the RecyclerView may not exist yet while the list
        // loads; hence the null-safe wait.
        val rows = { list.findViewById<RecyclerView>(R.id.recycler_view) }
        waitFor { rows()?.adapter?.itemCount == 1 }
        val row = rows().row(0)
        assertEquals("Mug", row.findViewById<TextView>(R.id.tvOrderName).text)
        row.performClick()
        val order = shadowOf(list).nextStartedActivity.getSerializableExtra("data") as GoodsOrder
        val detail = open<OrderDetailActivity>(order)
        assertEquals(placed.out_trade_no, order.out_trade_no)
        assertEquals("Order number: " + placed.out_trade_no, detail.findViewById<TextView>(R.id.tvOutTradeNo).text)
        // A freshly placed order has the not-shipped status, which the detail shows as its toolbar
        // title.
        assertEquals("Not shipped", detail.findViewById<Toolbar>(R.id.agToolbar).title)
    }

    @Test fun theOrderListLoadsTheNextPage() {
        placeOrder(server)
        // Copies the placed order eleven times with ids 100 to 110, giving 12 orders; each copy is
        // a new LinkedHashMap, so the original record is unchanged.
        repeat(11) { server.goods.orders.add(LinkedHashMap(server.goods.orders[0]).apply { put("id", 100 + it) }) }
        val list = Robolectric.buildActivity(AGOrderListActivity::class.java).setup().get()
        val rows = { list.findViewById<RecyclerView>(R.id.recycler_view) }
        // A page of ten first, then one load-more brings the other 2.
        waitFor { rows()?.adapter?.itemCount == 10 }
        list.findViewById<SmartRefreshLayout>(R.id.refresh_layout).autoLoadMore()
        waitFor { rows().adapter!!.itemCount == 12 }
    }

    @Test fun confirmingReceiptCompletesAShippedOrder() {
        val placed = placeOrder(server)
        server.goods.ship(placed.id, "SF Express", "SF", "SF100200")
        val detail = open<OrderDetailActivity>(bean(server.goods.orders[0]))
        assertEquals("Shipped", detail.findViewById<Toolbar>(R.id.agToolbar).title)
        detail.findViewById<View>(R.id.btnConfirmReceive).performClick()
        // The server's status becomes 3, which the detail then shows as Completed with the confirm
        // button hidden.
        waitFor { server.goods.orders[0]["status"] == 3 }
        waitFor { detail.findViewById<Toolbar>(R.id.agToolbar).title == "Completed" }
        assertEquals(View.GONE, detail.findViewById<View>(R.id.btnConfirmReceive).visibility)
    }

    @Test fun trackingShowsTheServersStepsAndSaysWhenThereAreNone() {
        val placed = placeOrder(server)
        server.goods.ship(placed.id, "SF Express", "SF", "SF100200")
        val shipped = bean<GoodsOrder>(server.goods.orders[0])
        // Opened before any trace exists, so the screen shows its empty notice.
        val empty = open<ExpressActivity>(shipped)
        waitFor { empty.findViewById<TextView>(R.id.statusText).text == "No tracking information yet" }
        server.goods.addTrace(placed.id, "2024-05-01 10:00", "Picked up in Shenzhen")
        server.goods.addTrace(placed.id, "2024-05-02 09:00", "Arrived in Guangzhou")
        // A new screen is opened for the two traces just added.
        val tracking = open<ExpressActivity>(shipped)
        val steps = tracking.findViewById<RecyclerView>(R.id.recyclerView)
        waitFor { steps.adapter?.itemCount == 2 }
        // Steps keep the order in which they were added, so row 1 is the second trace; the header
        // text carries the tracking number.
        assertEquals("Arrived in Guangzhou", steps.row(1).findViewById<TextView>(R.id.tvExpressStation).text)
        assertTrue(tracking.findViewById<TextView>(R.id.trackingText).text.contains("SF100200"))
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
