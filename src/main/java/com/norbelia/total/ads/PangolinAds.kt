/*
 * Wraps the TTAdSdk ad SDK for the app: it sets the SDK up from ids supplied in
 * AnGuoParams.netWorkParams and loads full-screen, reward, banner and native express ads. Each
 * loader takes its slot id from the network params unless one is passed in, builds an AdSlot sized
 * from the screen, and handles the outcome in SDK listener callbacks. The full-screen and reward
 * loaders run the caller's doSomeThing at most once per shown ad, using a local flag that the
 * listeners capture. Banner and express ads share bindAdListener and bindDislike, which put the
 * rendered view into a FrameLayout or take it out again. getData supplies the personalization
 * setting used by both initPangolinId and personalizedSwitch.
 */
package com.norbelia.total.ads

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.internal.StabilityInferred
import androidx.fragment.app.FragmentActivity
import com.norbelia.total.R
import com.norbelia.total.pangolin.SplashPangolinActivity
import com.norbelia.total.utils.AnGuoParams
import com.norbelia.total.utils.AppUtils
import com.norbelia.total.utils.LL
import com.norbelia.total.utils.ScreenUtil
import com.norbelia.total.utils.UmUtils
import com.norbelia.total.utils.pay.AGPayUtils
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdConfig
import com.bytedance.sdk.openadsdk.TTAdConstant
import com.bytedance.sdk.openadsdk.TTAdDislike
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.tencent.mmkv.MMKV
import com.norbelia.total.utils.ToastUtils
import org.json.JSONArray
import org.json.JSONObject

@StabilityInferred(parameters = 0)
object PangolinAds {

    private const val TAG = "PangolinAds"

    /**
     * Loads and shows a portrait full-screen video ad for codeId, sized to the whole screen.
     * doSomeThing is the continuation: it runs on a load error, on a null ad, or on the first of a
     * bar click, a close or a completed video.
     */
    fun insertAd(
        activity: AppCompatActivity,
        codeId: String,
        doSomeThing: () -> Unit = {}
    ) {

        val adSlot = AdSlot.Builder()
            .setCodeId(codeId)
            .setExpressViewAcceptedSize(
                ScreenUtil.getScreenWidth(activity).toFloat(),
                ScreenUtil.getScreenHeight(activity).toFloat()
            )
            .setSupportDeepLink(true)
            .setOrientation(TTAdConstant.VERTICAL)
            .build()

        // Shared by the interaction callbacks so that doSomeThing runs only once per ad. For
        // example, a completed video followed by a close gives one call, not two.
        var isDoSomeThing = false
        TTAdSdk.getAdManager().createAdNative(activity)
            .loadFullScreenVideoAd(adSlot, object : TTAdNative.FullScreenVideoAdListener {

                override fun onError(code: Int, message: String) {
                    doSomeThing()
                }

                override fun onFullScreenVideoAdLoad(ad: TTFullScreenVideoAd?) {
                    // A null ad gets the continuation at once, and the let below is then skipped.
                    if (ad == null) doSomeThing()
                    ad?.let {
                        it.showFullScreenVideoAd(activity)
                        it.setFullScreenVideoAdInteractionListener(object :
                            TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {
                            override fun onAdVideoBarClick() {
                                if (isDoSomeThing.not()) {
                                    doSomeThing()
                                    isDoSomeThing = true
                                }
                            }

                            override fun onAdClose() {
                                if (isDoSomeThing.not()) {
                                    doSomeThing()
                                    isDoSomeThing = true
                                }
                            }

                            override fun onAdShow() {}

                            override fun onVideoComplete() {
                                if (isDoSomeThing.not()) {
                                    doSomeThing()
                                    isDoSomeThing = true
                                }
                            }

                            // Skipping does not run the continuation or set the flag; it only
                            // shows the VIP tip.
                            override fun onSkippedVideo() {
                                AGPayUtils.showVipTips(activity)
                            }
                        })
                    }
                }

                // Both cache callbacks are ignored, because the ad is shown from the load
                // callback.
                override fun onFullScreenVideoCached() {
                }

                override fun onFullScreenVideoCached(ad: TTFullScreenVideoAd?) {
                }

            })
    }

