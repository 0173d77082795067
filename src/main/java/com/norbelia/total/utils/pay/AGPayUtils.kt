/*
 * Decides whether in-app payment is offered, and routes a payment to the Alipay or WeChat handler.
 * The decision rests on the values in AnGuoParams.netWorkParams: the configured app ids, the
 * terms-of-use URL and payment_switch. If netWorkParams is null, every getter returns null and
 * canUsePay is false. showVipTips uses the same canUsePay check before offering the VIP dialog.
 */
package com.norbelia.total.utils.pay

import android.app.Activity
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import com.norbelia.total.ads.AnGuoAds
import com.norbelia.total.bean.CourseSkuCodeDetail
import com.norbelia.total.dialog.AGDialogUtils
import com.norbelia.total.interfacee.CloseAdTipsDialogListener
import com.norbelia.total.interfacee.IAppPay
import com.norbelia.total.utils.AGVipUtils
import com.norbelia.total.utils.AnGuoParams
import com.norbelia.total.utils.SettingUtils
import com.norbelia.total.utils.UmUtils
import com.norbelia.total.viewmodel.AGVIpViewModel

object AGPayUtils {

    /**
     * Outside the Huawei channel, ad availability alone can satisfy the first condition. Example:
     * no app ids, canUseAd true and payment_switch 1 gives true. On Huawei the same case gives
     * false.
     */
    fun canUsePay(): Boolean {
        // 如果是华为渠道 ，不能使用功威
        val canUsePay =
            if (UmUtils.isHuaWei()) simpleCanUsePay() else simpleCanUsePay() || AnGuoAds.canUseAd()
        // 支付开关是否打开
        val isOpenPay = AnGuoParams.netWorkParams?.payment_switch == 1

        return canUsePay && isOpenPay
    }

    fun getAliPayAppId(): String? {
        return AnGuoParams.netWorkParams?.pay_alipay_app_id
    }

    fun getWeChatAppId(): String? {
        return AnGuoParams.netWorkParams?.pay_wechat_app_id
    }

    fun getUrlUserTermOfUse(): String? {
        return AnGuoParams.netWorkParams?.url_user_terms_of_use
    }

    // 至少配置了一种支付方式，并且有用户协议地址
    fun simpleCanUsePay(): Boolean {
        // A null or empty value counts as not configured, for both app ids and for the URL.
        return (
                !getWeChatAppId().isNullOrEmpty()
                        || !getAliPayAppId().isNullOrEmpty()
                )
                && !TextUtils.isEmpty(getUrlUserTermOfUse())
    }

    fun pay(
        activity: Activity,
        orderInfo: CourseSkuCodeDetail,
        payType: Int,
        agVipModel: AGVIpViewModel
    ) {
        val iAppPay: IAppPay
        // 1 selects Alipay and 2 selects WeChat. Any other value returns without paying or
        // reporting anything. Only the Alipay handler receives the view model.
        if (payType == 1) {
            //支付宝支付
            iAppPay = AliPay(
                activity,
                agVipModel
            )
        } else if (payType == 2) {
            //微信支付
            iAppPay = WechatPay(activity)
        } else {
            return
        }

        iAppPay.pay(orderInfo)
    }

    fun showVipTips(activity: FragmentActivity) {
        // Each of the three checks returns silently, so the dialog appears only for a non-VIP user
        // outside Huawei when payment is available.
        if (AGVipUtils.isVip()) {
            return
        }
        if (!canUsePay()) {
            return
        }
        if (UmUtils.isHuaWei()) {
            return
        }

        // The dialog is posted to the UI thread, so callers may invoke this from a background
        // thread.
        activity.runOnUiThread {
            AGDialogUtils.showCloseAdTipsDialog(activity, object : CloseAdTipsDialogListener {
                override fun onCancelClick() {
                }

                override fun onOpenVipClick() {
                    // The boolean separates the plain open-VIP choice from the
                    // open-VIP-and-look-ad choice. Cancel does nothing.
                    SettingUtils.openVip(activity, false)
                }

                override fun onOpenVipAndLookAdClick() {
                    SettingUtils.openVip(activity, true)
                }
            })
        }
    }

}
