/*
 * Opens the privacy policy and user agreement screens from an Activity. The policy needs a network
 * connection and a policy_url from AnGuoParams, while the agreement is built from string resources
 * with the app name filled in.
 */
package com.norbelia.total.utils

import android.app.Activity
import com.lxj.xpopup.XPopup
import com.norbelia.total.R

object PrivacyUserAgreementUtils {

    private const val TAG = "PrivacyUserAgreementUti"

    fun openPrivacyPolicy(context: Activity, isH5: Boolean = false) {
        // With no network, a confirm dialog is shown instead, and confirming opens the network
        // settings.
        val netWorkEnable = NetworkUtils.isNetworkAvailable(context)
        if (!netWorkEnable) {
            XPopup.Builder(context)
                .asConfirm(
                    context.getString(R.string.warning),
                    context.getString(R.string.net_err_check)
                ) {
                    NetworkUtils.openNetworkSettings(context)
                }
                .show()
            return
        }

        val netWorkParams = AnGuoParams.getNetWorkParams()
        // If the params object or policy_url is null, or the URL is empty, this returns silently
        // with no screen or message.
        netWorkParams?.let { netWorkParams ->
            netWorkParams.policy_url?.let { policyUrl ->
                if (policyUrl.isEmpty()) return
                // isH5 defaults to false, so callers that omit it get openX5H5Acvitiy.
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
        // Every literal [app_name] token in the resource text is replaced.
        val contentStr = content.replace("[app_name]", AppUtils.getAppName(context))
        SettingUtils.openTextAcvitiy(context, title, contentStr)
    }

}
