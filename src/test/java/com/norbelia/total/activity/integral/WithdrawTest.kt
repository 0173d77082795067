/*
 * Drives WithDrawActivity's Compose screen and WithdrawHistoryActivity against a StubServer with
 * one Alipay withdraw method, whose rate of 0.8 makes a withdrawal cost amount * 1000 / 0.8
 * points. The first test binds an account, checks how the amount field is limited, is refused for
 * 6 yuan and then withdraws 4 yuan, reading the server's withdrawals and balance after each step.
 * The second starts with an account already bound and too few points, and the third checks
 * WithdrawHistoryPagingSource.getRefreshKey on its own, without the server.
 */
package com.norbelia.total.activity.integral

import android.view.View
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.assertTextContains
import androidx.paging.PagingConfig
import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.norbelia.total.R
import com.norbelia.total.bean.WithdrawHistory
import com.norbelia.total.interfacee.net.AGWithdrawApi
import com.norbelia.total.pagesource.WithdrawHistoryPagingSource
import com.norbelia.total.repository.AGWithdrawRepository
import java.lang.reflect.Proxy
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubserver.StubServer

/** Withdrawing points: binding Alipay, the amount limits, the request on the server, the history. */
@RunWith(RobolectricTestRunner::class)
class WithdrawTest {
    @get:Rule val compose = createEmptyComposeRule()

    /**
     * Valid only once the bind form is gone and the amount field is the screen's one text field;
     * the test waits for that before using it.
     */
    private val amountField get() = compose.onNode(hasSetTextAction())
    /**
     * Editable fields are left out because hasText also matches their text, so the matcher lands
     * on the button alone.
     */
    private val withdrawButton get() = compose.onNode(hasText("Withdraw") and hasClickAction() and !hasSetTextAction())

    /**
     * Each withdraw click opens a confirmation dialog; the test sends the request by clicking its
     * confirm view.
     */
    private fun confirm() {
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.confirm_text).performClick()
    }

    @Test fun bindsAlipayThenAValidWithdrawalIsRecordedAndLowersTheBalance() {
        val user = server.signInUser("13700000001")
        server.points.addUserPoints(user, 6000, "Tasks")
        val activity = Robolectric.buildActivity(WithDrawActivity::class.java).setup().get()

        compose.waitUntil(5000) { compose.onAllNodesWithText("Real name").fetchSemanticsNodes().isNotEmpty() }
        // Field 0 takes the Alipay account and field 1 the real name, in the order the bind form
        // shows them.
        compose.onAllNodes(hasSetTextAction())[0].performTextInput("alipay@example.com")
        compose.onAllNodes(hasSetTextAction())[1].performTextInput("Li Lei")
        compose.onNode(hasText("Bind") and hasClickAction()).performClick()
        // The bind is done once the server holds an account for this user with that address.
        waitFor { server.points.accounts.any { it["user_id"] == user && it["account"] == "alipay@example.com" } }

        // below the minimum the button is off; above what the points allow, the amount is held to the limit
        compose.waitUntil(5000) { compose.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().size == 1 }
        amountField.performTextReplacement("0")
        withdrawButton.assertIsNotEnabled()
        amountField.performTextReplacement("99")
        amountField.assertTextContains("6") // 6000 points: up to 6 yuan

        // 6 yuan takes 6 * 1000 / 0.8 = 7500 points: the server refuses it
        withdrawButton.performScrollTo().performClick()
        confirm()
        waitFor { ShadowToast.getTextOfLatestToast() == "Not enough points" }
        assertTrue(server.points.withdrawals.isEmpty())

        // 4 yuan takes 4 * 1000 / 0.8 = 5000 points, within the 6000, leaving 1000.
        amountField.performTextReplacement("4")
        withdrawButton.performScrollTo().performClick()
        confirm()
        waitFor { server.points.withdrawals.size == 1 }
        assertEquals(4.0, server.points.withdrawals[0]["amount"])
        assertEquals(1000L, server.points.userPoints(user))
        // The history screen is started only after the server's answer, so the test waits for the
        // intent.
        waitFor { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals(WithdrawHistoryActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)

        Robolectric.buildActivity(WithdrawHistoryActivity::class.java).setup()
        compose.waitUntil(5000) { compose.onAllNodesWithText("4.00 yuan (5000 points)").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Pending").assertExists()
    }

    @Test fun withFewerPointsThanTheMinimumNoAmountCanBeEntered() {
        val user = server.signInUser("13700000002")
        server.points.addUserPoints(user, 900, "Tasks")
        // The account is bound straight on the server under the method id kept by the companion,
        // so the screen opens past the bind form.
        server.points.accounts.add(mutableMapOf("id" to 900, "user_id" to user, "account" to "a@example.com",
            "name" to "Han Meimei", "withdraw_method_id" to alipay))
        Robolectric.buildActivity(WithDrawActivity::class.java).setup()
        compose.waitUntil(5000) {
            compose.onAllNodesWithText("You need at least 1000 points to withdraw").fetchSemanticsNodes().isNotEmpty()
        }
        // With 900 points no text field is shown at all.
        assertTrue(compose.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().isEmpty())
    }

    @Test fun historyRefreshesAtThePageAroundTheAnchorItem() {
        val source = WithdrawHistoryPagingSource(AGWithdrawRepository(
            Proxy.newProxyInstance(javaClass.classLoader, arrayOf(AGWithdrawApi::class.java)) { _, _, _ -> null } as AGWithdrawApi
        ))
        val page1 = PagingSource.LoadResult.Page(List(10) { WithdrawHistory(id = it) }, null, 2)
        val page2 = PagingSource.LoadResult.Page(List(10) { WithdrawHistory(id = 10 + it) }, 1, 3)
        // Anchor position 15 with no leading placeholders falls on item 5 of the second page,
        // whose prevKey + 1 and nextKey - 1 both give 2.
        val state = PagingState(listOf(page1, page2), 15, PagingConfig(10), 0)
        assertEquals(2, source.getRefreshKey(state))
    }

    companion object {
        private val server = StubServer()
        private var alipay = 0

        @BeforeClass @JvmStatic fun startServer() {
            server.start()
            // The returned method id is kept so the second test can bind an account to it; 0.8 is
            // the rate in the sums above.
            alipay = server.points.addMethod("alipay", 1, 50, 0.8f, "Paid within 3 working days")
        }

        @AfterClass @JvmStatic fun stopServer() {
            server.shutdown()
        }
    }
}