    /**
     * Same flow as the codeId overload, but the id comes from pangolin_new_insert_id.
     */
    fun insertAd(
        activity: AppCompatActivity,
        doSomeThing: () -> Unit = {}
    ) {
        val pangolinNewInsertId =
            AnGuoParams.netWorkParams?.pangolin_new_insert_id
        // A null or empty id runs doSomeThing at once, so the caller carries on even when no ad is
        // configured.
        if (pangolinNewInsertId.isNullOrEmpty()) {
            doSomeThing()
            return
        }


        val adSlot = AdSlot.Builder()
            .setCodeId(
                pangolinNewInsertId
            )
            .setExpressViewAcceptedSize(
                ScreenUtil.getScreenWidth(activity).toFloat(),
                ScreenUtil.getScreenHeight(activity).toFloat()
            )
            .setSupportDeepLink(true)
            .setOrientation(TTAdConstant.VERTICAL)
            .build()

        // Guards the three callbacks below in the same way as the flag in the other overload.
        var isDoSomeThing = false
        TTAdSdk.getAdManager().createAdNative(activity)
            .loadFullScreenVideoAd(adSlot, object : TTAdNative.FullScreenVideoAdListener {

                override fun onError(code: Int, message: String?) {
                    doSomeThing()
                }

                override fun onFullScreenVideoAdLoad(ad: TTFullScreenVideoAd?) {
                    if (ad == null) doSomeThing()
                    ad?.let {
                        it.showFullScreenVideoAd(activity)
                        it.setFullScreenVideoAdInteractionListener(object :
                            TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {
                            override fun onAdVideoBarClick() {
                                if (isDoSomeThing.not()) {
                                    doSomeThing()
                                    isDoSomeThing = true
                                }
                            }

                            override fun onAdClose() {
                                if (isDoSomeThing.not()) {
                                    doSomeThing()
                                    isDoSomeThing = true
                                }
                            }

                            override fun onAdShow() {}

                            override fun onVideoComplete() {
                                if (isDoSomeThing.not()) {
                                    doSomeThing()
                                    isDoSomeThing = true
                                }
                            }

                            // As in the other overload, a skip only shows the VIP tip and leaves
                            // the flag unset.
                            override fun onSkippedVideo() {
                                AGPayUtils.showVipTips(activity)
                            }
                        })
                    }
                }

                override fun onFullScreenVideoCached() {}

                override fun onFullScreenVideoCached(ad: TTFullScreenVideoAd?) {}

            })
    }

    /**
     * Sends an express ad's render result into layout. Only a successful render makes layout
     * visible and replaces its children with the ad view. Clicks, shows and render failures are
     * only logged, so layout stays as it was.
     */
    internal fun bindAdListener(
        ad: TTNativeExpressAd,
        layout: FrameLayout,
    ) {
        ad.setExpressInteractionListener(object : TTNativeExpressAd.ExpressAdInteractionListener {
            override fun onAdClicked(view: View?, type: Int) {
                LL.e(TAG, "onAdClicked$type")
            }

            override fun onAdShow(view: View?, type: Int) {
                LL.e(TAG, "onAdShow$type")
            }

            override fun onRenderFail(view: View?, msg: String?, code: Int) {
                LL.e(TAG, "onRenderFail msg:$msg code $code")
            }

            override fun onRenderSuccess(view: View?, width: Float, height: Float) {
                LL.e(TAG, " onRenderSuccess width:$width  height:$height ")
                // Visibility is set here because bannerAd hides the container before loading.
                layout.visibility = View.VISIBLE
                layout.removeAllViews()
                layout.addView(view)
            }
        })
    }

