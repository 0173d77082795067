/*
 * Runs the SDK's dialogs and bottom sheets under Robolectric on a DevelepActivity that is built
 * anew for each test with each new instance of the class. A dialog is found with
 * ShadowDialog.getLatestDialog, and its buttons are pressed through click, which idles the main
 * looper around the press. Settings reach the SDK as JSON written to the default MMKV under
 * "ag_net_params" and "vip_info". The last test checks that tips and sheets do not survive the
 * screen being recreated. A StubServer runs for the whole class.
 */
package com.norbelia.total.ads

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.google.gson.Gson
import com.norbelia.total.R
import androidx.appcompat.view.menu.MenuBuilder
import com.norbelia.total.activity.AGLoginActivity
import com.norbelia.total.activity.DevelepActivity
import com.norbelia.total.activity.base.AGMainMenuToolBarActivity
import com.norbelia.total.bean.AdminParams
import com.norbelia.total.dialog.AGDialogPack
import com.norbelia.total.dialog.AGDialogUtils
import com.norbelia.total.dialog.CloseAdTipsDialog
import com.norbelia.total.interfacee.CloseAdTipsDialogListener
import com.norbelia.total.interfacee.OpenVipTipsDialogListener
import com.norbelia.total.dialog.OpenVipTipsDialog
import com.norbelia.total.bottomsheet.AGChooseVideoOrImageBottomSheet
import com.norbelia.total.bottomsheet.AGPermissionBottomSheetDialog
import com.norbelia.total.dialog.common.ViewEntente
import com.norbelia.total.utils.pay.AGPayUtils
import com.tencent.mmkv.MMKV
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubserver.StubServer

/** The SDK's confirm dialogs, the exit sheet and the close-ad tips. */
@RunWith(RobolectricTestRunner::class)
class AdDialogsTest {
    private val activity: AppCompatActivity = Robolectric.buildActivity(DevelepActivity::class.java).setup().get()

