/*
 * Loads and shows mediated ads of five kinds (native express, rewarded video, full-screen
 * interstitial, banner and splash) through the gromore manager classes. Each public entry point
 * reads its ad unit id from AnGuoParams network params and builds the matching manager with SDK
 * callbacks. It then starts a load, and a load or cache callback hands the manager to a show step
 * that either puts the ad view into a caller FrameLayout or shows the ad over the activity. The
 * rewarded path shares the object-level mLoadSuccess flag between its load callbacks and
 * showRewardAd. The caller's doSomeThing is run by the listener classes, each guarded by a flag so
 * one listener instance runs it at most once. Dismissing ads through dislike, close or skip calls
 * AGPayUtils.showVipTips.
 */
package com.norbelia.total.ads

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import com.norbelia.total.R
import com.norbelia.total.ads.gromore.AdBannerManager
import com.norbelia.total.ads.gromore.AdFeedManager
import com.norbelia.total.ads.gromore.AdInterstitialFullManager
import com.norbelia.total.ads.gromore.AdRewardManager
import com.norbelia.total.ads.gromore.AdSplashManager
import com.norbelia.total.ads.gromore.GMAdManagerHolder
import com.norbelia.total.ads.splash.SplashGroMoreActivity
import com.norbelia.total.utils.AnGuoParams
import com.norbelia.total.utils.LL
import com.norbelia.total.utils.ScreenUtil
import com.norbelia.total.utils.pay.AGPayUtils
import com.bytedance.msdk.adapter.util.Logger
import com.bytedance.msdk.api.AdError
import com.bytedance.msdk.api.reward.RewardItem
import com.bytedance.msdk.api.v2.GMDislikeCallback
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAd
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAdListener
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAdLoadCallback
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdListener
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdLoadCallback
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAdLoadCallback
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeExpressAdListener
import com.bytedance.msdk.api.v2.ad.nativeAd.GMVideoListener
import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdListener
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdLoadCallback
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdListener
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdLoadCallback
import com.tencent.mmkv.MMKV

/**
 * 穿山甲广告
 *
 * */
object GroMoreAds {
    const val TAG = "GroMoreAds"

    /**
     * Set true by the rewarded load and cache callbacks, and false by a load failure and right
     * after a show. Because it lives on the object, every rewardAd request reads and writes the
     * same flag.
     */
    var mLoadSuccess: Boolean = false

    /**
     * The SDK is initialised only when pangolin_app_id is present and non-empty; otherwise the
     * call does nothing.
     */
    fun init(context: Context) {
        val appId = AnGuoParams.getNetWorkParams()?.pangolin_app_id
        if (!appId.isNullOrEmpty()) {
            GMAdManagerHolder.init(context, appId)
        }
    }

