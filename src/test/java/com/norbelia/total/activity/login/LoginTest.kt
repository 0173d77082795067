/*
 * Signs in through AGLoginActivity and WXEntryActivity against a StubServer whose sdk keeps users,
 * sessions and third-party identities and whose sdkAccounts records the last SMS code it sent.
 * Login screens are started with ActivityScenario and kept in scenarios, so the outer rule can
 * close them once the Compose rule is done. Each test first stores a WeChat app id in MMKV and
 * clears the last SMS code, then acts on the screen and checks the result intent, the app's token
 * and the server's sessions. fromWeChat builds the intent WeChat would send back, so
 * WXEntryActivity can be driven without the WeChat app.
 */
package com.norbelia.total.activity.login

import android.app.Activity
import android.content.Intent
import android.os.Looper
import java.time.Duration
import android.os.Bundle
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.google.gson.Gson
import com.norbelia.total.activity.AGLoginActivity
import com.norbelia.total.bean.AdminParams
import com.norbelia.total.bean.AGV2UserInfo
import com.norbelia.total.bean.TokenManager
import com.norbelia.total.utils.AccountManager
import com.norbelia.total.utils.AnGuoParams
import com.tencent.mm.opensdk.channel.MMessageActV2
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mmkv.MMKV
import com.tencent.tauth.Tencent
import com.zennelor.videowallpaper.wxapi.WXEntryActivity
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubserver.StubServer

/** Signing in: by phone and SMS code on the login screen, by QQ, and by WeChat through WXEntryActivity. */
@RunWith(RobolectricTestRunner::class)
class LoginTest {
    /**
     * Not a rule on its own: it runs inside the chain below, with the cleanup rule outside it.
     */
    private val compose = createEmptyComposeRule()
    private val scenarios = mutableListOf<ActivityScenario<*>>()

    /**
     * Around the Compose rule: closes the screens (they leave the EventBus), then runs what the
     * UI dispatcher still posted, which the next test class shares.
     */
    @get:Rule val rules: RuleChain = RuleChain.outerRule(object : ExternalResource() {
        override fun after() {
            scenarios.forEach { it.close() }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        }
    }).around(compose)

    @Before fun weChatAppId() {
        // The app id matches the appid in the response link that fromWeChat builds.
        MMKV.defaultMMKV().encode("ag_net_params", "{\"pay_wechat_app_id\":\"wx_test\"}")
        // Cleared so a wait for a new code cannot pass on one sent in an earlier test, and so the
        // empty-phone check can see that none was sent.
        server.sdkAccounts.lastSmsCode = null
    }

    @Test fun phoneAndSmsCodeSignInAndReturnTheUser() {
        val login = launchLogin()
        compose.onNodeWithText("Phone number").performTextReplacement("13800000001")
        compose.onNodeWithText("Get code").performClick()
        waitFor { server.sdkAccounts.lastSmsCode != null }
        compose.onNodeWithText("Code").performTextReplacement(server.sdkAccounts.lastSmsCode!!)
        compose.onNodeWithText("Log in").performClick()
        // Logging in before the agreement is ticked is refused with a toast and the screen stays
        // open.
        assertEquals(app.getString(com.norbelia.total.R.string.ag_agree_first), ShadowToast.getTextOfLatestToast())
        compose.onNodeWithText("User Agreement").assertExists()
        // The first toggleable node is the agreement checkbox.
        compose.onAllNodes(isToggleable())[0].performClick()
        compose.onNodeWithText("Log in").performClick()
        waitFor { login.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(login).resultCode)
        // The result intent carries the signed-in user, whose id must match the session behind the
        // token the app now holds.
        val user = shadowOf(login).resultIntent.getSerializableExtra("user_info") as AGV2UserInfo
        assertEquals("13800000001", user.phone)
        assertEquals(user.user_id, server.sdk.sessions[TokenManager.token])
    }

