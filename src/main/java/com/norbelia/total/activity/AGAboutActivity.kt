/*
 * Builds the About screen: it inflates the view binding, colours the toolbar and status bar, then
 * decides row by row which entries are visible and wires each row to a helper that opens its page.
 * Visibility comes from feature checks: ads, pay or VIP, integral, the market channel or params,
 * and the help URL. All of it is worked out once in onCreate, so a later change in VIP state or
 * network params only shows when the activity is created again. The view model supplies network
 * params for the update check and is handed to the market row.
 */
package com.norbelia.total.activity

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import com.norbelia.total.R
import com.norbelia.total.activity.base.AGToolbarThemeActivity
import com.norbelia.total.ads.AnGuoAds
import com.norbelia.total.databinding.ActivityAboutBinding
import com.norbelia.total.utils.AGMarketUtils
import com.norbelia.total.utils.AGVipUtils
import com.norbelia.total.utils.AnGuoParams
import com.norbelia.total.utils.AppUtils
import com.norbelia.total.utils.IntegralUtils
import com.norbelia.total.utils.PageUtils
import com.norbelia.total.utils.PrivacyUserAgreementUtils
import com.norbelia.total.utils.SettingUtils
import com.norbelia.total.utils.StatusBarUtils
import com.norbelia.total.utils.ToastUtils
import com.norbelia.total.utils.ToolbarUtils
import com.norbelia.total.utils.UmUtils
import com.norbelia.total.utils.pay.AGPayUtils
import com.norbelia.total.viewmodel.AGViewModel
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(AGToolbarThemeActivity::class)
class AGAboutActivity : Hilt_AGAboutActivity() {

    private lateinit var binding: ActivityAboutBinding
    /**
     * Scoped to this activity by viewModels(), so the update-check and market rows use the same
     * instance.
     */
    private val mAGViewModel: AGViewModel by viewModels()
    private val TAG = "AGAboutActivity"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAboutBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val toolbar = findViewById<Toolbar>(R.id.ag_toolbar)
        val mTextView = findViewById<TextView>(R.id.tv_app_name)
        mTextView.text = AppUtils.getAppName(this)

        toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.color_main))
        binding.tvAppName.text = AppUtils.getAppName(this)

        StatusBarUtils.setStatusBar(this, true, R.color.color_main)
        ToolbarUtils.setupToolbar(R.string.about, toolbar, this)
        //anguo 广告SDK
        (AnGuoAds.canUseAd()).also {
            binding.mLLFiveStar.visibility = if (it) View.VISIBLE else View.GONE
        }
        // The VIP row, the contact-service view and the contact row share one condition: they show
        // when pay can be used or the user is already VIP, so a VIP keeps them even where pay is
        // off.
        binding.mLLOpenVip.visibility =
            if (AGPayUtils.canUsePay() || AGVipUtils.isVip()) View.VISIBLE else View.GONE
        binding.mContactServiceView.visibility =
            if (AGPayUtils.canUsePay() || AGVipUtils.isVip()) View.VISIBLE else View.GONE
        binding.mSiCContactService.visibility =
            if (AGPayUtils.canUsePay() || AGVipUtils.isVip()) View.VISIBLE else View.GONE

        (IntegralUtils.canUseIntegral()).also {
            binding.mLLIntegral.visibility = if (it) View.VISIBLE else View.GONE
        }

        val netWorkParams = AnGuoParams.netWorkParams
        // A missing params object counts as 0. The market row then shows only when
        // setting_show_app_market is exactly 2 or the channel is "anguo"; for example, a value of
        // 1 on another channel hides it.
        val show = (netWorkParams?.setting_show_app_market ?: 0) == 2

        (("anguo" == UmUtils.getUmChannel()) || show).also { isShow ->
            binding.mLLAnGuoMarket.visibility = if (isShow) View.VISIBLE else View.GONE
        }

        // Fills the current_version format with the name and code joined as "name (code)", e.g.
        // "1.2.0 (12)".
        binding.tvVersionName.text =
            String.format(
                getString(R.string.current_version),
                AppUtils.getVersionName(this)
                        + " (" + AppUtils.getVersionCode(this) + ")"
            )

        // Tapping the version label is the way into the debug page.
        binding.tvVersionName.setOnClickListener {
            PageUtils.enterDebugActivity(this)
        }
        binding.mSiCGicePraise.setOnItemClickListener {
            SettingUtils.fiveStar(this)
        }
        binding.mSiCGiceWeather.setOnItemClickListener {
            SettingUtils.openWeather(this)
        }
        binding.mSiCFeedBack.setOnItemClickListener {
            SettingUtils.feedBack(this)
        }

        binding.mSiCContactService.setOnItemClickListener {
            SettingUtils.openContact(this)
        }

        binding.mSiCPocicy.setOnItemClickListener {
            PrivacyUserAgreementUtils.openPrivacyPolicy(this)
        }
        binding.mSiCUserAgree.setOnItemClickListener {
            PrivacyUserAgreementUtils.openUserAgreement(this)
        }
        binding.mSiCGiceOpenVip.setOnItemClickListener {
            SettingUtils.openVip(this)
        }
        binding.mSiCIntegral.setOnItemClickListener {
            SettingUtils.openIntegral(this)
        }
        binding.mSiCAnGuoMarket.setOnItemClickListener {
            // Passes the market package name and the shared view model to openOrDownPackageName.
            AGMarketUtils().openOrDownPackageName(this, "com.norbelia.market", mAGViewModel)
        }
        binding.mSiCVCheckUpdate.setOnItemClickListener {
            // Each tap fetches the network params for this package again; on failure the message
            // goes to a toast.
            mAGViewModel
                .getNetWorkParams(packageName, { adminParams ->
                    AGMarketUtils().checkUpdate(this, adminParams)
                }, { msg ->
                    ToastUtils.show(msg)
                })
        }

        // The ad settings row uses the same canUseAd check as the five-star row.
        val isShowAdSetting = AnGuoAds.canUseAd()
        (isShowAdSetting).also {
            binding.llAdSetting.visibility = if (it) View.VISIBLE else View.GONE
        }

        binding.mSiADSetting.setOnItemClickListener {
            SettingUtils.openAdSetting(this)
        }

        // anguo help
        AnGuoParams.netWorkParams?.help_url.also {
            (!it.isNullOrEmpty()).also { show ->
                binding.mHelpDivider.visibility = if (show) View.VISIBLE else View.GONE
                // The divider and the help row share one flag, so no stray divider is left when
                // the help URL is null or empty.
                binding.mSiCHelp.visibility = if (show) View.VISIBLE else View.GONE
            }

            // The listener is set even when the row is hidden. It checks the captured URL again so
            // that a null or empty value never reaches openH5Acvitiy.
            binding.mSiCHelp.setOnClickListener { _ ->
                if (!it.isNullOrEmpty()) {
                    SettingUtils.openH5Acvitiy(this, it, resources.getString(R.string.help))
                }
            }
        }
    }
}
