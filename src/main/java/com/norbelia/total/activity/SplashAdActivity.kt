/*
 * Shows a full-screen splash ad from the ByteDance openadsdk SDK, then hands off to the activity
 * class passed in the mainActivity extra. onCreate reads the postId slot and the target class. It
 * goes straight to the target when postId is empty or AppConfig reports ads disabled. Otherwise
 * requestSplashAd loads the ad at screen size with the timeout value. Load error, timeout, skip
 * and countdown end each call jumpToMainActivity, which starts the target and finishes this
 * activity. A flag set in onStop makes the next onResume jump as well.
 */
package com.norbelia.total.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import com.norbelia.total.R
import com.norbelia.total.config.AppConfig
import com.norbelia.total.utils.ScreenUtils
import com.norbelia.total.utils.StatusBarStyler
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTAppDownloadListener
import com.bytedance.sdk.openadsdk.TTSplashAd

class SplashAdActivity : AnGuoBaseActivity() {

    /**
     * Set in onStop and checked in onResume: once the user has left this screen, for example
     * through an ad click, coming back moves on to the target rather than showing the ad again.
     */
    private var stopped = false
    private var container: FrameLayout? = null

    lateinit var mTTAdNative: TTAdNative
    /**
     * Target class from the mainActivity extra, opened by jumpToMainActivity.
     */
    private var mainActivity: Class<Activity>? = null
    private val logMessages: List<String> = ArrayList()
    private var postId: String? = ""
    /**
     * Passed as the last argument of loadSplashAd; if the ad does not load within it, onTimeout
     * runs.
     */
    private val timeout = 3000
    private val tag = "SplashAdActivity"

    /**
     * Finishing right after starting the target removes the splash from the back stack.
     */
    private fun jumpToMainActivity() {
        startActivity(Intent(this, mainActivity))
        finish()
    }

    private fun requestSplashAd() {
        mTTAdNative = TTAdSdk.getAdManager().createAdNative(this)
        // The accepted image size is the full screen width and height, so the ad fills the
        // display.
        val adSlot = AdSlot.Builder()
            .setCodeId(postId)
            .setImageAcceptedSize(
                ScreenUtils.getScreenWidth(this),
                ScreenUtils.getScreenHeight(this)
            )
            .build()
        mTTAdNative.loadSplashAd(adSlot, object : TTAdNative.SplashAdListener {
            override fun onError(i: Int, s: String) {
                logMessage(s)
                jumpToMainActivity()
            }

            @Suppress("NullableProblems")
            override fun onSplashAdLoad(ttSplashAd: TTSplashAd) {
                logMessage("开屏广告请求成功")
                val view = ttSplashAd.splashView
                // If the container is missing or the activity is already finishing, the ad view is
                // dropped and control moves on. Otherwise any earlier view is cleared before the
                // ad is added.
                if (null == container || isFinishing) {
                    jumpToMainActivity()
                } else {
                    container!!.removeAllViews()
                    container!!.addView(view)
                }
                // Only skip and countdown end navigate away; click and show are just logged, and a
                // click that leaves the screen is handled by the stopped flag in onResume.
                ttSplashAd.setSplashInteractionListener(object : TTSplashAd.AdInteractionListener {
                    override fun onAdClicked(view: View, type: Int) {
                        logMessage("开屏广告点击")
                    }

                    override fun onAdShow(view: View, type: Int) {
                        logMessage("开屏广告展示")
                    }

                    override fun onAdSkip() {
                        logMessage("开屏广告跳过")
                        jumpToMainActivity()
                    }

                    override fun onAdTimeOver() {
                        logMessage("开屏广告倒计时结束")
                        jumpToMainActivity()
                    }
                })
                // 4: download-type ad
                if (ttSplashAd.interactionType == 4) {
                    ttSplashAd.setDownloadListener(object : TTAppDownloadListener {
                        // Per-listener flag, so repeated onDownloadActive progress callbacks log
                        // only the first time.
                        var isDownloadActive = false
                        override fun onDownloadActive(
                            l: Long,
                            l1: Long,
                            s: String,
                            s1: String
                        ) {
                            if (!isDownloadActive) {
                                logMessage("下载中...")
                                isDownloadActive = true
                            }
                        }

                        override fun onDownloadPaused(
                            l: Long,
                            l1: Long,
                            s: String,
                            s1: String
                        ) {
                            logMessage("下载暂停...")
                        }

                        override fun onDownloadFailed(
                            l: Long,
                            l1: Long,
                            s: String,
                            s1: String
                        ) {
                            logMessage("下载失败...")
                        }

                        override fun onDownloadFinished(
                            l: Long,
                            s: String,
                            s1: String
                        ) {
                            logMessage("下载完成...")
                        }

                        override fun onInstalled(
                            s: String,
                            s1: String
                        ) {
                            logMessage("安装完成...")
                        }

                        override fun onIdle() {}
                    })
                }
            }

            override fun onTimeout() {
                logMessage("开屏广告加载超时")
                jumpToMainActivity()
            }
        }, timeout)
    }

    private fun logMessage(text: String) {
        // Every message is logged at error level with the same tag and an AnguoAds prefix.
        Log.e(tag, "AnguoAds:$text")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarStyler.setPortrait(this)
        StatusBarStyler.setStatusBarStyle(true, this, R.color.a)
        setContentView(R.layout.g)
        val extras = intent.extras
        // extras!! means a launch with no extras throws here. A bundle without postId gives null,
        // which the empty check below treats like an empty slot.
        postId = extras!!.getString("postId")

        mainActivity = intent.getSerializableExtra("mainActivity") as Class<Activity>?
        container = findViewById<FrameLayout>(R.id.H)
        // Both early exits skip the ad request entirely and go straight to the target.
        if (TextUtils.isEmpty(postId)) {
            jumpToMainActivity()
            return
        }
        if (!AppConfig.isAdEnabled()) {
            jumpToMainActivity()
            return
        }
        requestSplashAd()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaches the ad view, if any, when the activity is destroyed.
        container?.removeAllViews()
    }

    override fun onResume() {
        // Checked before super.onResume, so a resume that follows onStop navigates away.
        if (stopped) {
            jumpToMainActivity()
        }
        super.onResume()
    }

    override fun onStop() {
        super.onStop()
        stopped = true
    }
}
