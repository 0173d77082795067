/*
 * Checks the static-wallpaper setting screen under Robolectric, with one stub server running for
 * the whole class. Choosing the lock-screen-only option is expected to work only for a VIP user.
 * Both tests go through chooseLockScreenAndApply, which writes a small PNG, launches the screen
 * with the intent its own start helper builds, and taps the lock option. Each test then checks
 * which radio button stayed checked and whether the VIP dialog appeared. It then taps apply and
 * checks which wallpaper slots the shadow WallpaperManager has filled.
 */
package com.zennelor.videowallpaper.newer

import android.app.WallpaperManager
import android.graphics.Bitmap
import android.widget.RadioGroup
import android.os.Looper
import com.norbelia.total.bean.VIPInfo
import com.norbelia.total.dialog.OpenVipTipsDialog
import com.norbelia.total.utils.AGVipUtils
import com.zennelor.videowallpaper.R
import com.zennelor.videowallpaper.activity.WallpaperSettingActivity
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubserver.StubServer
import java.io.File

/** Setting a picture as the static wallpaper: the lock-screen / home-screen choice is for VIP members. */
@RunWith(RobolectricTestRunner::class)
class WallpaperSettingTest {

    private fun chooseLockScreenAndApply(): Pair<WallpaperSettingActivity, WallpaperManager> {
        val context = org.robolectric.RuntimeEnvironment.getApplication()
        val picture = File(context.filesDir, "picture.png")
        // A 60 by 90 ARGB bitmap compressed as a quality-100 PNG gives the screen a real,
        // decodable image file to set.
        picture.outputStream().use { Bitmap.createBitmap(60, 90, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val caller = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        // start only fires an intent from the caller, so the test takes that intent off the
        // caller's shadow and builds the screen from it; the extras are exactly the ones start
        // puts in.
        WallpaperSettingActivity.start(caller, picture.absolutePath, "picture")
        val started = shadowOf(caller).nextStartedActivity
        val activity = Robolectric.buildActivity(WallpaperSettingActivity::class.java, started).setup().get()
        activity.findViewById<android.view.View>(R.id.rb_lock).performClick()
        return activity to WallpaperManager.getInstance(context)
    }

    @Test
    fun aUserWhoIsNotVipGetsTheVipDialogAndTheWallpaperGoesOnBothScreens() {
        val (activity, wallpapers) = chooseLockScreenAndApply()
        // Without VIP the lock choice does not stick, and the group is back on rb_both.
        assertEquals(R.id.rb_both, activity.findViewById<RadioGroup>(R.id.rg_wallpaper_type).checkedRadioButtonId)
        // Idling the main looper lets pending fragment work run before the dialog is looked up by
        // its class's simple name.
        shadowOf(Looper.getMainLooper()).idle()
        assertNotNull(activity.supportFragmentManager.findFragmentByTag(OpenVipTipsDialog::class.simpleName))

        activity.findViewById<android.view.View>(R.id.btn_apply).performClick()
        // Both FLAG_LOCK and FLAG_SYSTEM hold a bitmap, matching the both-screens choice the group
        // fell back to.
        assertNotNull(shadowOf(wallpapers).getBitmap(WallpaperManager.FLAG_LOCK))
        assertNotNull(shadowOf(wallpapers).getBitmap(WallpaperManager.FLAG_SYSTEM))
    }

    @Test
    fun aVipUserSetsTheLockScreenOnly() {
        // A VIPInfo with vip_status true is saved before the screen opens, so the screen sees a
        // VIP user from its first check.
        AGVipUtils.saveVip(VIPInfo("", vip_status = true, permanent_vip = false, phone = "", area_code = 0))
        val (activity, wallpapers) = chooseLockScreenAndApply()
        assertEquals(R.id.rb_lock, activity.findViewById<RadioGroup>(R.id.rg_wallpaper_type).checkedRadioButtonId)
        // No dialog of any kind is shown to the VIP user.
        assertNull(ShadowDialog.getLatestDialog())

        activity.findViewById<android.view.View>(R.id.btn_apply).performClick()
        assertNotNull(shadowOf(wallpapers).getBitmap(WallpaperManager.FLAG_LOCK))
        // Only the lock slot is filled; the system slot stays empty.
        assertNull(shadowOf(wallpapers).getBitmap(WallpaperManager.FLAG_SYSTEM))
        // After applying, the screen finishes itself.
        assertEquals(true, activity.isFinishing)
    }

    companion object {
        /**
         * One server serves every test in the class; it is started before the first test and shut
         * down after the last.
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
