/*
 * Runs Compose UI tests on the share-for-VIP screen, which the rule launches before each test,
 * with a StubServer shared by the class. One test shows the VIP prompt twice, before and after
 * payment is switched on through the admin params stored in MMKV. The other copies the share text,
 * then presses OK while signed out and again while signed in. Screens that get started are read
 * back from the activity's shadow instead of being launched.
 */
package com.norbelia.total.activity.vip

import android.content.ClipboardManager
import android.content.Context
import androidx.appcompat.app.AlertDialog
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import com.google.gson.Gson
import com.norbelia.total.R
import com.norbelia.total.activity.AGShareGetVipActivity
import com.norbelia.total.activity.VipOpenActivity
import com.norbelia.total.bean.AdminParams
import com.norbelia.total.bean.TokenManager
import com.norbelia.total.utils.AppShareInfo
import com.norbelia.total.utils.DialogHelper
import com.norbelia.total.activity.AGLoginActivity
import com.tencent.mmkv.MMKV
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubserver.StubServer

/** The VIP prompt (open VIP only while payment is on) and sharing for VIP (copy, then the tip after login). */
@RunWith(RobolectricTestRunner::class)
class VipPromptsTest {
    @get:Rule val compose = createAndroidComposeRule<AGShareGetVipActivity>()

    /**
     * Strings are resolved through the screen so they match its locale.
     */
    private fun text(id: Int) = compose.activity.getString(id)

    @Test fun theVipPromptOffersVipOnlyWhilePaymentIsOn() {
        DialogHelper.showVipDialog(compose.activity) {}
        compose.onNodeWithText(text(R.string.cancel)).assertExists()
        // Before payment is switched on, the prompt offers no open-VIP button.
        compose.onAllNodesWithText(text(R.string.open_off_ad_vip)).assertCountEquals(0)
        compose.onNodeWithText(text(R.string.cancel)).performClick()

        // payment_switch = 1 turns payment on, and the prompt reads the params each time it is
        // shown.
        MMKV.defaultMMKV().encode("ag_net_params", Gson().toJson(
            AdminParams(payment_switch = 1, pay_wechat_app_id = "wx-1", url_user_terms_of_use = "https://example.com/terms")))
        DialogHelper.showVipDialog(compose.activity) {}
        compose.onNodeWithText(text(R.string.open_off_ad_vip)).performClick()
        // nextStartedActivity returns the intent the click issued; Robolectric records it without
        // starting it.
        assertEquals(VipOpenActivity::class.java.name, shadowOf(compose.activity).nextStartedActivity.component!!.className)
    }

    @Test fun sharingForVipCopiesTheTextAndShowsHowToClaimOnlyAfterLogin() {
        compose.onNodeWithText(AppShareInfo.getAppName(compose.activity), substring = true).assertExists()
        compose.onNodeWithText(text(android.R.string.copy)).performClick()
        val clipboard = compose.activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The copied text contains the app's name, as the shown text does.
        assertTrue(clipboard.primaryClip!!.getItemAt(0).text.contains(AppShareInfo.getAppName(compose.activity)))

        // Scrolled to first, since OK may sit below the visible part of the screen.
        compose.onNodeWithText(text(android.R.string.ok)).performScrollTo().performClick()
        assertEquals(AGLoginActivity::class.java.name, shadowOf(compose.activity).nextStartedActivity.component!!.className)

        // Signing in on the server returns a token; once it is set, the same OK shows the tip
        // instead of the login screen.
        TokenManager.setToken(server.sdk.signIn("phone", "13800000021"))
        compose.onNodeWithText(text(android.R.string.ok)).performScrollTo().performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(text(R.string.share_get_vip_tip), dialog.findViewById<android.widget.TextView>(android.R.id.message)!!.text.toString())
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
