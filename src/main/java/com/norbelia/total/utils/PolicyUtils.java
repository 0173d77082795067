/*
 * Opens the privacy policy in a web view screen and the user agreement in a text screen, both
 * through the single INSTANCE. The policy path checks connectivity first. Offline, it shows a
 * confirm popup whose confirm action opens network settings. Online, it reads the policy URL from
 * the AppConfig ad parameters and uses policy_url2 instead when AnalyticsUtils.isMatchingChannel
 * is true and that URL is not empty.
 */
package com.norbelia.total.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.norbelia.total.R;
import com.norbelia.total.activity.ShowTextActivity;
import com.norbelia.total.activity.WebViewAcitivity;
import com.norbelia.total.config.AppConfig;
import com.lxj.xpopup.XPopup;

import kotlin.text.StringsKt;

public final  class PolicyUtils {
    public static final PolicyUtils INSTANCE = new PolicyUtils();

    private PolicyUtils() {
    }

    private final void openSettingsOnDenied(Activity context) {
        NetworkUtils.openNetworkSettings(context);
    }

    public final void showUserPolicy(final Activity context) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            new XPopup.Builder(context)
                    .asConfirm(context.getString(R.string.no_network_title),
                            context.getString(R.string.no_network_content),
                            () -> openSettingsOnDenied(context)).show();
            return;
        }
        String policyRUL = AppConfig.instance.getAdParams().getPolicy_url();
        if (AnalyticsUtils.isMatchingChannel(context)) {
            if (!TextUtils.isEmpty(AppConfig.instance.getAdParams().getPolicy_url2())) {
                policyRUL = AppConfig.instance.getAdParams().getPolicy_url2();
            }
        }
        // FLAG_ACTIVITY_NEW_TASK is set on both intents; showUserAgreement accepts any Context,
        // and starting an activity from a non-Activity context requires that flag.
        Intent webViewIntent = new Intent(context, WebViewAcitivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        webViewIntent.putExtra("title", context.getResources().getString(R.string.privacy_policy_title));
        webViewIntent.putExtra("url",policyRUL);
        webViewIntent.putExtra("toobar_bg_id", R.color.toolbar_bg);
        context.startActivity(webViewIntent);
    }

    public final void showUserAgreement(Context context) {
        Intent showTextActivity = new Intent(context, ShowTextActivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        String resourceString = context.getResources().getString(R.string.user_agreement_des);
        // Every "[app_name]" occurrence is replaced, case-sensitively, with the app name; despite
        // the variable's name, nothing is trimmed.
        String trim = StringsKt.replace(resourceString,"[app_name]", AnalyticsUtils.getAppName(context),false);

        showTextActivity.putExtra("text", trim);
        showTextActivity.putExtra("sub_text",
                context.getResources().getString(R.string.user_agreement_sub_text));
        showTextActivity.putExtra("toobar_bg_id", R.color.toolbar_bg);
        context.startActivity(showTextActivity);
    }
}