    /**
     * Registers the dislike dialog for ad on activity. Choosing a reason empties layout, hides it
     * and offers the VIP tip, while cancelling only logs.
     */
    internal fun bindDislike(
        ad: TTNativeExpressAd, activity: AppCompatActivity,
        layout: FrameLayout
    ) {
        ad.setDislikeCallback(activity, object : TTAdDislike.DislikeInteractionCallback {
            override fun onShow() {
            }

            override fun onCancel() {
                LL.e(TAG, "点击取消")
            }

            override fun onSelected(position: Int, value: String, enforce: Boolean) {
                LL.e(TAG, "点击 $value")
                //用户选择不喜欢原因后，移除广告展示
                layout.removeAllViews()
                AGPayUtils.showVipTips(activity)
                layout.visibility = View.GONE
                // enforce changes only the log; the view has already been removed either way.
                if (enforce) {
                    LL.e(TAG, "ativeExpressActivity 模版信息流 sdk强制移除View")
                }
            }
        })
    }

    /**
     * Loads and shows a rewarded video from pangolin_excitation_id and runs doSomeThing once the
     * reward is confirmed. A non-empty funName is saved as true in the default MMKV so that the
     * unlock is kept. With no id configured, a toast is shown and nothing runs.
     */
    fun rewardAd(
        activity: FragmentActivity,
        doSomeThing: () -> Unit = {},
        funName: String = ""
    ) {
        // onRewardVerify and onRewardArrived can both grant the reward. This flag makes the first
        // of them the only one that runs doSomeThing and writes to MMKV.
        var isDoSomeThing = false

        val pangolinExcitationId = AnGuoParams.netWorkParams?.pangolin_excitation_id

        if (pangolinExcitationId.isNullOrEmpty()) {
            ToastUtils.showToast(R.string.ad_not_initial)
            return
        }

        val ttAdNative = TTAdSdk.getAdManager().createAdNative(activity)
        ttAdNative.loadRewardVideoAd(
            AdSlot.Builder()
                .setCodeId(pangolinExcitationId)
                .setExpressViewAcceptedSize(
                    ScreenUtil.getScreenWidth(activity).toFloat(),
                    ScreenUtil.getScreenHeight(activity).toFloat()
                )
                .build(),

            object : TTAdNative.RewardVideoAdListener {

                // A load error is only logged, and doSomeThing is not called, unlike in insertAd.
                override fun onError(code: Int, message: String) {
                    LL.e(TAG, "Callback --> onError: $code, $message")
                }

                override fun onRewardVideoCached() {
                    LL.e(TAG, "Callback --> onRewardVideoCached")
                }

                override fun onRewardVideoCached(ad: TTRewardVideoAd?) {
                    LL.e(TAG, "Callback --> onRewardVideoCached")
                }

                override fun onRewardVideoAdLoad(ad: TTRewardVideoAd) {
                    LL.e(TAG, "Callback --> onRewardVideoAdLoad")

                    ad.showRewardVideoAd(activity)
                    ad.setRewardAdInteractionListener(object :
                        TTRewardVideoAd.RewardAdInteractionListener {
                        override fun onAdShow() {
                        }

                        override fun onAdVideoBarClick() {
                        }

                        override fun onAdClose() {
                        }

                        override fun onVideoComplete() {
                        }

                        override fun onVideoError() {
                        }

                        override fun onRewardVerify(
                            rewardVerify: Boolean, rewardAmount: Int,
                            rewardName: String?, code: Int, msg: String?
                        ) {
                            // Only a verified reward unlocks. An empty funName runs doSomeThing but
                            // stores nothing.
                            if (rewardVerify && !isDoSomeThing) {
                                doSomeThing()
                                if (funName.isEmpty().not()) {
                                    // 永久记录
                                    MMKV.defaultMMKV().encode(funName, true)
                                }
                                isDoSomeThing = true
                            }
                        }

                        // The second grant path, keyed on isRewardValid. If onRewardVerify has
                        // already granted, the flag makes this a no-op.
                        override fun onRewardArrived(
                            isRewardValid: Boolean,
                            rewardType: Int,
                            extraInfo: Bundle?
                        ) {
                            if (isRewardValid && !isDoSomeThing) {
                                doSomeThing()
                                if (funName.isEmpty().not()) {
                                    // 永久记录
                                    MMKV.defaultMMKV().encode(funName, true)
                                }
                                isDoSomeThing = true
                            }
                        }

                        // A skip shows the VIP tip; any reward is still left to the two callbacks
                        // above.
                        override fun onSkippedVideo() {
                            LL.e(TAG, "onSkippedVideo")
                            AGPayUtils.showVipTips(activity)
                        }

                    })
                }
            }
        )
    }

