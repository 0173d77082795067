/*
 * Starts each splash activity under Robolectric with the extras its starters send and reads the
 * next started intent from the shadow. It checks that the splash finished and handed on to
 * DevelepActivity. The screens disagree on keys: some take the class under "mainActivity" or
 * "main_activity", and SplashPangolinActivity takes its name as a String under
 * "main_activity_name". AGNewSplashActivity first routes through PolicyAgreementActivity and
 * SplashAdActivity until consent is given. A VIP flag in MMKV makes the Pangolin splash skip its
 * ad request.
 */
package com.norbelia.total.ads

import android.app.Activity
import android.content.Intent
import com.norbelia.total.R
import com.norbelia.total.activity.DevelepActivity
import com.norbelia.total.activity.PolicyAgreementActivity
import com.norbelia.total.activity.SplashAdActivity
import com.norbelia.total.activity.base.AGNewSplashActivity
import com.norbelia.total.ads.splash.SplashGroMoreActivity
import com.norbelia.total.ads.splash.SplashHuaWeiAdActivity
import com.norbelia.total.pangolin.SplashPangolinActivity
import com.tencent.mmkv.MMKV
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer

/** Every splash screen goes on to the main activity when there is no ad; a VIP is shown none. */
@RunWith(RobolectricTestRunner::class)
class SplashScreensTest {
    private val main = DevelepActivity::class.java

    /**
     * The reified type lets callers name the screen as a type argument. The block fills a fresh
     * Intent, and the result pairs the resumed activity with the next started intent, which is
     * null when nothing was started.
     */
    private inline fun <reified T : Activity> start(intent: Intent.() -> Unit): Pair<T, Intent?> {
        val splash = Robolectric.buildActivity(T::class.java, Intent().apply(intent)).setup().get()
        return splash to shadowOf(splash).nextStartedActivity
    }

    /**
     * The !! calls make a missing next intent or component fail the test.
     */
    private fun assertWentToMain(splash: Activity, next: Intent?) {
        assertTrue(splash.isFinishing)
        assertEquals(main.name, next!!.component!!.className)
    }

    @Test fun sdkSplashHandsTheMainActivityThroughTheConsentGate() {
        val (splash, gate) = start<AGNewSplashActivity> { putExtra("mainActivity", main) }
        assertTrue(splash.isFinishing)
        assertEquals(PolicyAgreementActivity::class.java.name, gate!!.component!!.className)

        // Builds the consent page from the exact intent the splash sent, so it sees the extras the
        // splash passed on.
        val policy = Robolectric.buildActivity(PolicyAgreementActivity::class.java, gate).setup().get()
        // Clicking roundLabel is the agreement. The page then starts SplashAdActivity carrying the
        // same main activity class.
        policy.findViewById<android.view.View>(R.id.roundLabel).performClick()
        val next = shadowOf(policy).nextStartedActivity
        assertEquals(SplashAdActivity::class.java.name, next.component!!.className)
        assertEquals(main, next.getSerializableExtra("mainActivity"))

        // once agreed, the splash goes straight to the main activity
        val (again, direct) = start<AGNewSplashActivity> { putExtra("mainActivity", main) }
        assertWentToMain(again, direct)
    }

    @Test fun adSplashesGoOnToMainWithNoAd() {
        // The GroMore splash takes its unit under "post_id" and the class under "main_activity".
        start<SplashGroMoreActivity> { putExtra("post_id", "gm-splash"); putExtra("main_activity", main) }
            .let { (s, next) -> assertWentToMain(s, next) }
        start<SplashHuaWeiAdActivity> { putExtra("postId", "hw-splash"); putExtra("mainActivity", main) }
            .let { (s, next) -> assertWentToMain(s, next) }
        // Even without a postId the Huawei splash still goes on.
        start<SplashHuaWeiAdActivity> { putExtra("mainActivity", main) }
            .let { (s, next) -> assertWentToMain(s, next) }
        val (csj, next) = start<SplashPangolinActivity> { putExtra("post_id", "csj-splash"); putExtra("main_activity_name", main.name) }
        assertWentToMain(csj, next)
        // With no VIP flag the splash asks for an ad, even though none arrives.
        assertTrue("the ad was asked for", isAdRequested(csj))
    }

    @Test fun aVipSkipsTheSplashAd() {
        // Storing vip_status true under "vip_info" before the screen starts is what makes this
        // user a VIP.
        MMKV.defaultMMKV().encode("vip_info", """{"vip_status":true}""")
        val (csj, next) = start<SplashPangolinActivity> { putExtra("post_id", "csj-splash"); putExtra("main_activity_name", main.name) }
        assertWentToMain(csj, next)
        assertFalse("no ad is asked for", isAdRequested(csj))
    }

    /** The screen makes its ad loader only when it asks for an ad. */
    private fun isAdRequested(splash: SplashPangolinActivity) =
        runCatching { splash.adNativeLoader }.isSuccess

    companion object {
        /**
         * One StubServer is shared by the class's tests and started once before them.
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
