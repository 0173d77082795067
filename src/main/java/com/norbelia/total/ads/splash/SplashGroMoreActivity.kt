/*
 * Shows a splash ad through AdSplashManager, then opens the activity class passed in the launching
 * intent. onCreate reads the ad slot id and target class, builds the show listener before the
 * loader because initAdLoader passes mSplashAdListener to AdSplashManager, starts loading, and
 * arms a ten-second Timer fallback. Load failure, ad dismiss, ad skip, the no-ads button and the
 * timer all end in goToMainActivity, whose isJumpToMain flag lets only the first of them start the
 * next screen. A show failure requests the ad again instead of leaving.
 */
package com.norbelia.total.ads.splash

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import com.norbelia.total.R
import com.norbelia.total.activity.base.AGTranslucentThemeActivity
import com.norbelia.total.ads.gromore.AdSplashManager
import com.norbelia.total.utils.LL
import com.norbelia.total.utils.SettingUtils
import com.norbelia.total.view.round.RoundTextView
import com.bytedance.msdk.api.AdError
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdListener
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdLoadCallback
import java.util.Timer
import java.util.TimerTask

class SplashGroMoreActivity : AGTranslucentThemeActivity() {
    /**
     * Never reassigned in this class, so AdSplashManager always receives false.
     */
    private var mForceLoadBottom = false
    /**
     * Set once by goToMainActivity and never reset.
     */
    private var isJumpToMain = false
    lateinit var mCodeId: String
    lateinit var mainActivity: Class<Activity>
    lateinit var mSplashContainer: FrameLayout
    lateinit var mAdSplashManager: AdSplashManager
    lateinit var mSplashAdListener: GMSplashAdListener
    private val TAG = "SplashGroMoreActivity"
    /**
     * One timer per activity instance, cancelled in onDestroy so its pending task cannot run
     * later.
     */
    private val mTimer = Timer()

    private fun goToMainActivity() {
        // 防止重复跳转
        if (isJumpToMain) return
        LL.e(TAG, "跳转到新的页面")
        // 更新跳转标识
        isJumpToMain = true
        finish()
        startActivity(Intent(this@SplashGroMoreActivity, mainActivity))
    }

    fun initAdLoader() {
        mAdSplashManager = AdSplashManager(this, mForceLoadBottom, object : GMSplashAdLoadCallback {
            override fun onSplashAdLoadFail(adError: AdError) {
                LL.e(TAG, adError.message)
                LL.e(TAG, "load splash ad error : ${adError.code}, ${adError.message}")
                // Even after a failed load the manager may hold an ad object, whose load info list
                // is logged for diagnosis.
                if (mAdSplashManager.getSplashAd() != null) {
                    LL.e(TAG, "ad load infos: " + mAdSplashManager.getSplashAd()!!.getAdLoadInfoList())
                }
                goToMainActivity()
            }

            // Only logs; leaving then depends on a later callback or the ten-second timer.
            override fun onAdLoadTimeout() {
                LL.e(TAG, "onAdLoadTimeout")
            }

            override fun onSplashAdLoadSuccess() {
                LL.e(TAG, "load splash ad success ")
                mAdSplashManager.printInfo()
                val splashAd = mAdSplashManager.getSplashAd()
                // If no ad object is available, nothing is shown and the timer is what moves on.
                if (splashAd != null) {
                    splashAd.showAd(mSplashContainer)
                }
            }
        }, mSplashAdListener)
    }

    fun initListener() {
        mSplashAdListener = object : GMSplashAdListener {
            override fun onAdClicked() {
                LL.e(TAG, "onAdClicked")
            }

            override fun onAdDismiss() {
                LL.e(TAG, "onAdDismiss")
                goToMainActivity()
            }

            override fun onAdShow() {
                LL.e(TAG, "onAdShow")
            }

            override fun onAdShowFail(adError: AdError) {
                LL.e(TAG, "onAdShowFail")
                // Reloads with the same code id, so repeated show failures keep reloading until
                // the timer or a button leaves.
                mAdSplashManager.loadSplashAd(mCodeId)
            }

            override fun onAdSkip() {
                LL.e(TAG, "onAdSkip")
                goToMainActivity()
            }

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash_gromore)
        mSplashContainer = findViewById(R.id.splash_container)

        val iv_no_ads = findViewById<RoundTextView>(R.id.iv_no_ads)
        iv_no_ads.setOnClickListener {
            goToMainActivity()
            // Runs after goToMainActivity, so the activity is already finishing when openVip is
            // called.
            SettingUtils.openVip(this)
        }

        // A missing extra becomes the text "null" through toString, which is then used as the code
        // id.
        mCodeId = intent.getStringExtra("post_id").toString()
        // Throws if the extra is absent or is not a Class.
        mainActivity =
            intent.getSerializableExtra("main_activity") as Class<Activity>

        // 初始化监听器和广告加载器
        initListener()
        // Must follow initListener: mSplashAdListener is lateinit and reading it unset throws.
        initAdLoader()

        // 开始加载广告
        mAdSplashManager.loadSplashAd(mCodeId)

        // 设置延迟任务，10秒后执行
        mTimer.schedule(object : TimerTask() {
            // May fire after an earlier exit until onDestroy cancels it; the isJumpToMain flag
            // turns that late call into a no-op.
            override fun run() {
                goToMainActivity()
            }
        }, 10000)
    }


    override fun onDestroy() {
        super.onDestroy()
        mTimer.cancel()
        if (mAdSplashManager != null) {
            mAdSplashManager.destroy()
        }
    }

}