    /**
     * Inflates the row layout, wires the dislike or close handling plus the ad and video
     * listeners, then starts rendering. The rendered express view is put into the inner container
     * later, in onRenderSuccess, so the returned row starts out empty. It returns null if
     * inflation itself throws.
     */
    private fun getExpressAdView(
        layout: FrameLayout,
        ad: GMNativeAd,
        activity: AppCompatActivity,
        padding: Int = 0
    ): View? {
        var view: View? = null
        try {
            //注意：此处传入的布局必须与 ExpressAdViewHolder 内的布局容器一致（@layout/listitem_ad_native_express）
            view = LayoutInflater.from(activity)
                .inflate(
                    R.layout.listitem_ad_native_express,
                    layout, false
                )
            //填充数据
            val holder = ExpressAdViewHolder()
            holder.mAdContainerView = view.findViewById(R.id.iv_listitem_express)
            holder.ivClose = view.findViewById(R.id.iv_close)

            view.tag = holder
            //渲染前需设置视频监听、广告监听

            // 接入方需要参照 demo 的用法添加 广告 dislike 反馈逻辑
            if (ad.hasDislike()) {
                holder.ivClose.visibility = View.GONE
                ad.setDislikeCallback(activity, object : GMDislikeCallback {
                    override fun onShow() {
                    }

                    override fun onSelected(
                        position: Int,
                        value: String?
                    ) {
                        LL.e(TAG, "点击 $value")
                        layout.removeAllViews()
                        AGPayUtils.showVipTips(activity)
                    }

                    override fun onCancel() {
                        LL.e(TAG, "dislike 点击了取消")
                        LL.e(TAG, "dislike 点击了取消")
                    }

                    override fun onRefuse() {
                    }
                })
            } else {
                holder.ivClose.visibility = View.VISIBLE
                holder.ivClose.setOnClickListener {
                    layout.removeAllViews()
                    AGPayUtils.showVipTips(activity)
                }

            }
            ad.setNativeAdListener(object : GMNativeExpressAdListener {
                override fun onAdClick() {
                    LL.e(TAG, "onAdClick")
                    LL.e(TAG, "模板广告被点击")
                }

                override fun onAdShow() {
                    LL.e(TAG, "onAdShow")
                    LL.e(TAG, "模板广告show")
                }

                override fun onRenderFail(view: View, msg: String, code: Int) {
                    LL.e(TAG, "模板广告渲染失败code=$code,msg=$msg")
                    LL.e(TAG, "onRenderFail   code=$code,msg=$msg")
                }

                override fun onRenderSuccess(width: Float, height: Float) {
                    LL.e(TAG, "onRenderSuccess")
                    LL.e(TAG, "模板广告渲染成功:width=$width,height=$height")
                    if (holder.mAdContainerView != null) {
                        val expressView = ad.expressView
                        val layoutWidth: Int
                        val layoutHeight: Int
                        // The SDK may report -1 and -2, which are the values of MATCH_PARENT and
                        // WRAP_CONTENT, and these are passed through as they are. Any other size
                        // is in dp and is truncated to Int before dp2px, so 320.7 x 50.2 becomes
                        // dp2px(320) x dp2px(50).
                        if (width == -1f && height == -2f) {
                            layoutWidth = FrameLayout.LayoutParams.MATCH_PARENT
                            layoutHeight = FrameLayout.LayoutParams.WRAP_CONTENT
                        } else {
                            layoutWidth = ScreenUtil.dp2px(width.toInt())
                            layoutHeight = ScreenUtil.dp2px(height.toInt())
                        }

                        if (expressView != null) {
                            // Android's addView throws IllegalStateException if the view already
                            // has a parent. Detaching it first lets a re-rendered ad be added
                            // again.
                            ScreenUtil.removeFromParent(expressView)
                            //重要！获取到广告信息后，创建 FrameLayout.LayoutParams 替换 mAdContainerView 的布局。
                            val layoutParams =
                                FrameLayout.LayoutParams(layoutWidth, layoutHeight)

                            // Clearing the container first means a second render success replaces
                            // the ad instead of stacking a second copy.
                            holder.mAdContainerView.removeAllViews()
                            holder.mAdContainerView.addView(expressView, layoutParams)
                        }
                    }
                }
            })
            //设置视频的状态监听
            ad.setVideoListener(object : GMVideoListener {
                override fun onVideoStart() {
                    LL.e(TAG, "模板广告视频开始播放")
                    LL.e(TAG, "onVideoStart")
                }

                override fun onVideoPause() {
                    LL.e(TAG, "模板广告视频暂停")
                    LL.e(TAG, "onVideoPause")
                }

                override fun onVideoResume() {
                    LL.e(TAG, "模板广告视频继续播放")
                    LL.e(TAG, "onVideoResume")
                }

                override fun onVideoError(adError: AdError) {
                    LL.e(TAG, "模板广告视频播放出错")
                    LL.e(TAG, "onVideoError")
                }

                override fun onVideoCompleted() {
                    LL.e(TAG, "模板播放完成")
                    LL.e(TAG, "onVideoCompleted")
                }

                override fun onProgressUpdate(current: Long, duration: Long) {
                    LL.e(TAG, "onProgressUpdate")
                }
            })

            //调用render方法后sdk才会开始渲染广告
            ad.render()


        } catch (e: Exception) {
            // Any exception during setup is only printed, and whatever view was inflated so far is
            // still returned and added by showAd.
            e.printStackTrace()
        }
        return view
    }