    /**
     * Loads one banner express ad into flad, sized to the screen width minus horizontalMargin in
     * dp, at a 360:90 ratio. A non-empty adId overrides the configured banner id.
     */
    fun bannerAd(
        context: AppCompatActivity, flad: FrameLayout,
        adId: String = "", horizontalMargin: Int = 0
    ) {

        // Hidden first so that nothing shows when the id is missing, the width is not positive or
        // the load fails; only a successful render in bindAdListener shows it again.
        flad.visibility = View.GONE

        val pangolinBannerId = AnGuoParams.netWorkParams?.pangolin_banner_id

        if (pangolinBannerId.isNullOrEmpty()) {
            LL.e(TAG, "pangolin_banner_id not initialization ")
            return
        }

        // horizontalMargin is taken off in pixels before the width is converted to dp.
        val screenWidth =
            ScreenUtil.px2dp(context, ScreenUtil.getScreenWidth(context) - horizontalMargin)

        if (screenWidth <= 0) return

        var icodeId = adId
        // Integer arithmetic at 90/360 of the width. A width of 360 dp gives 90, and a width of
        // 411 dp gives 36990/360, which truncates to 102.
        val height = screenWidth * 90 / 360
        if (adId.isEmpty()) {
            icodeId = pangolinBannerId
        }

        LL.e(TAG, "codeId$icodeId")

        val adSlot = AdSlot.Builder()
            .setCodeId(icodeId)
            .setSupportDeepLink(true)
            .setAdCount(1)
            .setExpressViewAcceptedSize(screenWidth.toFloat(), height.toFloat())
            .build()

        TTAdSdk.getAdManager().createAdNative(context).loadBannerExpressAd(
            adSlot,
            object : TTAdNative.NativeExpressAdListener {
                override fun onError(code: Int, message: String) {
                    LL.e(TAG, "Callback --> onError: $code, $message")
                    // On failure the container is emptied and stays hidden from the earlier GONE.
                    flad.removeAllViews()
                }

                override fun onNativeExpressAdLoad(ads: List<TTNativeExpressAd>) {
                    LL.e(TAG, "onNativeExpressAdLoad")
                    if (ads.isEmpty())
                        LL.e(TAG, "null????")
                    else {
                        // Only the first ad is used, in line with setAdCount(1). The listeners are
                        // bound right after render() is called on it.
                        ads[0].let {
                            it.render()
                            bindAdListener(it, flad)
                            bindDislike(it, context, flad)
                        }
                    }
                }
            })
    }

    /**
     * Loads one native express ad into flad, like bannerAd, but flad is not hidden first and there
     * is no check on the configured id. An empty adId falls back to pangolin_native_express_id as
     * it is.
     */
    fun expressAd(
        context: AppCompatActivity, flad: FrameLayout,
        adId: String = "", horizontalMargin: Int = 0, adHeight: Int = 0
    ) {

        val pangolinNativeExpressId =
            AnGuoParams.netWorkParams?.pangolin_native_express_id


        val screenWidth =
            ScreenUtil.px2dp(context, ScreenUtil.getScreenWidth(context) - horizontalMargin)
        if (screenWidth <= 0) return

        // The height in dp defaults to half the width, so 360 dp wide gives 180f. A non-zero
        // adHeight is used as given.
        val height = if (adHeight == 0) {
            screenWidth * 0.5f
        } else {
            adHeight.toFloat()
        }
        LL.e(TAG, " adHeight  $height screenWidth $screenWidth")
        var icodeId: String? = adId
        if (adId.isEmpty()) {
            icodeId = pangolinNativeExpressId
        }
        LL.e(TAG, "codeId$icodeId")
        val adSlot = AdSlot.Builder()
            .setCodeId(icodeId)
            .setSupportDeepLink(true)
            .setAdCount(1)
            .setExpressViewAcceptedSize(screenWidth.toFloat(), height)
            .build()

        TTAdSdk.getAdManager().createAdNative(context).loadNativeExpressAd(
            adSlot,
            object : TTAdNative.NativeExpressAdListener {
                override fun onError(code: Int, message: String) {
                    LL.e(TAG, "onError: load error : $code, $message")
                    flad.removeAllViews()
                }

                override fun onNativeExpressAdLoad(ads: List<TTNativeExpressAd>) {
                    // An empty list returns without touching flad, whereas bannerAd only logs it.
                    if (ads.isEmpty())
                        return
                    ads[0].let {
                        it.render()
                        bindAdListener(it, flad)
                        bindDislike(it, context, flad)
                    }
                }
            })
    }

