/*
 * Builds the app's confirmation dialogs and a bottom-sheet exit menu whose rows can start
 * interstitial or rewarded ads. Most public methods hand AGDialogPack a drawable, a resource
 * string and a ViewEntente.OnClickAction whose onAffirm runs the caller's lambda or opens
 * IntegralActivity. exitDialog inflates the action layout, decides which rows appear from
 * UmUtils.isHuaWei(), the ad config and AGVipUtils.isVip(), and sends each row's click to a
 * private exitDialog* handler that gets the same activity and BottomSheetDialog. Each ad handler
 * tries the GroMore path first and the Pangolin path second, starts a load, shows the ad from a
 * load or cache callback, and dismisses the sheet at its own end rather than from any ad callback.
 */
package com.norbelia.total.dialog

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import com.norbelia.total.AnGuo
import com.norbelia.total.R
import com.norbelia.total.activity.integral.IntegralActivity
import com.norbelia.total.ads.AnGuoAds
import com.norbelia.total.ads.GroMoreAds
import com.norbelia.total.ads.gromore.AdInterstitialFullManager
import com.norbelia.total.ads.gromore.AdRewardManager
import com.norbelia.total.dialog.common.ViewEntente
import com.norbelia.total.interfacee.CloseAdTipsDialogListener
import com.norbelia.total.interfacee.OpenVipTipsDialogListener
import com.norbelia.total.utils.AGVipUtils
import com.norbelia.total.utils.AnGuoParams
import com.norbelia.total.utils.LL
import com.norbelia.total.utils.ScreenUtil
import com.norbelia.total.utils.SettingUtils
import com.norbelia.total.utils.UmUtils
import com.norbelia.total.utils.pay.AGPayUtils
import com.bytedance.msdk.adapter.util.Logger
import com.bytedance.msdk.api.AdError
import com.bytedance.msdk.api.reward.RewardItem
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdListener
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdLoadCallback
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdListener
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdLoadCallback
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdConstant
import com.bytedance.sdk.openadsdk.TTAdManager
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.tencent.mmkv.MMKV
import com.norbelia.total.utils.ToastUtils

/**
 * Stateless singleton: apart from TAG it declares no fields, so each call builds new dialogs, ad
 * managers and listeners, and nothing carries from one call to the next except the shared
 * GroMoreAds.mLoadSuccess flag.
 */
object AGDialogUtils {

    private const val TAG = "DialogUtils"

    fun showIntegralExchangeVip(
        context: Context,
        integral: Long,
        goodsName: String,
        onConfirm: () -> Unit
    ) {

        // The resource is a format string filled with integral as text and then goodsName, so its
        // specifiers must accept two strings in that order; for example, 500 and a goods name of
        // "Month" fill the first and second slots. This object overrides only onAffirm, so other
        // buttons use ViewEntente.OnClickAction's own defaults and onConfirm runs only on
        // confirmation.
        AGDialogPack.showYesOrNoDialog(
            context,
            R.drawable.icon_sigh,
            context.resources.getString(R.string.integral_exchange_vip).format(
                integral.toString(),
                goodsName
            ),
            action = object : ViewEntente.OnClickAction {
                override fun onAffirm() {
                    onConfirm.invoke()
                }
            }
        )
    }

    fun showIntegralNotEnoughDialog(
        context: Context,
        integral: Long
    ) {
        // integral is passed as a Long, so the resource's specifier must accept a Long (%d or %s)
        // or String.format throws. Confirming leaves the caller's flow and opens IntegralActivity
        // from the given context.
        AGDialogPack.showYesOrNoDialog(
            context,
            R.drawable.icon_sigh,
            context.resources.getString(R.string.point_not_enough_integral).format(integral),
            action = object : ViewEntente.OnClickAction {
                override fun onAffirm() {
                    context.startActivity(Intent(context, IntegralActivity::class.java))
                }
            }
        )
    }

