/*
 * Shows a full-screen splash ad from the openadsdk library before opening the activity class named
 * in the launching intent. onCreate reads the extras and, when a post id is present and the user
 * is not ad-free, starts an ad load. Otherwise it goes straight to the main screen. The load
 * listener stores the loaded ad, shows it once rendered and wires its close callbacks to goMain.
 * Ad close, load or render failure, a 15-second fallback, the skip text and returning from a stop
 * can each call goMain. The mainStarted flag makes sure the main activity is started only once.
 */
package com.norbelia.total.pangolin

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import com.norbelia.total.activity.base.AGBaseBindingActivity
import com.norbelia.total.bean.ActionBarAndStatusBar
import com.norbelia.total.databinding.ActivitySplashPangolinBinding
import com.norbelia.total.utils.AdControl
import com.norbelia.total.utils.AGEvents
import com.norbelia.total.utils.LogUtils
import com.norbelia.total.utils.ScreenUtils
import com.norbelia.total.utils.SplashAdManager
import com.norbelia.total.utils.ScreenUtil
import com.norbelia.total.utils.SettingUtils
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.CSJAdError
import com.bytedance.sdk.openadsdk.CSJSplashAd
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTAppDownloadListener

class SplashPangolinActivity :
    AGBaseBindingActivity<ActivitySplashPangolinBinding>(ActivitySplashPangolinBinding::inflate) {
    /**
     * Holds the ad slot code id. It starts empty and is replaced by the "post_id" extra in
     * readIntentExtras, which can make it null.
     */
    private var postId: String? = ""
    private val logTag: String = SplashPangolinActivity::class.java.simpleName
    /**
     * Passed to loadSplashAd as the load timeout. It is also multiplied by 3 for the fallback
     * timer in onCreate.
     */
    private val timeoutMillis: Int = 5000
    /**
     * Set only by onSplashLoadSuccess. onRenderSuccess falls back to it, and onDestroy checks
     * isInitialized before touching it.
     */
    lateinit var mCSJSplashAD: CSJSplashAd
    /**
     * Must be set by readIntentExtras before any goMain call, because goMain builds its Intent
     * from it.
     */
    lateinit var mainActivity: Class<*>
    lateinit var adNativeLoader: TTAdNative
    /**
     * Guards goMain so that several triggers produce a single startActivity and finish.
     */
    private var mainStarted = false
    /**
     * Set in onStop and read in onResume, so a return to this screen after it was hidden goes on
     * to the main activity.
     */
    private var wasStopped = false

    /**
     * Can run from ad callbacks, the delayed fallback, the skip click and onResume. The first call
     * starts mainActivity and finishes this screen. Later calls only log. The container is cleared
     * after finish so the ad view is detached.
     */
    private fun goMain() {
        LogUtils.logInfo(logTag, "goMain")
        if (!this.mainStarted) {
            this.mainStarted = true
            startActivity(Intent(this, this.mainActivity))
            finish()
            this.binding.splashContainer.removeAllViews()
        }
    }

    /**
     * The click goes to the main screen first and then calls SettingUtils.openVip with this
     * activity.
     */
    private fun bindSkipButton() {
        binding.splashText.setOnClickListener {
            goMain()
            SettingUtils.openVip(this@SplashPangolinActivity)
        }
    }

    /**
     * Requires the intent to carry extras, since the !! throws otherwise. The "main_activity_name"
     * extra must be a fully qualified class name. A missing extra becomes "" and Class.forName
     * throws.
     */
    private fun readIntentExtras() {
        val extras = intent.extras!!
        this.postId = extras.getString("post_id")
        val stringExtra = intent.getStringExtra("main_activity_name")
        val mainActivityClass = Class.forName(stringExtra ?: "")
        this.mainActivity = mainActivityClass
    }

    /**
     * Builds the ad slot from screen size and starts an async load. Results come back through the
     * listener below, which decides whether the ad is shown or skipped. The height adds the status
     * bar to the screen height. For example, a 1080 x 2200 px screen with an 80 px status bar
     * gives a 1080 x 2280 px slot. The express size uses the same pixels converted by
     * ScreenUtil.px2dp, while the image size takes raw pixels.
     */
    private fun loadSplashAd2() {
        LogUtils.logInfo(logTag, "loadSplashAd")
        val deviceWidthPx: Int = ScreenUtils.getScreenWidth(this)
        val adSlotHeightPx: Int = ScreenUtils.getScreenHeight(this) + ScreenUtil.getStatusHeight(this)
        this.adNativeLoader = TTAdSdk.getAdManager().createAdNative(this)
        val slot: AdSlot = AdSlot.Builder()
            .setCodeId(this.postId)
            .setExpressViewAcceptedSize(
                ScreenUtil.px2dp(deviceWidthPx).toFloat(),
                ScreenUtil.px2dp(adSlotHeightPx).toFloat()
            )
            .setImageAcceptedSize(deviceWidthPx, adSlotHeightPx)
            .build()


        this.adNativeLoader.loadSplashAd(
            slot,
            object : TTAdNative.CSJSplashAdListener {
                // Called only from onSplashRenderSuccess. The ad view is detached from any earlier
                // parent first, because an Android view can have only one parent and addView
                // throws otherwise.
                private fun showSplashView(ad: CSJSplashAd) {
                    val splashView = ad.splashView
                    ScreenUtil.removeFromParent(splashView)
                    this@SplashPangolinActivity.binding.splashContainer.removeAllViews()
                    this@SplashPangolinActivity.binding.splashContainer.addView(splashView)
                    ad.setSplashAdListener(object : CSJSplashAd.SplashAdListener {
                        override fun onSplashAdClick(csjSplashAd: CSJSplashAd) {
                            LogUtils.logInfo(
                                this@SplashPangolinActivity.logTag,
                                "开屏广告点击"
                            )
                        }

                        // Every close type falls through to goMain after the when block. The
                        // values 1, 2 and 3 only choose which line is logged.
                        override fun onSplashAdClose(csjSplashAd: CSJSplashAd, i: Int) {
                            LogUtils.logInfo(
                                this@SplashPangolinActivity.logTag,
                                "开屏广告关闭"
                            )

                            when (i) {
                                1 -> {
                                    LogUtils.logInfo(
                                        this@SplashPangolinActivity.logTag,
                                        "开屏广告点击跳过 "
                                    )
                                }

                                2 -> {
                                    LogUtils.logInfo(
                                        this@SplashPangolinActivity.logTag,
                                        "开屏广告点击倒计时结束"
                                    )
                                }

                                3 -> {
                                    LogUtils.logInfo(
                                        this@SplashPangolinActivity.logTag,
                                        "点击跳转"
                                    )
                                }
                            }
                            goMain()
                        }

                        override fun onSplashAdShow(csjSplashAd: CSJSplashAd) {
                            LogUtils.logInfo(
                                this@SplashPangolinActivity.logTag,
                                "开屏广告展示"
                            )
                        }
                    })
                    // 监听下载事件
                    if (ad.interactionType == 4) {
                        ad.setDownloadListener(object : TTAppDownloadListener {
                            // Makes onDownloadActive log once per listener, even though it is
                            // called repeatedly while the download progresses.
                            private var downloadStarted = false
                            private val logTag = SplashPangolinActivity::class.java.simpleName
                            override fun onIdle() {}
                            override fun onDownloadActive(
                                currBytes: Long,
                                totalBytes: Long,
                                fileName: String,
                                appName: String
                            ) {
                                if (!this.downloadStarted) {
                                    LogUtils.logDebug(this.logTag, "下载中...")
                                    this.downloadStarted = true
                                }
                            }

                            override fun onDownloadPaused(
                                currBytes: Long,
                                totalBytes: Long,
                                fileName: String,
                                appName: String
                            ) {
                                LogUtils.logDebug(this.logTag, "下载暂停...")
                            }

                            override fun onDownloadFailed(
                                currBytes: Long,
                                totalBytes: Long,
                                fileName: String,
                                appName: String
                            ) {
                                LogUtils.logDebug(this.logTag, "下载失败...")
                            }

                            override fun onDownloadFinished(
                                totalBytes: Long,
                                fileName: String,
                                appName: String
                            ) {
                                LogUtils.logDebug(this.logTag, "下载完成...")
                            }

                            override fun onInstalled(
                                fileName: String,
                                appName: String
                            ) {
                                LogUtils.logDebug(this.logTag, "安装完成...")
                            }
                        })
                    }
                    // Hands the ad, its view and this activity to SplashAdManager. The manager's
                    // onClose also routes to goMain, and the mainStarted guard keeps the two close
                    // paths from starting the main activity twice.
                    SplashAdManager.getInstance().bindSplashAd(
                        this@SplashPangolinActivity,
                        ad,
                        ad.splashView,
                        object : SplashAdManager.Callback {
                            override fun onClose() {
                                goMain()
                            }

                            override fun onStart() {}

                        })
                }

                override fun onSplashLoadFail(e: CSJAdError?) {
                    LogUtils.logInfo(
                        this@SplashPangolinActivity.logTag,
                        "加载失败，错误码: ${e?.code}, 错误信息: ${e?.msg}"
                    )
                    goMain()
                }

                override fun onSplashLoadSuccess(csjSplashAd: CSJSplashAd?) {
                    LogUtils.logInfo(
                        this@SplashPangolinActivity.logTag,
                        "onSplashLoadSuccess"
                    )
                    // A null ad is ignored here. Showing waits for onSplashRenderSuccess.
                    if (csjSplashAd == null) {
                        return
                    }
                    this@SplashPangolinActivity.mCSJSplashAD = csjSplashAd
                }

                override fun onSplashRenderFail(csjSplashAd: CSJSplashAd?, csjAdError: CSJAdError?) {
                    LogUtils.logInfo(
                        this@SplashPangolinActivity.logTag,
                        "CSJActivity-onSplashRenderFail, errorCode: ${csjAdError?.code}, errorMsg: ${csjAdError?.msg}"
                    )
                    // Null error fields become the text "null" through toString, so the event map
                    // always has both keys.
                    val mapOf = hashMapOf(
                        "code" to csjAdError?.code.toString(),
                        "msg" to csjAdError?.msg.toString()
                    )
                    AGEvents.recordEvents("开屏渲染失败", mapOf)
                    goMain()
                }

                override fun onSplashRenderSuccess(csjSplashAd: CSJSplashAd?) {
                    LogUtils.logInfo(
                        this@SplashPangolinActivity.logTag,
                        "onSplashRenderSuccess"
                    )
                    // When the render callback passes null, the ad stored by onSplashLoadSuccess
                    // is used. This relies on that callback having run with a non-null ad first.
                    var csjSplashAd = csjSplashAd
                    if (csjSplashAd == null) {
                        csjSplashAd = this@SplashPangolinActivity.mCSJSplashAD
                    }
                    showSplashView(csjSplashAd)
                }
            },
            timeoutMillis
        )


    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // installSplashScreen has to come before super.onCreate for the androidx splash screen to
        // take effect.
        installSplashScreen()
        super.onCreate(savedInstanceState)
        // Must run before bindSkipButton and any goMain path, because both depend on postId and
        // mainActivity.
        readIntentExtras()

        bindSkipButton()

        LogUtils.logInfo(logTag, "onCreate")

        // An ad is requested only when a code id exists and AdControl does not report the user as
        // ad-free. Every other case leaves at once.
        if (!postId.isNullOrEmpty() && !AdControl.Companion.isAdFree()) {

            loadSplashAd2()


            // Fallback: leave the splash screen if the ad never finishes
            binding.splashContainer.postDelayed({
                LogUtils.logMessage("超时，强制跳转到主页面")
                goMain()
            }, timeoutMillis * 3L)
        } else {
            goMain()
        }


    }

    override fun onDestroy() {
        super.onDestroy()
        // The ad field is never set on the ad-free path or after a load failure, so it is checked
        // before use.
        if (this::mCSJSplashAD.isInitialized) {
            this.mCSJSplashAD.mediationManager?.destroy()
        }
    }

    override fun onResume() {
        // After onStop, for example when an ad click opened another screen, coming back goes
        // straight to the main activity.
        if (this.wasStopped) {
            goMain()
        }
        super.onResume()
    }

    override fun onStop() {
        super.onStop()
        this.wasStopped = true
    }

    /**
     * Asks the base activity for a full-screen layout so the splash ad can cover the status bar
     * area.
     */
    override fun getActionBarAndStatusBar(): ActionBarAndStatusBar {
        return ActionBarAndStatusBar.FullScreen
    }

    /**
     * Returns the ad container to the base activity's edge-to-edge handling.
     */
    override fun getEdgeToEdgeFlexView(): View {
        return this.binding.splashContainer
    }
}
