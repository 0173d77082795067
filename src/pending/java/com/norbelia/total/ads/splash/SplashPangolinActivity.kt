/*
 * Loads and shows a splash ad directly through TTAdNative, then opens the activity class from the
 * launching intent. onCreate reads the slot id and target class, wires the no-ads button, and
 * either leaves at once when the id is null or empty or calls loadSplashAd. Load errors, the load
 * timeout, skip and countdown end all call jumpMain, which uses hasPaused as a once-only guard.
 * onStop sets mForceGoMain, so when the activity is resumed after being stopped, onResume leaves
 * for the main screen instead of staying.
 */
package com.norbelia.total.ads.splash

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.MainThread
import com.norbelia.total.R
import com.norbelia.total.activity.base.AGTranslucentThemeActivity
import com.norbelia.total.utils.LL
import com.norbelia.total.utils.ScreenUtil
import com.norbelia.total.utils.SettingUtils
import com.norbelia.total.utils.StatusBarUtil
import com.norbelia.total.view.round.RoundTextView
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTAppDownloadListener
import com.bytedance.sdk.openadsdk.TTSplashAd

class SplashPangolinActivity : AGTranslucentThemeActivity() {
    /**
     * Stays null until onCreate reads it from the intent.
     */
    private var mainActivity: Class<Activity>? = null
    /**
     * Passed to loadSplashAd as the load timeout; reaching it triggers onTimeout.
     */
    private val AD_TIME_OUT = 3000
    private var mCodeId: String? = ""
    private val permissionList: List<String> = ArrayList()
    private val TAG: String = "SplashAdActivity"
    /**
     * Set on every onStop and never cleared.
     */
    private var mForceGoMain = false
    private var mSplashContainer: FrameLayout? = null
    /**
     * Once-only navigation flag: the first jumpMain call sets it and every later call does
     * nothing.
     */
    private var hasPaused = false

    lateinit var mTTAdNative: TTAdNative

    fun jumpMain() {
        if (!hasPaused) {
            hasPaused = true
            startActivity(Intent(this@SplashPangolinActivity, mainActivity))
            finish()
        }
    }

    /**
     * Nothing is displayed; the message is only passed to LL.e with an "AnguoAds:" prefix.
     */
    fun showToast(s: String) {
        LL.e(TAG, "AnguoAds:$s")
    }

    private fun loadSplashAd() {
        val screenWidth = ScreenUtil.getScreenWidth(this)
        val screenHeight = ScreenUtil.getScreenHeight(this)
        // Status bar height is added to screen height; e.g. a 2340 px screen with an 80 px status
        // bar gives 2420 px.
        val height = screenHeight + StatusBarUtil.getStatusBarHeight(this)
        // The dp values feed the express view size, while the raw pixel values feed the image
        // size.
        val px2dp = ScreenUtil.px2dp(screenWidth)
        val px2dp1 = ScreenUtil.px2dp(height)

        //创建广告请求参数AdSlot
        mTTAdNative = TTAdSdk.getAdManager().createAdNative(this@SplashPangolinActivity)
        val adSlot = AdSlot.Builder()
                .setCodeId(mCodeId)
                .setExpressViewAcceptedSize(px2dp.toFloat(), px2dp1.toFloat())
                .setImageAcceptedSize(screenWidth, height)
                .build()

        //请求广告，adSlot请求参数
        mTTAdNative.loadSplashAd(adSlot, object : TTAdNative.SplashAdListener {
            @MainThread
            override fun onError(code: Int, message: String) {
                LL.e(TAG, "加载错误 错误码:$code,错误信息:$message")
                showToast(message)
                // Any load error skips the ad and goes straight on.
                jumpMain()
            }

            @MainThread
            override fun onTimeout() {
                showToast("开屏广告加载超时")
                jumpMain()
            }

            @MainThread
            override fun onSplashAdLoad(ad: TTSplashAd) {
                showToast("开屏广告请求成功")
                //获取SplashView
                val view = ad.splashView

                //判断开屏是否还在Activity生命周期之内
                if (view == null || mSplashContainer == null || this@SplashPangolinActivity
                                .isFinishing()
                ) {
                    jumpMain()
                } else {
                    // Clears earlier children so the container holds only this ad view.
                    mSplashContainer?.removeAllViews()
                    //把SplashView 添加到ViewGroup中
                    mSplashContainer?.addView(view)
                }

                ad.setSplashInteractionListener(object : TTSplashAd.AdInteractionListener {
                    override fun onAdClicked(view: View, type: Int) {
                        showToast("开屏广告点击")
                    }

                    override fun onAdShow(view: View, type: Int) {
                        showToast("开屏广告展示")
                    }

                    override fun onAdSkip() {
                        showToast("开屏广告跳过")
                        // Skip and countdown end are the two interaction events that leave the
                        // screen; click and show only log.
                        jumpMain()
                    }

                    override fun onAdTimeOver() {
                        showToast("开屏广告倒计时结束")
                        jumpMain()
                    }
                })

                //当开屏是下载类广告时，可以自定义显示效果
                if (ad.interactionType == 4) {
                    ad.setDownloadListener(object : TTAppDownloadListener {
                        // Lets only the first progress update of this listener be logged.
                        var hasShow = false

                        override fun onIdle() {
                        }

                        override fun onDownloadActive(
                            totalBytes: Long,
                            currBytes: Long,
                            fileName: String,
                            appName: String
                        ) {
                            if (!hasShow) {
                                showToast("下载中...")
                                hasShow = true
                            }
                        }

                        override fun onDownloadPaused(
                            totalBytes: Long,
                            currBytes: Long,
                            fileName: String,
                            appName: String
                        ) {
                            // Pause, failure, finish and install events only log and never
                            // navigate.
                            showToast("下载暂停...")
                        }

                        override fun onDownloadFailed(
                            totalBytes: Long,
                            currBytes: Long,
                            fileName: String,
                            appName: String
                        ) {
                            showToast("下载失败...")
                        }

                        override fun onDownloadFinished(totalBytes: Long, fileName: String, appName: String) {
                            showToast("下载完成...")
                        }

                        override fun onInstalled(fileName: String, appName: String) {
                            showToast("安装完成...")
                        }
                    })
                }
            }

        }, AD_TIME_OUT)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash_pangolin)
        val extras = intent.extras
        // Throws if the intent carries no extras at all.
        mCodeId = extras!!.getString("post_id")
        mainActivity =
            intent.getSerializableExtra("main_activity") as Class<Activity>

        mSplashContainer = findViewById<View>(R.id.splash_container) as FrameLayout
        val ivAspNoAds = findViewById<RoundTextView>(R.id.iv_asp_no_ads)
        ivAspNoAds.setOnClickListener {
            jumpMain()
            SettingUtils.openVip(this)
        }
        // Without a code id no ad is requested; the return keeps loadSplashAd from running.
        if (mCodeId.isNullOrEmpty()) {
            jumpMain()
            return
        }
        loadSplashAd()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaches the ad view so the container no longer holds it after destruction.
        mSplashContainer?.removeAllViews()
    }

    override fun onResume() {
        // Checked before super.onResume, so a resume that follows any stop finishes this screen
        // and opens the main one.
        if (mForceGoMain) {
            jumpMain()
        }
        super.onResume()

    }

    override fun onStop() {
        super.onStop()
        mForceGoMain = true
    }
}