    /**
     * Both fields are assigned right after inflation; reading either one before that throws
     * UninitializedPropertyAccessException.
     */
    private class ExpressAdViewHolder {
        lateinit var mAdContainerView: FrameLayout
        lateinit var ivClose: ImageView
    }

    /*
 * 模板广告渲染示例：将渲染好的adView传入布局展示
 */
    private fun showAd(ad: GMNativeAd, layout: FrameLayout, activity: AppCompatActivity, padding: Int = 0) {
        // The row is added at once, but the ad content only appears inside it after a successful
        // render.
        val adView = getExpressAdView(layout, ad, activity, padding)
        if (adView != null) {
            layout.addView(adView)
        }
    }

    /**
     * Requests native express ads from the express unit id, shows only the first ad returned and
     * logs every one. Nothing is loaded, and flAd is left untouched, when the id is missing.
     */
    fun expressAd(activity: AppCompatActivity, flAd: FrameLayout, padding: Int = 0) {
        // A lateinit local lets the callback object refer to the loader it is passed into; the
        // callbacks fire only after the assignment has finished.
        lateinit var adLoader: AdFeedManager
        adLoader =
            AdFeedManager(activity, object : GMNativeAdLoadCallback {
                override fun onAdLoaded(list: List<GMNativeAd>) {
                    adLoader.printLoadAdInfo()
                    adLoader.printLoadFailAdnInfo()
                    // An empty result returns before showing anything, so flAd keeps whatever it
                    // held before.
                    if (list.isEmpty()) return
                    val ad = list.get(0)
                    //原生广告数据处理~
                    for (ad in list) {
                        adLoader.printShowAdInfo(ad)
                    }
                    showAd(ad, flAd, activity)

                }

                override fun onAdLoadedFail(adError: AdError) {
                    adLoader.printLoadFailAdnInfo()
                }
            })
        val expressId = AnGuoParams.getNetWorkParams()?.pangolin_gro_more_express_id
        if (expressId.isNullOrEmpty()) {
            LL.e(TAG, "pangolin_gro_more_express_id empty")
        } else {
            adLoader.loadAdWithCallback(expressId, 1, 2, padding)
        }
    }

    /**
     * Loads a rewarded video and shows it by itself as soon as onRewardVideoCached fires. After a
     * verified reward, doSomeThing runs and a non-empty funName is stored as true in the default
     * MMKV instance.
     */
    fun rewardAd(
        activity: FragmentActivity,
        doSomeThing: () -> Unit = {},
        funName: String = ""
    ) {
        // Declared as a nullable var so the anonymous callback can capture it; by the time any
        // callback runs it holds the manager.
        var adLoader: AdRewardManager? = null
        adLoader =
            AdRewardManager(activity, object : GMRewardedAdLoadCallback {
                override fun onRewardVideoCached() {
                    LL.e(TAG, "onRewardVideoCached....缓存成功")
                    // Setting the flag here, before the show call, is what lets showRewardAd get
                    // past its first check.
                    mLoadSuccess = true
                    //展示广告
                    showRewardAd(adLoader, activity, doSomeThing, funName)
                }

                override fun onRewardVideoAdLoad() {
                    LL.e(TAG, "load RewardVideo ad success !")
                    mLoadSuccess = true
                    adLoader?.printLoadAdInfo()
                    adLoader?.printLoadFailAdnInfo()
                }

                override fun onRewardVideoLoadFail(adError: AdError) {
                    mLoadSuccess = false
                    LL.e(
                        TAG,
                        "load RewardVideo ad error : " + adError.code.toString() + ", " + adError.message
                    )
                    adLoader?.printLoadFailAdnInfo()
                }

            })

        val excitationId = AnGuoParams.getNetWorkParams()?.pangolin_gro_more_excitation_id
        if (excitationId.isNullOrEmpty()) {
            LL.e(TAG, "pangolin_gro_more_excitation_id empty")
        } else {
            adLoader.laodAdWithCallback(excitationId, 1)
        }
    }

