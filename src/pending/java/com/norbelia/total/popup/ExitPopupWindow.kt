/*
 * Exit dialog for a FragmentActivity: onCreate runs JustOneNet.initAll and then binds a click
 * handler to each option row. Every handler acts on the activity and then dismisses the popup. Two
 * rows change visibility, the reward row by the config flag and the ad row by ad, VIP and login
 * state. The banner is loaded into its container whatever the ad row's visibility is, and the exit
 * handler finishes the activity before dismissing.
 */
package com.norbelia.total.popup

import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import ad.AdManager
import ad.VipUtils
import com.norbelia.total.R
import com.norbelia.total.net.JustOneNet
import com.norbelia.total.utils.AccountUtils
import com.norbelia.total.utils.AppUtils
import com.norbelia.total.utils.OptionUtils
import com.lxj.xpopup.core.BasePopupView
import config.ConfigUtils

/**
 * 退出应用弹窗
 */
class ExitPopupWindow(val activity: FragmentActivity) :
    BasePopupView(activity) {

    override fun B(): Int {
        return R.layout.A
    }

    override fun onCreate() {
        super.onCreate()
        // initAll runs every time this popup is created, and it runs before any listener is bound.
        JustOneNet.initAll()
        initClickListeners()
    }


    /**
     * 初始化各个项的点击事件
     */
    private fun initClickListeners() {
        bindCloseButton()
        bindRateOption()
        bindShareOption()
        bindPrivacyOption()
        bindRewardOption()
        bindExitOption()
        bindAdOptions()
    }


    /**
     * 事件绑定：广告操作
     */
    private fun bindAdOptions() {
        // 根据广告、会员与登录状态显示广告布局
        val adLayout = findViewById<RelativeLayout>(R.id.z4)
        // All three conditions must hold; for example, ads enabled and not VIP but logged in gives
        // GONE.
        adLayout.visibility =
            if (AdManager.isAdEnabled() &&
                !VipUtils.isVip() && !AccountUtils.isLoggedIn()
            ) View.VISIBLE else View.GONE

        //禁用广告
        val disableAd =
            findViewById<TextView>(com.norbelia.total.R.id.z7).apply {
                setOnClickListener {
                    onDisableAdClick(it)
                }
            }
        //移除广告
        val removeAds =
            findViewById<TextView>(com.norbelia.total.R.id.A7).apply {
                setOnClickListener {
                    onRemoveAdsClick(it)
                }
            }


        val mBannerContainer = findViewById<FrameLayout>(R.id.u1)
        // This load runs whichever visibility was set above, and the activity is passed as the
        // host.
        AdManager.loadBanner(activity, mBannerContainer)
    }

    /**
     * 事件：禁用广告
     */
    private fun onDisableAdClick(view: View) {
        AdManager.setAdEnabled(activity, false)
        dismiss()
    }

    /**
     * 事件：移除广告
     */
    private fun onRemoveAdsClick(view: View) {
        // showTip is set to false, so this call is made without the tip.
        AdManager.removeAds(activity, showTip = false)
        dismiss()
    }


    /**
     * 事件绑定：退出应用
     */
    private fun bindExitOption() {
        findViewById<RelativeLayout>(com.norbelia.total.R.id.s4).setOnClickListener {
            onExitClick(it)
        }
    }

    /**
     * 事件：退出应用
     */
    private fun onExitClick(view: View) {
        // finish() does not return early or stop this method, so dismiss still runs after the
        // activity is asked to close.
        activity.finish()
        dismiss()
    }


    /**
     * 事件绑定：隐私政策
     */
    private fun bindPrivacyOption() {
        findViewById<RelativeLayout>(R.id.q4).setOnClickListener {
            onPrivacyClick(it)
        }
    }

    /**
     * 事件：隐私政策
     */
    private fun onPrivacyClick(view: View) {
        OptionUtils.openPrivacy(activity)
        dismiss()
    }

    /**
     * 事件绑定：分享
     */
    private fun bindShareOption() {
        findViewById<RelativeLayout>(com.norbelia.total.R.id.A4).setOnClickListener {
            onShareClick(it)
        }
    }

    /**
     * 事件：分享
     */
    private fun onShareClick(view: View) {
        AppUtils.share(activity)
        dismiss()
    }


    /**
     * 事件绑定：关闭弹窗
     */
    private fun bindCloseButton() {
        findViewById<View>(com.norbelia.total.R.id.T7).setOnClickListener {
            onCloseClick(it)
        }
    }

    /**
     * 事件：关闭弹窗
     */
    private fun onCloseClick(view: View) {
        // The close button has no other effect and leaves the activity open.
        dismiss()
    }


    /**
     * 事件绑定：评分操作
     */
    private fun bindRateOption() {
        findViewById<RelativeLayout>(com.norbelia.total.R.id.y4).setOnClickListener {
            onRateOptionClick(it)
        }
    }

    /**
     * 事件：评分
     */
    private fun onRateOptionClick(view: View) {
        AppUtils.openRate(activity)
        dismiss()
    }


    /**
     * 事件绑定：赞赏
     */
    private fun bindRewardOption() {
        // run scopes both statements to the row; the listener is set even when the row is GONE,
        // but a GONE view gets no clicks.
        findViewById<RelativeLayout>(com.norbelia.total.R.id.r4).run {
            visibility =
                if (ConfigUtils.isRewardEnabled()) View.VISIBLE else View.GONE
            setOnClickListener {
                onRewardClick(it)
            }
        }
    }

    /**
     * 事件：赞赏
     */
    private fun onRewardClick(view: View) {
        OptionUtils.openReward(activity)
        dismiss()
    }

}