    /**
     * Builds the SDK data string: a JSON array holding one object named personal_ads_type.
     * isShield true gives the value "0" and false gives "1", for example
     * [{"name":"personal_ads_type","value":"0"}].
     */
    fun getData(isShield: Boolean): String {
        val ad = if (isShield) {
            "0"
        } else {
            "1"
        }
        try {
            val bytedanceConfigArray = JSONArray()
            val bytedanceConfigChinese = JSONObject()
            bytedanceConfigChinese.put("name", "personal_ads_type")
            bytedanceConfigChinese.put("value", ad)
            bytedanceConfigArray.put(bytedanceConfigChinese)
            return bytedanceConfigArray.toString()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Reached only when building the JSON throws.
        return ""
    }

    fun getPangolinAppId(): String? {
        return AnGuoParams.netWorkParams?.pangolin_app_id
    }

    /**
     * Sets up the SDK from the network-supplied app id and returns silently if that id is null or
     * empty. The personalization data is read from the ad_shield flag in the default MMKV, so a
     * value stored there earlier applies from the start. Success and failure are only logged.
     */
    fun initPangolinId(context: Application, debug: Boolean) {

        val pangolinAppId = getPangolinAppId()

        if (pangolinAppId.isNullOrEmpty()) {
            return
        }

        val appName = AppUtils.getAppName(context)

        // The builder is left open here so that the channel check below can add the download
        // network types before build().
        val ad = TTAdConfig.Builder()
            .appId(pangolinAppId)
            .data(getData(MMKV.defaultMMKV().decodeBool("ad_shield")))
            .useTextureView(false) //使用TextureView控件播放视频,默认为SurfaceView,当有SurfaceView冲突的场景，可以使用TextureView
            .appName(appName)
            .titleBarTheme(1)
            .allowShowNotify(true) //是否允许sdk展示通知栏提示
            .debug(debug) //测试阶段打开，可以通过日志排查问题，上线时去除该调用

        // the huawei channel gets no direct-download network types
        val builder = if (UmUtils.getUmChannel() == "huawei") {
            ad.directDownloadNetworkType().supportMultiProcess(true).build()
        } else {
            // All other channels pass six network type constants; both branches enable
            // multi-process support.
            ad.directDownloadNetworkType(4, 6, 5, 3, 2, 1).supportMultiProcess(true).build()
        }

        TTAdSdk.init(context, builder, object : TTAdSdk.InitCallback {
            override fun fail(code: Int, msg: String?) {
                LL.e(
                    TAG,
                    "穿山甲广告初始化失败 失败code:$code 失败原因 :$msg"
                )
            }

            override fun success() {
                LL.e(
                    TAG,
                    "穿山甲广告初始化成功"
                )
            }
        })
    }

    /**
     * Sends a new personalization setting to the SDK in a config that sets only the data field. It
     * does not write ad_shield to MMKV, so the next initPangolinId reads whatever the caller has
     * stored there.
     */
    fun personalizedSwitch(isShield: Boolean) {
        val config = TTAdConfig
            .Builder()
            .data(getData(isShield))
            .build()
        TTAdSdk.updateAdConfig(config)
    }

    /**
     * Returns the splash activity class, cast to Class<Activity> for callers that expect that
     * type.
     */
    fun splashActivity(): Class<Activity> {
        return SplashPangolinActivity::class.java as Class<Activity>
    }

    /**
     * The ad unit id for the splash screen, or null when netWorkParams or the field is absent.
     */
    fun splashUnitId(): String? {
        return AnGuoParams.netWorkParams?.pangolin_open_screen_id
    }

}