    /**
     * The ad is shown only when mLoadSuccess is true and the manager's ad is non-null and ready;
     * otherwise it just logs. The flag is cleared after a show, so a second call without a new
     * load does nothing. Each call creates a fresh RewardAdListener, which is registered both for
     * the first play and for play-again.
     */
    fun showRewardAd(
        adLoader: AdRewardManager?,
        activity: FragmentActivity,
        doSomeThing: () -> Unit = {},
        funName: String = ""
    ) {
        val rewardAdListener = RewardAdListener(doSomeThing, funName)
        if (mLoadSuccess && null != adLoader) {
            val rewardAd: GMRewardAd? = adLoader.gmRewardAd // 调用show方法前gmRewardAd可能为null
            if (rewardAd != null && rewardAd.isReady) {
                rewardAd.setRewardAdListener(rewardAdListener)
                rewardAd.setRewardPlayAgainListener(rewardAdListener)
                rewardAd.showRewardAd(activity)
                adLoader.printSHowAdInfo()
                mLoadSuccess = false
            } else {
                LL.e(TAG, "当前广告不满足show的条件")
            }
        } else {
            LL.e(TAG, "请先加载广告")
        }
    }

    /**
     * Loads a full-screen interstitial and shows it once it is cached. doSomeThing runs straight
     * away when the unit id is missing or the load fails. After a successful show,
     * InterFullAdListener runs it instead.
     */
    fun insertAd(activity: AppCompatActivity, doSomeThing: () -> Unit = {}) {
        lateinit var adInterstitialFullManager: AdInterstitialFullManager
        adInterstitialFullManager = AdInterstitialFullManager(activity, object : GMInterstitialFullAdLoadCallback {
            override fun onInterstitialFullAdLoad() {
                adInterstitialFullManager.printLoadAdInfo()
                adInterstitialFullManager.printLoadFailAdnInfo()
            }

            override fun onInterstitialFullLoadFail(error: AdError) {
                adInterstitialFullManager.printLoadFailAdnInfo()
                doSomeThing.invoke()
            }

            // Showing from the cache callback means the ad's media is ready before showAd is
            // called.
            override fun onInterstitialFullCached() {
                showInterFullAd(adInterstitialFullManager, activity, doSomeThing)
            }
        })
        val insertFullId = AnGuoParams.getNetWorkParams()?.pangolin_gro_more_insert_full_id
        if (insertFullId.isNullOrEmpty()) {
            LL.e("GroMoreAds", "empty pangolin_gro_more_insert_full_id")
            doSomeThing.invoke()
        } else {
            adInterstitialFullManager.loadAdWithCallback(insertFullId)
        }
    }

    /**
     * When the ad is null or not ready, doSomeThing runs at once so the caller's follow-up step
     * still happens.
     */
    fun showInterFullAd(
        manager: AdInterstitialFullManager,
        activity: AppCompatActivity,
        doSomeThing: () -> Unit = {}
    ) {
        val interFullAdListener = InterFullAdListener(doSomeThing, activity)
        val gmInterstitialFullAd =
            manager.gmInterstitialFullAd
        if (gmInterstitialFullAd != null && manager.gmInterstitialFullAd!!.isReady) {
            manager.gmInterstitialFullAd!!
                .setAdInterstitialFullListener(interFullAdListener)
            //展示广告
            manager.gmInterstitialFullAd!!.showAd(activity)
            manager.printSHowAdInfo()
        } else {
            doSomeThing.invoke()
        }
    }


