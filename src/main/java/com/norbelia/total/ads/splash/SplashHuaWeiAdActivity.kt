/*
 * Shows a splash ad from the slot ID passed in the "postId" extra, then opens the Activity class
 * passed in "mainActivity" and finishes. Every way out goes through jump(): an empty slot ID, the
 * ad being dismissed or failing to load, a ten-second timeout, or the activity being restarted.
 * The hasPaused flag makes jump() navigate at most once until onRestart clears it.
 */
package com.norbelia.total.ads.splash

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import com.norbelia.total.R
import com.norbelia.total.activity.base.AGTranslucentThemeActivity
import com.huawei.hms.ads.AdParam
import com.huawei.hms.ads.splash.SplashView

class SplashHuaWeiAdActivity : AGTranslucentThemeActivity() {

    /**
     * While true, jump() does nothing; onStop sets it so a stopped activity never navigates.
     */
    private var hasPaused: Boolean = false

    /**
     * 10 * 1000 = 10000 ms, the delay before the timeout message fires.
     */
    private val AD_TIMEOUT = 10 * 1000
    private val MSG_AD_TIMEOUT = 1001

    lateinit var mainActivity: Class<Activity>
    // Splash ad slot ID
    lateinit var mCodeId: String

    /**
     * Timer that controls the timeout period
     */
    private val timeoutHandler = Handler {
        // Without window focus the timeout is ignored, leaving navigation to the ad callbacks or
        // onRestart.
        if (hasWindowFocus()) {
            jump()
        }
        false
    }

    /**
     * Obtain the screen orientation.
     *
     * @return Screen orientation: ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE or SCREEN_ORIENTATION_PORTRAIT
     */
    private fun getScreenOrientation(): Int {
        val orientation = resources.configuration.orientation
        return if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        } else {
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash_huawei)
        // A missing extra becomes an empty string, so the check below skips loading and goes
        // straight to mainActivity.
        mCodeId = intent.getStringExtra("postId") ?: ""
        mainActivity = intent.getSerializableExtra("mainActivity") as Class<Activity>

        if (TextUtils.isEmpty(mCodeId)) {
            jump()
            return
        }
        loadAd()
    }


    /**
     * Function: Universal jump to the home page
     */
    private fun jump() {
        if (!hasPaused) {
            hasPaused = true
            startActivity(Intent(this, mainActivity))
            finish()
        }
    }

    /**
     * Splash ad process processing
     */
    private fun loadAd() {
        val builder = AdParam.Builder()
        val adParam = builder.build()
        val listener = object : SplashView.SplashAdLoadListener() {
            override fun onAdDismissed() {
                jump()
            }

            override fun onAdFailedToLoad(errorCode: Int) {
                jump()
            }

            override fun onAdLoaded() {
            }
        }

        // Locks the current orientation before loading; getScreenOrientation reports anything not
        // landscape as portrait.
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LOCKED
        val orientation = this.getScreenOrientation()
        val splashView = findViewById<SplashView>(R.id.splash_ad_view)
        splashView.setAudioFocusType(1)
        splashView.load(mCodeId, orientation, adParam, listener)
        // Clearing first keeps a single pending timeout if loadAd runs again.
        timeoutHandler.removeMessages(MSG_AD_TIMEOUT)
        timeoutHandler.sendEmptyMessageDelayed(MSG_AD_TIMEOUT, AD_TIMEOUT.toLong())
    }

    override fun onRestart() {
        super.onRestart()
        hasPaused = false
        // Coming back to this screen goes on to mainActivity instead of resuming the ad.
        jump()
    }

    override fun onStop() {
        // Cancels the timeout so it cannot fire after the activity stops.
        timeoutHandler.removeMessages(MSG_AD_TIMEOUT)
        hasPaused = true
        super.onStop()
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