    @Test fun anEmptyPhoneOrAWrongCodeIsRefused() {
        launchLogin()
        compose.onNodeWithText("Get code").performClick()
        assertEquals(app.getString(com.norbelia.total.R.string.phone_number_invalid), ShadowToast.getTextOfLatestToast())
        compose.onNodeWithText("Log in").assertIsNotEnabled()
        assertNull(server.sdkAccounts.lastSmsCode)

        compose.onNodeWithText("Phone number").performTextReplacement("13800000002")
        compose.onNodeWithText("Get code").performClick()
        waitFor { server.sdkAccounts.lastSmsCode != null }
        // The wrong code is picked to differ from the one the server sent: 000000, unless that is
        // the real code, then 111111.
        val wrong = if (server.sdkAccounts.lastSmsCode == "000000") "111111" else "000000"
        compose.onNodeWithText("Code").performTextReplacement(wrong)
        compose.onAllNodes(isToggleable())[0].performClick()
        compose.onNodeWithText("Log in").performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == "Wrong verification code" }
        // A refused code leaves the app with no token.
        assertEquals("", TokenManager.token)
    }

    @Test fun aWeChatAuthResponseSignsInAndACancelCloses() {
        // Signing in by phone creates the user; mapping the WeChat code wx-code-1 to it makes the
        // later OK response resolve to that existing user.
        val userId = server.sdk.sessions[server.sdk.signIn("phone", "13800000003")]!!
        server.sdk.identities["wechat:wx-code-1"] = userId

        // A cancelled auth finishes the entry activity during setup and signs nobody in.
        val cancelled = Robolectric.buildActivity(WXEntryActivity::class.java, fromWeChat(BaseResp.ErrCode.ERR_USER_CANCEL, null)).setup().get()
        assertTrue(cancelled.isFinishing)
        assertEquals("", TokenManager.token)

        val entry = Robolectric.buildActivity(WXEntryActivity::class.java, fromWeChat(BaseResp.ErrCode.ERR_OK, "wx-code-1")).setup().get()
        // An accepted auth finishes only after the server answers, so the test waits for it.
        waitFor { entry.isFinishing }
        assertEquals(userId, server.sdk.sessions[TokenManager.token])
        assertEquals("13800000003", AccountManager.getUserInfo()!!.phone)
    }

    @Test fun aNewWeChatUserBindsAPhoneInTheSheet() {
        val login = launchLogin()
        // The code wx-new has no identity on the server, so a bind-phone sheet opens over the
        // login screen.
        Robolectric.buildActivity(WXEntryActivity::class.java, fromWeChat(BaseResp.ErrCode.ERR_OK, "wx-new")).setup()
        waitFor { compose.onAllNodesWithText("Bind a phone number").fetchSemanticsNodes().isNotEmpty() }
        // The sheet's fields share their labels with the login screen's fields beneath it, so the
        // last matching node is the sheet's.
        compose.onAllNodesWithText("Phone number").onLast().performTextReplacement("13800000004")
        compose.onAllNodesWithText("Get code").onLast().performClick()
        waitFor { server.sdkAccounts.lastSmsCode != null }
        compose.onAllNodesWithText("Code").onLast().performTextReplacement(server.sdkAccounts.lastSmsCode!!)
        compose.onNodeWithText("Bind").assertIsNotEnabled() // the agreement is not checked yet
        // The last toggleable node is the sheet's agreement checkbox, scrolled into view before
        // the click.
        compose.onAllNodes(isToggleable()).onLast().performScrollTo().performClick()
        compose.onNodeWithText("Bind").performScrollTo().performClick()
        waitFor { login.isFinishing }
        val user = shadowOf(login).resultIntent.getSerializableExtra("user_info") as AGV2UserInfo
        assertEquals("13800000004", user.phone)
        // Binding records wechat:wx-new on the server against the new phone user.
        assertEquals(user.user_id, server.sdk.identities["wechat:wx-new"])
    }

    @Test fun qqSignsInWithTheAppIdOfTheServersParams() {
        // the app's params as the SDK stores them (AdminParams), from the server's admin/params
        AnGuoParams.setParams(Gson().fromJson(Gson().toJson(server.help.addMarketApp(app.packageName, "Video Wallpaper", "1.0")), AdminParams::class.java))
        val login = launchLogin()
        // The agreement is ticked first, so the toast below comes from the QQ step and not from
        // the agreement check.
        compose.onAllNodes(isToggleable())[0].performClick()
        compose.onNodeWithText("QQ").performClick()
        assertEquals("QQ is not signed in on this device", ShadowToast.getTextOfLatestToast())

        // After Tencent.grant with the open id qq-open-1 the same click signs in, and the
        // session's user must be the one the server keeps under qq:qq-open-1.
        Tencent.grant("qq-open-1", "qq-token")
        compose.onNodeWithText("QQ").performClick()
        waitFor { login.isFinishing }
        assertEquals(server.sdk.identities["qq:qq-open-1"], server.sdk.sessions[TokenManager.token])
    }

    private val app get() = ApplicationProvider.getApplicationContext<android.app.Application>()

    private fun launchLogin(): AGLoginActivity {
        lateinit var activity: AGLoginActivity
        // onActivity runs before launch returns, so the lateinit is set when it is read; the
        // scenario is kept for the cleanup rule.
        scenarios += ActivityScenario.launch(AGLoginActivity::class.java).onActivity { activity = it }
        return activity
    }

    /** The intent WeChat sends back after an auth request (through its own SDK channel). */
    private fun fromWeChat(errCode: Int, code: String?): Intent {
        // Only errCode and code vary between tests; state is always login.
        val resp = SendAuth.Resp().apply {
            this.errCode = errCode
            this.code = code
            state = "login"
        }
        // The args address this app's package and carry the response bundle, with the same appid
        // that is stored in MMKV before each test.
        val args = MMessageActV2.Args().apply {
            targetPkgName = app.packageName
            content = "weixin://sendresp?appid=wx_test"
            token = ConstantsAPI.Token.WX_TOKEN_VALUE_MSG
            bundle = Bundle().also { resp.toBundle(it) }
        }
        // send starts an activity from the application context; the shadow hands back that intent,
        // which gets the message token extra and then serves as WXEntryActivity's launch intent.
        MMessageActV2.send(app, args)
        return shadowOf(app).nextStartedActivity.putExtra(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG)
    }

    companion object {
        private val server = StubServer()

        @BeforeClass @JvmStatic fun startServer() {
            // One server serves every test in the class, so each test uses its own phone number or
            // identity.
            server.start()
        }

        @AfterClass @JvmStatic fun stopServer() {
            server.shutdown()
        }
    }
}
