/*
 * Tests the VIP purchase screen against a StubServer seeded once with four prices and payment ids
 * for the package, and inspects the orders through server.vip. open sets or clears the token and
 * waits for the prices to load; buy picks a channel, ticks the agreement and presses the button.
 * Payment results are built as WeChat's callback intents and fed to the pay-callback screen. VIP
 * status is then read to show that only the server's order state grants it.
 */
package com.norbelia.total.activity.vip

import android.app.Application
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.RadioButton
import androidx.appcompat.app.AlertDialog
import androidx.test.core.app.ApplicationProvider
import com.norbelia.total.R
import com.norbelia.total.activity.VipOpenActivity
import com.norbelia.total.activity.YouthModActivity
import com.norbelia.total.activity.help.waitFor
import com.norbelia.total.bean.TokenManager
import com.norbelia.total.utils.AGVipUtils
import com.norbelia.total.activity.AGLoginActivity
import com.tencent.mm.opensdk.channel.MMessageActV2
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelpay.PayResp
import com.tencent.mmkv.MMKV
import com.zennelor.videowallpaper.wxapi.WXPayEntryActivity
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubserver.StubServer

/** Buying VIP: the server's levels, the login and youth-mode gates, unpaid orders, the WeChat pay callback. */
@RunWith(RobolectricTestRunner::class)
class VipPurchaseTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Before fun clearOrders() {
        // Orders live on the class's server, so clearing them makes lastOrder see only the current
        // test's order.
        server.vip.orders.clear()
    }

    private fun open(signedIn: Boolean): VipOpenActivity {
        // A null token means signed out.
        TokenManager.setToken(if (signedIn) server.sdk.signIn("phone", "13800000011") else null)
        val activity = Robolectric.buildActivity(VipOpenActivity::class.java).setup().get()
        // The month-1 plan showing 6.0, the first price set in startServer, marks the levels as
        // loaded.
        waitFor { plan(activity, R.id.rb_vip_month_1).text.contains("6.0") }
        return activity
    }

    private fun plan(activity: VipOpenActivity, id: Int) = activity.findViewById<RadioButton>(id)

    private fun buy(activity: VipOpenActivity, channel: Int) {
        activity.findViewById<View>(channel).performClick()
        // The agreement box toggles, so buy must run only once per screen; a second call would
        // untick it.
        activity.findViewById<View>(R.id.cb_agreement).performClick()
        activity.findViewById<View>(R.id.btn_open_vip).performClick()
    }

    /** The intent WeChat sends back after a payment (the OpenSDK's own message format). */
    private fun weChatPayResult(errCode: Int): Intent {
        val bundle = Bundle()
        // PayResp writes its errCode into the bundle under the SDK's own keys.
        PayResp().apply { this.errCode = errCode }.toBundle(bundle)
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token")
        // send issues the intent for WXPayEntryActivity; Robolectric records it instead of
        // starting it, and it is read back below.
        MMessageActV2.send(app, MMessageActV2.Args().apply {
            targetPkgName = app.packageName
            targetClassName = WXPayEntryActivity::class.java.name
            content = "weixin://sendresp"
            this.bundle = bundle
        })
        return shadowOf(app).nextStartedActivity
    }

    @Test fun listsTheServersLevelsAndKeepsTheLoginAndYouthModeGates() {
        val activity = open(signedIn = false)
        // The other prices follow the order of setPrices: 15.0 for three months, 48.0 for twelve
        // and 98.0 for permanent, which is checked by default.
        assertTrue(plan(activity, R.id.rb_vip_month_3).text.endsWith("￥15.0"))
        assertTrue(plan(activity, R.id.rb_vip_month_12).text.endsWith("￥48.0"))
        assertTrue(plan(activity, R.id.rb_vip_permanent).text.endsWith("￥98.0"))
        assertTrue(plan(activity, R.id.rb_vip_permanent).isChecked)

        // Signed out, the button goes to login instead of making an order.
        activity.findViewById<View>(R.id.btn_open_vip).performClick()
        assertEquals(AGLoginActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)

        MMKV.defaultMMKV().encode("youth_mode", true)
        val signedIn = open(signedIn = true)
        buy(signedIn, R.id.rb_pay_channel_1)
        // With youth mode on, a signed-in purchase goes to the youth mode screen, and no order
        // reaches the server.
        assertEquals(YouthModActivity::class.java.name, shadowOf(signedIn).nextStartedActivity.component!!.className)
        assertNull(server.vip.lastOrder())
    }

    @Test fun purchasesStayUnpaidAndVipOffUntilTheServerHasThePayment() {
        val activity = open(signedIn = true)
        buy(activity, R.id.rb_pay_channel_2) // Alipay: the stand-in is never paid
        waitFor { ShadowToast.getTextOfLatestToast() == app.getString(R.string.pay_failed) }
        assertEquals("1", server.vip.lastOrder()!!["type"])
        assertEquals("ali-1", server.vip.lastOrder()!!["pay_app_id"])

        // The agreement is still ticked from buy, so only the channel and the button are pressed.
        activity.findViewById<View>(R.id.rb_pay_channel_1).performClick() // WeChat: the app isn't here
        activity.findViewById<View>(R.id.btn_open_vip).performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == app.getString(R.string.wechat_no_install) }
        val order = server.vip.lastOrder()!!
        // The default permanent plan is level 4 at 98.0, type 2 goes with the id wx-1, and the
        // order is still unpaid.
        assertEquals(listOf("2", "wx-1", 4, 98.0, false), listOf(order["type"], order["pay_app_id"], order["level"], order["money"], order["paid"]))

        // WeChat's "paid" (errCode 0) alone grants nothing: the server's order query decides
        val early = Robolectric.buildActivity(WXPayEntryActivity::class.java, weChatPayResult(BaseResp.ErrCode.ERR_OK)).setup().get()
        waitFor { early.isFinishing }
        assertFalse(AGVipUtils.isVip())

        // Marks the order paid on the server, after which the same callback result turns VIP on.
        server.vip.markPaid(order["order_no"] as String)
        val paid = Robolectric.buildActivity(WXPayEntryActivity::class.java, weChatPayResult(BaseResp.ErrCode.ERR_OK)).setup().get()
        waitFor { paid.isFinishing }
        assertTrue(AGVipUtils.isVip())
    }

    @Test fun aQrOrderIsMadeOnceTheAgreementIsAccepted() {
        val activity = open(signedIn = true)
        activity.findViewById<View>(R.id.rb_pay_qr).performClick()
        waitFor { ShadowDialog.getShownDialogs().any { it is AlertDialog } }
        // The last shown AlertDialog is the agreement question, and its positive button accepts
        // it.
        ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>().last().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitFor { activity.findViewById<View>(R.id.iv_qr_code).visibility == View.VISIBLE }
        assertEquals("qr", server.vip.lastOrder()!!["method"])
        // Accepting in the dialog also ticks the agreement box.
        assertTrue(activity.findViewById<android.widget.CheckBox>(R.id.cb_agreement).isChecked)
    }

    companion object {
        private val server = StubServer()

        @BeforeClass @JvmStatic fun startServer() {
            server.start()
            // The four prices in order are one month, three months, twelve months and permanent.
            server.vip.setPrices("com.zennelor.videowallpaper", 6.0, 15.0, 48.0, 98.0)
            server.vip.setPayment("com.zennelor.videowallpaper", "wx-1", "ali-1", "https://example.com/terms")
        }

        @AfterClass @JvmStatic fun stopServer() {
            server.shutdown()
        }
    }
}