    /**
     * Idles before the press so any pending show has finished. It idles again after, so work
     * posted by the click, such as dismissing, has run before the asserts.
     */
    private fun click(id: Int) {
        shadowOf(Looper.getMainLooper()).idle()
        ShadowDialog.getLatestDialog().findViewById<View>(id).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test fun confirmDialogsCallBackTheirActions() {
        val calls = mutableListOf<String>()
        // Records which of the three callbacks fires, in order.
        val action = object : ViewEntente.OnClickAction {
            override fun onAffirm() { calls += "affirm" }
            override fun onCancel() { calls += "cancel" }
            override fun onSmallClick() { calls += "small" }
        }
        // Each dialog gets one press: confirm maps to onAffirm, cancel to onCancel and the
        // subtitle to onSmallClick, giving the list asserted below.
        AGDialogPack.showYesOrNoDialog(activity, title = "t", content = "c", action = action)
        click(R.id.confirm_text)
        AGDialogPack.showYesOrNoDialog(activity, content = "c", action = action)
        click(R.id.cancel_text)
        AGDialogPack.showYesOrNoOrCenterDialog(activity, "not again", action = action)
        click(R.id.dialog_subtitle)
        assertEquals(listOf("affirm", "cancel", "small"), calls)
        // A press also closes its dialog.
        assertFalse(ShadowDialog.getLatestDialog().isShowing)

        var sd = ""
        // Confirm calls the first lambda and the subtitle the second; "oknever" shows each fired
        // once, in that order.
        AGDialogUtils.showRequestSdPositionPhonePermission(activity, { sd += "ok" }, { sd += "never" })
        click(R.id.confirm_text)
        AGDialogUtils.showRequestSdPositionPhonePermission(activity, { sd += "ok" }, { sd += "never" })
        click(R.id.dialog_subtitle)
        assertEquals("oknever", sd)
    }

    @Test fun exitSheetSharesThroughTheCallerAndExits() {
        var shared = false
        AGDialogUtils.exitDialog(activity, { shared = true })
        shadowOf(Looper.getMainLooper()).idle()
        // no ad network configured: no reward-ad row
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById<View>(R.id.rl_da_dev_showfull).visibility)
        click(R.id.rl_da_share)
        assertTrue(shared)
        // A caller-supplied share only calls back; the activity keeps running.
        assertFalse(activity.isFinishing)

        AGDialogUtils.exitDialog(activity, null)
        click(R.id.rl_da_share)
        // Without a share callback, the sheet falls back to starting a chooser.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).nextStartedActivity.action)

        // Params with an ad network id are written straight to MMKV, where the sheet reads them,
        // so the reward row turns visible.
        MMKV.defaultMMKV().encode("ag_net_params", Gson().toJson(AdminParams(pangolin_app_id = "csj")))
        AGDialogUtils.exitDialog(activity, null)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.VISIBLE, ShadowDialog.getLatestDialog().findViewById<View>(R.id.rl_da_dev_showfull).visibility)
        // The OK row finishes the activity.
        click(R.id.rl_action_ok)
        assertTrue(activity.isFinishing)
    }

    @Test fun aMainScreenHasTheSdkMenuAndItsBackOpensTheExitSheet() {
        val main = Robolectric.buildActivity(AGMainMenuToolBarActivity::class.java).setup().get()
        val menu = MenuBuilder(main)
        // The login and language items must come in that order.
        assertTrue(main.onCreateOptionsMenu(menu)) // the menu is shown
        assertEquals(listOf(main.getString(R.string.ag_menu_login), main.getString(R.string.ag_menu_language)),
            (0 until menu.size()).map { menu.getItem(it).title.toString() })
        main.onOptionsItemSelected(menu.getItem(0))
        assertEquals(AGLoginActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)

        // Back on a main screen opens the exit sheet instead of finishing; its confirm then
        // finishes.
        main.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.ag_exit_confirm).performClick()
        assertTrue(main.isFinishing)
    }

    @Test fun closeAdTipsOnlyForNonVipsWhenPaymentIsOn() {
        // showVipTips is expected to tag the dialog with the class's simple name.
        val tag = CloseAdTipsDialog::class.simpleName
        MMKV.defaultMMKV().encode("ag_net_params", Gson().toJson(
            AdminParams(payment_switch = 1, pay_wechat_app_id = "wx1", url_user_terms_of_use = "https://terms")))
        // A VIP gets no tips, even with payment on.
        MMKV.defaultMMKV().encode("vip_info", """{"vip_status":true}""")
        AGPayUtils.showVipTips(activity)
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(activity.supportFragmentManager.findFragmentByTag(tag))

        // The same call for a non-VIP adds the tips fragment.
        MMKV.defaultMMKV().encode("vip_info", """{"vip_status":false}""")
        AGPayUtils.showVipTips(activity)
        shadowOf(Looper.getMainLooper()).idle()
        assertNotNull(activity.supportFragmentManager.findFragmentByTag(tag))
    }

    @Test fun tipsAndSheetsCloseWhenTheirScreenIsRecreated() {
        val screen = Robolectric.buildActivity(DevelepActivity::class.java).setup()
        val fragments = screen.get().supportFragmentManager
        CloseAdTipsDialog(object : CloseAdTipsDialogListener {
            override fun onOpenVipClick() {}
            override fun onOpenVipAndLookAdClick() {}
            override fun onCancelClick() {}
        }).show(fragments, "tips")
        OpenVipTipsDialog(object : OpenVipTipsDialogListener {
            override fun onOpenVipClick() {}
            override fun onLookADClick() {}
        }).show(fragments, "vip")
        AGPermissionBottomSheetDialog("Permissions", "", emptyList()) {}.show(fragments, "permissions")
        AGChooseVideoOrImageBottomSheet({}, {}).show(fragments, "choose")
        shadowOf(Looper.getMainLooper()).idle()
        // Recreating the activity restores fragments with a saved state, and each of the four must
        // dismiss itself, as CloseAdTipsDialog does in onCreate.
        screen.recreate() // e.g. the device turns
        shadowOf(Looper.getMainLooper()).idle()
        // Fragments without a tag are left out of the comparison.
        assertEquals(emptyList<String>(), screen.get().supportFragmentManager.fragments.mapNotNull { it.tag })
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