    /**
     * Loads a banner sized to the screen width minus padding, converted to dp, with a 360:90
     * aspect ratio. For a 360 dp width this gives a height of 90, and for 320 dp a height of 80.
     */
    fun bannerAd(activity: AppCompatActivity, flAd: FrameLayout, padding: Int = 0) {
        LL.e(TAG, " gro more bannerAd")
        lateinit var adBannerManager: AdBannerManager
        // The old banner is removed first, so it is gone even when this request exits early or
        // fails.
        flAd.removeAllViews()
        val adWidth = ScreenUtil.px2dp(activity, ScreenUtil.getScreenWidth(activity) - padding)
        // A width of zero or less stops here, before any manager is built, leaving flAd empty.
        if (adWidth <= 0) return
        val adHegiht = adWidth * 90 / 360
        LL.e(TAG, "adHegiht:$adHegiht ")

        adBannerManager = AdBannerManager(
            adWidth,
            adHegiht,
            activity,
            object : GMBannerAdLoadCallback {
                override fun onAdLoaded() {
                    LL.i(TAG, "banner load success ")
                    //广告请求成功并展现时会执行
                    showBannerAd(adBannerManager, flAd)
                    adBannerManager.printLoadAdInfo()
                }


                override fun onAdFailedToLoad(p0: AdError) {
                    //加载广告失败时会执行
                    flAd.removeAllViews()
                    adBannerManager.printLoadFailAdnInfo()
                }
            },
            object : GMBannerAdListener {
                override fun onAdOpened() {
                    LL.e(TAG, " banner :onAdOpened")
                }

                override fun onAdLeftApplication() {
                    LL.e(TAG, " banner :onAdLeftApplication")
                }

                // When the user closes the banner, the VIP tips are shown.
                override fun onAdClosed() {
                    LL.e(TAG, " banner :onAdClosed")
                    AGPayUtils.showVipTips(activity)
                }

                override fun onAdClicked() {
                    LL.e(TAG, " banner :onAdClicked")
                }

                override fun onAdShow() {
                    LL.e(TAG, " banner :onAdShow")
                }

                override fun onAdShowFail(p0: AdError) {
                    LL.e(TAG, " banner :onAdShowFail")
                }

            }
        )

        val bannerId = AnGuoParams.getNetWorkParams()?.pangolin_gro_more_banner_id
        if (bannerId.isNullOrEmpty()) {
            LL.e("GroMoreAds", "pangolin_gro_more_banner_id empty")
        } else {
            adBannerManager.loadAdWithCallback(bannerId)
        }
    }

    /**
     * Clears the container and then adds the SDK's banner view. The container stays empty if the
     * manager, its banner ad or its banner view is null.
     */
    private fun showBannerAd(adLoader: AdBannerManager?, flAd: FrameLayout) {
        if (adLoader != null) {
            flAd.removeAllViews()
            if (adLoader.bannerAd == null) {
                return
            }
            val gmBannerAd: GMBannerAd? = adLoader.bannerAd
            //获取Banner承载视图,该承载视图由穿山甲自动填充
            val bannerView: View? = gmBannerAd!!.bannerView
            if (bannerView == null) {
                LL.e(TAG, "请重新加载广告")
                return
            }
            //需要将该view 手动加到竞价方的view中，用于展示~
            adLoader.printShowAdInfo()
            flAd.addView(bannerView)
        } else {
            LL.e(TAG, "请先加载广告")
        }
    }

    /**
     * Returns the same open-screen unit id as getOpenUnitId.
     */
    fun splashUnitId(): String? {
        return AnGuoParams.getNetWorkParams()?.pangolin_gro_more_open_screen_id
    }

    fun getOpenUnitId(): String? {
        return AnGuoParams.getNetWorkParams()?.pangolin_gro_more_open_screen_id
    }

    /**
     * Class<SplashGroMoreActivity> is cast to Class<Activity>. Generic types are erased at
     * runtime, so the same Class object is returned and the warning is suppressed.
     */
    @Suppress("UNCHECKED_CAST")
    fun splashActivity() : Class<Activity> {
        return SplashGroMoreActivity::class.java as Class<Activity>
    }

    /**
     * Builds an AdSplashManager and loads the splash ad, with results delivered to the caller's
     * load callback and ad listener. When the unit id is null or empty it returns without calling
     * either one.
     */
    fun openAd(context: Activity, splashAdLoadCallback: GMSplashAdLoadCallback, splashAdListener: GMSplashAdListener) {
        val unitId = getOpenUnitId()
        if (unitId.isNullOrEmpty()){
            return
        }
        val adLoader =
            AdSplashManager(
                context,
                true,
                splashAdLoadCallback,
                splashAdListener
            )

        adLoader.loadSplashAd(unitId)
    }


