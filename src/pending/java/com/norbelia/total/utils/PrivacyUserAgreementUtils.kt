package com.norbelia.total.utils

import android.app.Activity
import com.norbelia.total.R
import d2.a_2

object PrivacyUserAgreementUtils {

    private const val TAG = "PrivacyUserAgreementUti"

    fun openPrivacyPolicy(context: Activity, isH5: Boolean = false) {
        val netWorkEnable = NetworkUtil.isNetWorkEnable(context)
        if (!netWorkEnable) {
            a_2(context, 2)
                .h(
                    context.getString(R.string.warning),
                    context.getString(R.string.net_err_check)
                ) {
                    NetworkUtil.GoSetting(context)
                }
                .y()
            return
        }

        val netWorkParams = AnGuoParams.getNetWorkParams()
        netWorkParams?.let { netWorkParams ->
            netWorkParams.policy_url?.let { policyUrl ->
                if (policyUrl.isEmpty()) return
                if (isH5) {
                    SettingUtils.openH5Acvitiy(
                        context,
                        policyUrl,
                        context
                            .resources
                            .getString(R.string.privacy_policy)
                    )
                } else {
                    SettingUtils.openX5H5Acvitiy(
                        context,
                        policyUrl,
                        context
                            .resources
                            .getString(R.string.privacy_policy)
                    )
                }

            }

        }
    }

    fun openUserAgreement(context: Activity) {
        val title = context.resources.getString(R.string.user_agreement)
        val content = context.resources.getString(R.string.user_agreement_des)
        val contentStr = String.format(content , AppUtils.getAppName(context))
        SettingUtils.openTextAcvitiy(context, title, contentStr)
    }

}
