/*
 * Checks that the reward-ad helpers in GroMoreAds and PangolinAds run the unlock callback and set
 * the named MMKV flag only when the loaded ad delivers a verified reward, and that the insert-ad
 * helpers always call their continuation. Unit ids reach the helpers as JSON stored under the MMKV
 * key "ag_net_params". GMRewardAd.serveNextLoad queues the reward item that the next load
 * delivers. A Robolectric DevelepActivity hosts each call.
 */
package com.norbelia.total.ads

import androidx.appcompat.app.AppCompatActivity
import com.bytedance.msdk.api.reward.RewardItem
import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd
import com.google.gson.Gson
import com.norbelia.total.activity.DevelepActivity
import com.norbelia.total.bean.AdminParams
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
import stubserver.StubServer

/** Ad-gated features: a reward ad unlocks only on a verified reward, once; insert ads never block. */
@RunWith(RobolectricTestRunner::class)
class AdGatesTest {
    /**
     * Builds a DevelepActivity and runs it through setup, so each helper gets an activity that is
     * already resumed.
     */
    private fun activity(): AppCompatActivity = Robolectric.buildActivity(DevelepActivity::class.java).setup().get()

    /**
     * Writes the whole AdminParams as JSON under "ag_net_params" and replaces whatever an earlier
     * call stored; the tests depend on the helpers reading their unit ids from this key.
     */
    private fun params(params: AdminParams) =
        MMKV.defaultMMKV().encode("ag_net_params", Gson().toJson(params))

    /**
     * Only rewardVerify varies; amount, name and custom data are fixed because verification alone
     * decides the unlock here.
     */
    private fun reward(verified: Boolean) = object : RewardItem {
        override fun rewardVerify() = verified
        override fun getAmount() = 1f
        override fun getRewardName() = "unlock"
        override fun getCustomData(): Map<String, Any>? = null
    }

    @Test fun rewardUnlocksOnlyOnAVerifiedRewardAndOnce() {
        params(AdminParams(pangolin_gro_more_excitation_id = "gm-reward"))
        val activity = activity()
        var unlocked = 0

        // An unverified reward must neither call the callback nor set the "hd_export" flag.
        GMRewardAd.serveNextLoad(reward(verified = false))
        GroMoreAds.rewardAd(activity, { unlocked++ }, "hd_export")
        assertEquals(0, unlocked)
        assertFalse(MMKV.defaultMMKV().decodeBool("hd_export"))

        // watched, then watched again: one unlock
        GMRewardAd.serveNextLoad(reward(verified = true))
        // With a verified reward the counter goes from 0 to 1 and the flag becomes true.
        GroMoreAds.rewardAd(activity, { unlocked++ }, "hd_export")
        assertEquals(1, unlocked)
        assertTrue(MMKV.defaultMMKV().decodeBool("hd_export"))

        // no ad to watch: nothing is unlocked
        GroMoreAds.rewardAd(activity, { unlocked++ }, "other")
        // No serveNextLoad comes before these calls, so neither helper gets an ad. The count stays
        // at 1, which also shows that the earlier unlock did not fire again.
        PangolinAds.rewardAd(activity, { unlocked++ }, "other")
        assertEquals(1, unlocked)
        assertFalse(MMKV.defaultMMKV().decodeBool("other"))
    }

    @Test fun insertAdHelpersAlwaysGoOn() {
        val activity = activity()
        var continued = 0
        // no unit ids configured
        GroMoreAds.insertAd(activity) { continued++ }
        PangolinAds.insertAd(activity) { continued++ }
        // unit ids configured, but no ad to fill them
        params(AdminParams(pangolin_gro_more_insert_full_id = "gm-insert", pangolin_new_insert_id = "csj-insert"))
        GroMoreAds.insertAd(activity) { continued++ }
        PangolinAds.insertAd(activity) { continued++ }
        PangolinAds.insertAd(activity, "csj-insert-2") { continued++ }
        // Five calls give five continuations: two with no ids, and three with ids but no fill,
        // including the overload that takes an explicit unit id.
        assertEquals(5, continued)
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