    /**
     * Receives rewarded-video events for one showRewardAd call and runs doSomeThing from
     * onRewardVerify.
     */
    private class RewardAdListener(private var doSomeThing: () -> Unit, private val funName: String) : GMRewardedAdListener {
        /** One unlock per shown ad: the play-again listener is this same instance. */
        private var rewarded = false

        override fun onRewardClick() {
            LL.e(TAG, "onRewardClick")
        }

        override fun onRewardedAdShow() {
            LL.e(TAG, "onRewardedAdShow")
        }

        override fun onRewardedAdShowFail(error: AdError) {
            LL.e(TAG, "onRewardedAdShowFail, errCode: " + error.code.toString() + ", errMsg: " + error.message)
        }

        override fun onRewardVerify(rewardItem: RewardItem) {
            // Only a verified reward unlocks, and only once.
            if (!rewardItem.rewardVerify() || rewarded) return
            rewarded = true
            doSomeThing.invoke()
            // An empty funName skips saving to MMKV, so only named features get the stored true
            // flag.
            if (funName.isNotEmpty()) {
                MMKV.defaultMMKV().encode(funName, true)
            }
            // Extra data is read only to log the transId when the serving network reports its
            // adnName as gdt.
            val customData = rewardItem.customData
            if (customData != null) {
                val mGdtTrans =
                    customData["adnName"] as String?
                if (mGdtTrans == "gdt") {
                    Logger.d(
                        TAG,
                        "rewardItem gdt: " + customData["transId"]
                    )
                }
            }
            LL.e(TAG, "onRewardVerify")
        }

        override fun onSkippedVideo() {
            LL.e(TAG, "onSkippedVideo")
        }

        override fun onVideoComplete() {
            LL.e(TAG, "onVideoComplete")
        }

        override fun onVideoError() {
            LL.e(TAG, "onVideoError")
        }

        override fun onRewardedAdClosed() {
            LL.e(TAG, "onRewardedAdClosed")
        }
    }

    /**
     * Runs doSomeThing on whichever comes first of open, click, reward verify, video complete or
     * leaving the app. isDoSomeThing stops the later events from running it again. The
     * show-failure and closed callbacks do not run it.
     */
    private class InterFullAdListener(private var doSomeThing: () -> Unit, private val activity: AppCompatActivity) :
        GMInterstitialFullAdListener {
        /**
         * Reset only by creating a new listener; showInterFullAd makes one for each show.
         */
        private var isDoSomeThing = false
        override fun onInterstitialFullShow() {}
        override fun onInterstitialFullClick() {
            if (!isDoSomeThing) {
                doSomeThing.invoke()
                isDoSomeThing = true
            }
        }

        override fun onInterstitialFullClosed() {}
        override fun onInterstitialFullShowFail(error: AdError) {}
        override fun onRewardVerify(rewardItem: RewardItem) {
            if (!isDoSomeThing) {
                doSomeThing.invoke()
                isDoSomeThing = true
            }
            val customData = rewardItem.customData
            if (customData != null) {
                val mGdtTrans =
                    customData["adnName"] as String?
                if (mGdtTrans == "gdt") {
                }
            }
        }

        override fun onAdLeftApplication() {
            if (!isDoSomeThing) {
                doSomeThing.invoke()
                isDoSomeThing = true
            }
        }

        override fun onAdOpened() {
            if (!isDoSomeThing) {
                doSomeThing.invoke()
                isDoSomeThing = true
            }
        }

        override fun onVideoComplete() {
            if (!isDoSomeThing) {
                doSomeThing.invoke()
                isDoSomeThing = true
            }
        }

        override fun onVideoError() {}
        /**
         * Skipping the video shows the VIP tips and does not change isDoSomeThing or run
         * doSomeThing.
         */
        override fun onSkippedVideo() {
            AGPayUtils.showVipTips(activity)
        }
    }
}