    fun withDrawDialog(
        context: Context,
        amount: Int,
        money: Float,
        onConfirm: () -> Unit
    ) {
        // The amount Int and money Float fill the resource in that order; with specifiers such as
        // %d and %.2f, amount 3 and money 1.5f would show as 3 and 1.50. A specifier of the wrong
        // type throws IllegalFormatConversionException when the string is built, before any dialog
        // appears.
        AGDialogPack.showYesOrNoDialog(
            context,
            R.drawable.icon_what,
            context.resources.getString(R.string.sure_to_with_draw).format(
                amount,
                money
            ),
            action = object : ViewEntente.OnClickAction {
                override fun onAffirm() {
                    onConfirm.invoke()
                }
            }
        )
    }

    private fun exitDialogAbout(
        activity: AppCompatActivity,
        bottomSheetDialog: BottomSheetDialog,
        view: View
    ) {
        // Opens the about screen through SettingUtils, then closes the sheet; the row only carries
        // this listener when exitDialog runs its non-Huawei branch.
        SettingUtils.openAbout(activity)
        bottomSheetDialog.dismiss()
    }

    private fun exitDialogInsertAd(
        activity: AppCompatActivity,
        bottomSheetDialog: BottomSheetDialog,
        view: View
    ) {

        // When AGVipUtils.isVip() is true no ad is requested and only the dismissal below runs.
        // Otherwise the GroMore path wins whenever canUseGroMore() is true, and Pangolin is tried
        // only when it is false.
        if (!AGVipUtils.isVip()) {
            if (AnGuoParams.canUseGroMore()) {
                // lateinit lets the callback object refer to adManager even though the variable is
                // assigned from the constructor that receives that callback; this holds only while
                // the callbacks fire after the assignment, since reading it earlier throws
                // UninitializedPropertyAccessException.
                lateinit var adManager: AdInterstitialFullManager
                adManager =
                    AdInterstitialFullManager(
                        activity,
                        object : GMInterstitialFullAdLoadCallback {
                            override fun onInterstitialFullLoadFail(adError: AdError) {
                                adManager.printLoadFailAdnInfo()
                            }

                            override fun onInterstitialFullAdLoad() {
                                adManager.apply {
                                    printLoadAdInfo()
                                    printLoadFailAdnInfo()
                                }

                            }

                            // The interstitial is shown only from this cached callback, once the
                            // material is stored, and only when gmInterstitialFullAd is non-null
                            // and ready; otherwise this callback ends without showing or reporting
                            // anything.
                            override fun onInterstitialFullCached() {
                                // Local to this one cached callback: the first click, open,
                                // leave-application, video-complete or reward event sets it to
                                // true, and any later event leaves it true.
                                var isDoSomeThing = false
                                val adListener =
                                    object : GMInterstitialFullAdListener {
                                        override fun onInterstitialFullShow() {
                                        }

                                        override fun onInterstitialFullShowFail(adError: AdError) {
                                        }

                                        override fun onInterstitialFullClick() {
                                            if (!isDoSomeThing) {
                                                isDoSomeThing = true
                                            }
                                        }

                                        override fun onInterstitialFullClosed() {
                                        }

                                        override fun onAdOpened() {
                                            if (!isDoSomeThing) {
                                                isDoSomeThing = true
                                            }
                                        }

                                        override fun onAdLeftApplication() {
                                            if (!isDoSomeThing) {
                                                isDoSomeThing = true
                                            }
                                        }

                                        override fun onVideoError() {
                                        }

                                        override fun onVideoComplete() {
                                            if (!isDoSomeThing) {
                                                isDoSomeThing = true
                                            }
                                        }

                                        // Skipping the interstitial video sends the user to
                                        // AGPayUtils.showVipTips on the same activity.
                                        override fun onSkippedVideo() {
                                            AGPayUtils.showVipTips(activity)
                                        }

                                        override fun onRewardVerify(rewardItem: RewardItem) {
                                            if (!isDoSomeThing) {
                                                isDoSomeThing = true
                                            }
                                            // A null customData ends the callback through the
                                            // elvis return. The value under "adnName" must be a
                                            // String or absent: absent gives null, while any other
                                            // type makes the cast throw ClassCastException.
                                            val gdtVideo = rewardItem.customData ?: return
                                            val adnName =
                                                gdtVideo["adnName"] as String?
                                            if (adnName == "gdt") {
                                            }
                                        }

                                    }

                                if (adManager.gmInterstitialFullAd != null
                                    && adManager.gmInterstitialFullAd!!.isReady
                                ) {
                                    // The listener is registered before showAd so events from the
                                    // shown ad reach adListener; the repeated !! reads depend on
                                    // the null and isReady check just above.
                                    adManager.gmInterstitialFullAd!!
                                        .setAdInterstitialFullListener(
                                            adListener
                                        )
                                    adManager.gmInterstitialFullAd!!.showAd(
                                        activity
                                    )
                                    adManager.printSHowAdInfo()
                                }
                            }

                        })
                // The ad unit id comes from network params; null params and an empty field both
                // fail isNullOrEmpty, so no load starts and the sheet is still dismissed at the
                // end.
                val gdtInsertId =
                    AnGuoParams.getNetWorkParams()?.pangolin_gro_more_insert_full_id
                if (gdtInsertId.isNullOrEmpty()) {
                    LL.e("GroMoreAds", "empty pangolin_gro_more_insert_full_id")
                } else {
                    adManager.loadAdWithCallback(gdtInsertId)
                }
            } else if (AnGuoParams.canUsePangolin()) {
                // Pangolin path: a null or empty pangolin_new_insert_id skips the load without any
                // message, unlike the rewarded path, which shows a toast.
                val codeId = AnGuoParams.getNetWorkParams()?.pangolin_new_insert_id
                if (!codeId.isNullOrEmpty()) {
                    // The accepted express size is the full screen width and height from
                    // ScreenUtil as floats, so a 1080 by 2340 screen gives 1080f by 2340f; the
                    // slot asks for vertical orientation and allows deep links.
                    val adSlot =
                        AdSlot.Builder()
                            .setCodeId(codeId)
                            .setExpressViewAcceptedSize(
                                ScreenUtil.getScreenWidth(activity).toFloat(),
                                ScreenUtil.getScreenHeight(activity).toFloat()
                            )
                            .setSupportDeepLink(true)
                            .setOrientation(TTAdConstant.VERTICAL)
                            .build()
                    // One flag shared by every interaction callback of this single load; the first
                    // bar click, close or video completion sets it, and it never returns to false.
                    var isDoSomeThing = false
                    TTAdSdk.getAdManager().createAdNative(activity)
                        .loadFullScreenVideoAd(
                            adSlot,
                            object : TTAdNative.FullScreenVideoAdListener {
                                override fun onError(code: Int, message: String?) {

                                }

                                // A null ad ends here. A non-null ad is shown as soon as this load
                                // callback delivers it, without waiting for either
                                // onFullScreenVideoCached overload, and both of those overloads do
                                // nothing.
                                override fun onFullScreenVideoAdLoad(ad: TTFullScreenVideoAd?) {
                                    if (ad == null) {
                                        return
                                    }
                                    ad.showFullScreenVideoAd(activity)
                                    ad.setFullScreenVideoAdInteractionListener(object :
                                        TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {
                                        override fun onAdShow() {
                                            //插屏广告出现
                                        }

                                        override fun onAdVideoBarClick() {
                                            //插屏广告视频素材点击
                                            if (!isDoSomeThing) {
                                                isDoSomeThing = true
                                            }
                                        }

                                        override fun onAdClose() { //插屏广告关闭
                                            if (!isDoSomeThing) {
                                                isDoSomeThing = true
                                            }
                                        }

                                        override fun onVideoComplete() {
                                            //视频播放完成回调
                                            if (!isDoSomeThing) {
                                                isDoSomeThing = true
                                            }
                                        }

                                        // As in the GroMore path, skipping the video leads to
                                        // AGPayUtils.showVipTips.
                                        override fun onSkippedVideo() {
                                            //跳过视频回调
                                            AGPayUtils.showVipTips(activity)
                                        }
                                    })
                                }

                                override fun onFullScreenVideoCached() {

                                }

                                override fun onFullScreenVideoCached(ad: TTFullScreenVideoAd?) {
                                }

                            }
                        )
                }
            }
        }
        bottomSheetDialog.dismiss()
    }

