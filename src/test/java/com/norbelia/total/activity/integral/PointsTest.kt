/*
 * Checks the points screens against a StubServer started once per class. The first test signs a
 * user in with a known balance, follows the hub's two cards to their activities and waits for
 * IntegralActivity to show the server's balance. The second adds twelve history entries and drives
 * IntegralDetailActivity's SmartRefreshLayout: a first load of ten, a load-more that brings the
 * other two, and a further load-more that only shows the no-more-data toast. settle() runs between
 * loads so pending animations and answers cannot add rows after the count is checked.
 */
package com.norbelia.total.activity.integral

import android.os.Looper
import android.view.View
import java.time.Duration
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.norbelia.total.R
import com.norbelia.total.activity.goods.GiftExchangeActivity
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubserver.StubServer

/** The points hub, my points (the server's balance) and the history page by page. */
@RunWith(RobolectricTestRunner::class)
class PointsTest {
    @get:Rule val compose = createEmptyComposeRule()

    @Test fun hubOpensMyPointsWhichShowTheServersBalance() {
        // Each test signs in a different phone, so the users on the shared server keep separate
        // balances.
        val user = server.signInUser("13800000001")
        server.points.addUserPoints(user, 2345, "Daily check-in")
        val hub = Robolectric.buildActivity(IntegralSystemActivity::class.java).setup().get()
        hub.findViewById<View>(R.id.cvIntegral).performClick()
        assertEquals(IntegralActivity::class.java.name, shadowOf(hub).nextStartedActivity.component!!.className)
        hub.findViewById<View>(R.id.cvAiGift).performClick() // signed in: straight to the gift shop
        assertEquals(GiftExchangeActivity::class.java.name, shadowOf(hub).nextStartedActivity.component!!.className)

        Robolectric.buildActivity(IntegralActivity::class.java).setup().resume()
        compose.waitUntil(5000) { compose.onAllNodesWithText("2345").fetchSemanticsNodes().isNotEmpty() }
    }

    @Test fun detailListsTheHistoryPageByPage() {
        val user = server.signInUser("13800000002")
        // Twelve entries of 10 to 21 points: one full page of ten and a second page of two.
        repeat(12) { server.points.addUserPoints(user, 10L + it, "Task $it") }
        val detail = Robolectric.buildActivity(IntegralDetailActivity::class.java).setup().get()
        val list = detail.findViewById<RecyclerView>(R.id.recyclerView)
        waitFor { list.adapter?.itemCount == 10 }
        settle() // page 1 is asked for once: a second first load would add it again
        assertEquals(10, list.adapter!!.itemCount)

        val refresh = detail.findViewById<SmartRefreshLayout>(R.id.refreshLayout)
        // autoLoadMore asks for the next page as if the user had pulled up at the end of the list.
        refresh.autoLoadMore()
        waitFor { list.adapter?.itemCount == 12 }
        settle()
        refresh.autoLoadMore()
        val noMore = ApplicationProvider.getApplicationContext<android.app.Application>().getString(R.string.no_more_data)
        // A load past the last entry adds no rows; the toast is what shows it ran.
        waitFor { ShadowToast.getTextOfLatestToast() == noMore }
        assertEquals(12, list.adapter!!.itemCount)
    }

    /** Lets the refresh layout's animations and late answers finish. */
    private fun settle() {
        // Twenty rounds advance the main looper by 2 seconds of clock in all, with short real
        // sleeps so answers from other threads can be posted in between.
        repeat(20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(10)
        }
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