    private fun exitDialogRewardAd(
        activity: AppCompatActivity,
        bottomSheetDialog: BottomSheetDialog,
        view: View
    ) {
        // The ad permission request runs before the VIP check, so it happens for VIP and non-VIP
        // users alike.
        AnGuo.requestADPermission(activity)

        if (!AGVipUtils.isVip()) {
            if (AnGuoParams.canUseGroMore()) {
                // Declared nullable so the callbacks reach it through ?.; the cached callback
                // copies it into the local manager so the null check below can smart-cast it.
                var adManager: AdRewardManager? = null
                adManager =
                    AdRewardManager(
                        activity,
                        object : GMRewardedAdLoadCallback {
                            override fun onRewardVideoLoadFail(adError: AdError) {
                                // GroMoreAds.mLoadSuccess is shared state held on another object:
                                // a load failure clears it, load success and caching set it, and a
                                // successful show clears it again. A typical sequence is load to
                                // true, cached to true, shown to false, so a later cached callback
                                // cannot show anything without a new load.
                                GroMoreAds.mLoadSuccess = false
                                LL.e(
                                    "GroMoreAds",
                                    "load RewardVideo ad error : " + adError.code + ", " + adError.message
                                )
                                adManager?.printLoadFailAdnInfo()
                            }

                            /**
                             * 视频广告加载成功
                             */
                            override fun onRewardVideoAdLoad() {
                                LL.e("GroMoreAds", "load RewardVideo ad success !")
                                GroMoreAds.mLoadSuccess = true
                                adManager?.printLoadAdInfo()

                                adManager?.printLoadFailAdnInfo()
                            }

                            /**
                             * 视频广告加载成功，缓存素材成功
                             */
                            override fun onRewardVideoCached() {
                                LL.e("GroMoreAds", "onRewardVideoCached....缓存成功")
                                GroMoreAds.mLoadSuccess = true
                                val manager = adManager
                                val funName = ""

                                //监听广告show、点击、关闭等相关回调
                                val adListener: GMRewardedAdListener = object : GMRewardedAdListener {
                                    /** 视频广告展示回调  */
                                    override fun onRewardedAdShow() {
                                        LL.e("GroMoreAds", "onRewardedAdShow")
                                    }

                                    /** 视频广告展示失败的回调，信息里给出了失败的原因  */
                                    override fun onRewardedAdShowFail(adError: AdError) {
                                        LL.e(
                                            "GroMoreAds",
                                            "onRewardedAdShowFail, errCode: " + adError.code + ", errMsg: " + adError.message
                                        )
                                    }

                                    /** 视频发生点击时候的回调  */
                                    override fun onRewardClick() {
                                        LL.e("GroMoreAds", "onRewardClick")
                                    }

                                    /** 视频播放完毕的回调  */
                                    override fun onVideoComplete() {
                                        LL.e("GroMoreAds", "onVideoComplete")
                                    }

                                    /** 视频广告关闭的回调  */
                                    override fun onRewardedAdClosed() {
                                        LL.e("GroMoreAds", "onRewardedAdClosed")
                                    }

                                    /** 视频播放出错的回调  */
                                    override fun onVideoError() {
                                        LL.e("GroMoreAds", "onVideoError")
                                    }

                                    /** 跳过视频的回调  */
                                    override fun onSkippedVideo() {
                                        LL.e("GroMoreAds", "onSkippedVideo")
                                    }

                                    /** 触发激励的回调，rewardItem是奖励信息 */
                                    override fun onRewardVerify(rewardItem: RewardItem) {
                                        // Writes true under funName in the default MMKV store only
                                        // when funName has text.
                                        if (funName.isNotEmpty()) {
                                            MMKV.defaultMMKV().encode(funName, true)
                                        }

                                        val gdtVideo = rewardItem.customData
                                        // The transaction id is logged only when customData exists
                                        // and its "adnName" equals "gdt"; a non-String value under
                                        // that key makes the cast throw ClassCastException.
                                        if (gdtVideo != null && gdtVideo["adnName"] as String? == "gdt") {
                                            Logger.d(
                                                "GroMoreAds",
                                                "rewardItem gdt: ${gdtVideo["transId"]}"
                                            )
                                        }
                                        LL.e("GroMoreAds", "onRewardVerify")
                                    }
                                }
                                // Showing needs the shared flag, a non-null manager and a ready
                                // gmRewardAd. The same listener handles both the first play and
                                // the play-again callbacks, so a replay fires the same handlers.
                                if (GroMoreAds.mLoadSuccess && manager != null) {
                                    val rewardAd = manager.gmRewardAd
                                    if (rewardAd != null && rewardAd.isReady()) {
                                        rewardAd.setRewardAdListener(adListener)
                                        rewardAd.setRewardPlayAgainListener(adListener)
                                        rewardAd.showRewardAd(activity)
                                        manager.printSHowAdInfo()

                                        GroMoreAds.mLoadSuccess = false
                                    } else {
                                        LL.e("GroMoreAds", "当前广告不满足show的条件")
                                    }
                                } else {
                                    LL.e("GroMoreAds", "请先加载广告")
                                }
                            }
                        })
                // The rewarded id comes from pangolin_gro_more_excitation_id; when it is null or
                // empty no load is made, and otherwise the id and the constant 1 go to
                // laodAdWithCallback unchanged.
                val gdtInsertId =
                    AnGuoParams.getNetWorkParams()?.pangolin_gro_more_excitation_id
                if (gdtInsertId.isNullOrEmpty()) {
                    LL.e("GroMoreAds", "pangolin_gro_more_excitation_id empty")
                } else {
                    adManager.laodAdWithCallback(
                        gdtInsertId,
                        1
                    )
                }
            } else if (AnGuoParams.canUsePangolin()) {
                // Pangolin rewarded path: a missing pangolin_excitation_id shows the
                // ad_not_initial toast instead of loading.
                val funName = ""
                val rewardAdTag = "PangolinAds"
                // Guards the two reward callbacks so whichever of onRewardVerify or
                // onRewardArrived fires first does the MMKV write, and the other returns at once;
                // a verify followed by an arrived event therefore writes at most once.
                var isDoSomeThing = false
                val rewardAdId = AnGuoParams.getNetWorkParams()?.pangolin_excitation_id
                if (rewardAdId.isNullOrEmpty()) {
                    ToastUtils.showToast(R.string.ad_not_initial)
                } else {
                    val mTTAdNative = TTAdSdk.getAdManager().createAdNative(activity)
                    val adSlot =
                        AdSlot.Builder()
                            .setCodeId(rewardAdId)
                            .setExpressViewAcceptedSize(
                                ScreenUtil.getScreenWidth(activity).toFloat(),
                                ScreenUtil.getScreenHeight(activity).toFloat()
                            )
                            .build()
                    // Unlike the interstitial slot, this slot sets only the code id and the
                    // full-screen size, with no orientation or deep-link options.
                    mTTAdNative.loadRewardVideoAd(adSlot, object : TTAdNative.RewardVideoAdListener {
                        override fun onError(code: Int, message: String) {
                            LL.e(rewardAdTag, "Callback --> onError: " + code + ", " + message)
                        }

                        override fun onRewardVideoAdLoad(ad: TTRewardVideoAd) {
                            LL.e(rewardAdTag, "Callback --> onRewardVideoAdLoad")
                            // The rewarded video is shown directly from the load callback; the two
                            // cached callbacks only log.
                            ad.showRewardVideoAd(activity)
                            ad.setRewardAdInteractionListener(object : TTRewardVideoAd.RewardAdInteractionListener {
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
                                    rewardVerify: Boolean,
                                    rewardAmount: Int,
                                    rewardName: String?,
                                    errorCode: Int,
                                    errorMsg: String?
                                ) {
                                    if (isDoSomeThing) return
                                    if (funName.isNotEmpty()) {
                                        MMKV.defaultMMKV().encode(funName, true)
                                    }
                                    isDoSomeThing = true
                                }

                                override fun onRewardArrived(isRewardValid: Boolean, rewardType: Int, extraInfo: Bundle?) {
                                    if (isDoSomeThing) return
                                    if (funName.isNotEmpty()) {
                                        MMKV.defaultMMKV().encode(funName, true)
                                    }
                                    isDoSomeThing = true
                                }

                                override fun onSkippedVideo() {
                                    LL.e(rewardAdTag, "onSkippedVideo")
                                    // A skipped rewarded video also leads to
                                    // AGPayUtils.showVipTips, whatever the reward flag holds.
                                    AGPayUtils.showVipTips(activity)
                                }
                            })

                        }

                        override fun onRewardVideoCached() {
                            LL.e(rewardAdTag, "Callback --> onRewardVideoCached")
                        }

                        override fun onRewardVideoCached(ad: TTRewardVideoAd?) {
                            LL.e(rewardAdTag, "Callback --> onRewardVideoCached")
                        }
                    })
                }
            }

        }
        bottomSheetDialog.dismiss()
    }

    private fun exitDialogExit(
        activity: AppCompatActivity,
        bottomSheetDialog: BottomSheetDialog,
        view: View
    ) {
        // The activity always finishes by one route: when tryShowInstallDialogWhenExit returns
        // true it finishes only when the SDK calls the passed lambda, and when it returns false,
        // or there is no manager, it finishes at once.
        val ttManager: TTAdManager? = TTAdSdk.getAdManager()
        if (ttManager != null) {
            val enableShow = ttManager.tryShowInstallDialogWhenExit(
                activity
            ) { activity.finish() }
            if (!enableShow) {
                activity.finish()
            }
        } else {
            activity.finish()
        }
        // The sheet is dismissed after the finish decision, whether or not the activity has
        // already finished.
        bottomSheetDialog.dismiss()
    }

    private fun exitDialogShare(
        activity: AppCompatActivity,
        bottomSheetDialog: BottomSheetDialog,
        view: View
    ) {
        // Default share action, used only when exitDialog gets a null listener; it shares the app
        // and then closes the sheet.
        SettingUtils.shareMyApp(activity)
        bottomSheetDialog.dismiss()
    }

    /**
     * 删除账号
     */
    fun deleteAccount(
        context: Context,
        onConfirm: () -> Unit,
    ) {
        // The description is chosen once, when the dialog is built, from AGVipUtils.isVip(), so
        // VIP users see delete_account_vip_desc and everyone else sees delete_account_desc.
        AGDialogPack.showYesOrNoDialog(
            context,
            R.drawable.icon_sigh,
            context.getString(R.string.delete_account),
            context.getString(
                if (AGVipUtils.isVip()) R.string.delete_account_vip_desc
                else R.string.delete_account_desc
            ),
            action = object : ViewEntente.OnClickAction {
                override fun onAffirm() {
                    onConfirm.invoke()
                }
            }
        )
    }

    /**
     * Builds and shows the exit sheet. When UmUtils.isHuaWei() is true the top ad container is
     * hidden and the branch below is skipped, so the about and full-screen rows keep the layout's
     * own visibility and the insert row gets no click listener. The reward row's text, the banner
     * slot, the exit row and the share row are wired on every call.
     */
    fun exitDialog(activity: AppCompatActivity, listener: View.OnClickListener?, showAbout: Boolean = false) {
        val bottomSheetDialog = BottomSheetDialog(activity)
        val view = View.inflate(activity, R.layout.anguo_dialog_action, null)
        val rlActionOk = view.findViewById<RelativeLayout>(R.id.rl_action_ok)
        val rlDaDevShowfull = view.findViewById<RelativeLayout>(R.id.rl_da_dev_showfull)

        val tvDaDevShowfull = view.findViewById<TextView>(R.id.tv_da_dev_showfull)

        val llAdcTopAd = view.findViewById<View>(R.id.ll_adc_top_ad)

        llAdcTopAd.visibility = if (UmUtils.isHuaWei()) View.GONE else View.VISIBLE

        if (!UmUtils.isHuaWei()){
            val tvDaDevShowInsert = view.findViewById<TextView>(R.id.tv_da_dev_show_insert)

            // The full-screen row appears only when the ad config allows ads and the user is not
            // VIP; showAbout alone controls the about row.
            rlDaDevShowfull.visibility = if (AnGuoParams.canUseAdConfig() && !AGVipUtils.isVip()) View.VISIBLE else View.GONE
            val rlDaAbout = view.findViewById<RelativeLayout>(R.id.rl_da_about)
            rlDaAbout.visibility = if (showAbout) View.VISIBLE else View.GONE
            rlDaAbout.setOnClickListener { exitDialogAbout(activity, bottomSheetDialog, it) }

            tvDaDevShowInsert.setOnClickListener { exitDialogInsertAd(activity, bottomSheetDialog, it) }
        }

        val rlDaShare = view.findViewById<RelativeLayout>(R.id.rl_da_share)

        tvDaDevShowfull.setOnClickListener { exitDialogRewardAd(activity, bottomSheetDialog, it) }

        val layout = view.findViewById<FrameLayout>(R.id.fl_adc_ad)
        // The banner or native slot is filled on every opening, whatever the platform or VIP
        // state.
        AnGuoAds.randomBannerOrNative(activity, layout)
        rlActionOk.setOnClickListener { exitDialogExit(activity, bottomSheetDialog, it) }
        // A caller's listener replaces the default share handler completely, so with a custom
        // listener this code does not dismiss the sheet on a share tap.
        rlDaShare.setOnClickListener(
            listener ?: View.OnClickListener { exitDialogShare(activity, bottomSheetDialog, it) }
        )
        // The order matters: setContentView gives the view a parent, show displays the sheet, and
        // only then can setBottomSheetBehavior find that parent and expand the sheet fully.
        bottomSheetDialog.setContentView(view)
        bottomSheetDialog.show()
        setBottomSheetBehavior(bottomSheetDialog, view, BottomSheetBehavior.STATE_EXPANDED)

    }

    /**
     * 退出登录
     */
    fun logout(
        context: Context,
        onConfirm: () -> Unit,
    ) {
        AGDialogPack.showYesOrNoDialog(
            context,
            R.drawable.icon_what,
            context.getString(R.string.dialog_logout),
            action = object : ViewEntente.OnClickAction {
                override fun onAffirm() {
                    onConfirm.invoke()
                }
            }
        )
    }


    /**
     * view.parent must already be a View, which holds only after the view has been set as the
     * dialog's content; with no parent the cast throws. Each call adds another callback, and
     * reaching STATE_HIDDEN, for example by dragging the sheet away, cancels the dialog through
     * its normal cancel path.
     */
    fun setBottomSheetBehavior(dialog: BottomSheetDialog, view: View, defaultState: Int) {
        val parent = view.parent as View
        val behavior: BottomSheetBehavior<*> = BottomSheetBehavior.from(parent)
        behavior.state = defaultState
        behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    dialog.cancel()
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {}
        })
    }

    /**
     * 关闭广告提示框
     */
    fun showCloseAdTipsDialog(activity: FragmentActivity, listener: CloseAdTipsDialogListener) {
        // Shown through the activity's supportFragmentManager with the class's simple name as tag;
        // nothing here checks for an existing instance, so two calls add two dialogs.
        CloseAdTipsDialog(listener).show(
            activity.supportFragmentManager,
            CloseAdTipsDialog::class.simpleName
        )
    }

    /**
     * 开通VIP提示框
     */
    fun showOpenVipTipsDialog(activity: FragmentActivity, listener: OpenVipTipsDialogListener) {

        // Same pattern as the close-ad dialog: a new fragment per call, tagged with its simple
        // class name.
        OpenVipTipsDialog(listener).show(
            activity.supportFragmentManager,
            OpenVipTipsDialog::class.simpleName
        )
    }

    fun showRequestSdPositionPhonePermission(
        context: Context,
        onConfirm: () -> Unit,
        onSmallClick: () -> Unit
    ) {

        // The arguments go in the order AGDialogPack expects: the small-link text, the icon, the
        // title, the description, then the confirm and later labels. onConfirm runs from onAffirm
        // and onSmallClick from the action's onSmallClick; which button fires each is decided
        // inside AGDialogPack.
        AGDialogPack.showYesOrNoOrCenterDialog(
            context,
            context.getString(R.string.no_longer_pop_up),
            R.drawable.icon_what,
            context.getString(R.string.permission_sdk),
            context.getString(R.string.permission_sdk_desc),
            context.getString(R.string.authorize_now),
            context.getString(R.string.tell_you_later),
            object : ViewEntente.OnClickAction {
                override fun onAffirm() {
                    onConfirm.invoke()
                }

                override fun onSmallClick() {
                    onSmallClick.invoke()
                }
            }
        )

    }
}
