/*
 * Builds the About screen from SettingBinding: it sets the toolbar, the app name, the version line
 * and the visibility of sections, and it wires rows to navigation and policy helpers. Which rows
 * appear depends on AdManager's shouldShowAd, the analytics channel and the ad params' help URL.
 * When getAdParams returns null, onCreate stops early. In that case the version text and every
 * click listener are left unset.
 */
package com.norbelia.total.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import ads.core.sdk.manager.AdManager;

import com.norbelia.total.R;
import com.norbelia.total.bean.AnguoAdParams;
import com.norbelia.total.databinding.SettingBinding;
import com.norbelia.total.utils.AnalyticsUtils;
import com.norbelia.total.utils.AppNavigator;
import com.norbelia.total.utils.PolicyUtils;
import com.norbelia.total.utils.StatusBarUtils;
import com.norbelia.total.utils.ToolbarUtils;
import com.xuexiang.xupdate.utils.UpdateUtils;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.StringCompanionObject;

import java.util.Arrays;

public final class AboutActivity extends AnGuoBaseActivity {

    /**
     * Assigned in onCreate; each later read is null-checked.
     */
    private SettingBinding binding;

    /**
     * Opens the help URL that was captured when the listener was wired, not one read again at
     * click time.
     */
    private static final void onHelpClick(AboutActivity activity, String helpUrl, View view) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        Intrinsics.checkNotNullParameter(helpUrl, "$helpUrl");
        AppNavigator.INSTANCE.openWebView(activity, helpUrl);
    }

    /**
     * settingItem2 opens the app market page.
     */
    private static final void onMarketClick(AboutActivity activity, View view) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        AppNavigator.INSTANCE.openMarket(activity);
    }

    /**
     * settingItem1 opens the feedback screen.
     */
    private static final void onFeedbackClick(AboutActivity activity, View view) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        AppNavigator.INSTANCE.openFeedback(activity);
    }

    private static final void onUserPolicyClick(AboutActivity activity, View view) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        PolicyUtils.INSTANCE.showUserPolicy(activity);
    }

    /**
     * settingItem5 shows the user agreement, and settingItem4 shows the user policy.
     */
    private static final void onUserAgreementClick(AboutActivity activity, View view) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        PolicyUtils.INSTANCE.showUserAgreement(activity);
    }

    /**
     * Bound to sectionLayout, which is hidden unless the ad and channel test below passes.
     */
    private static final void onOtherAppsClick(AboutActivity activity, View view) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        AppNavigator.INSTANCE.openOtherApps(activity);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        SettingBinding inflate = SettingBinding.inflate(getLayoutInflater());
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(layoutInflater)");
        this.binding = inflate;
        // Every read of binding is checked for null and throws UninitializedPropertyAccessException
        // before any use.
        if (inflate == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        setContentView(inflate.getRoot());
        // The toolbar is found in the view hierarchy, so this must run after setContentView.
        View findViewById = findViewById(R.id.toolbar);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(R.id.toolbar)");
        Toolbar toolbar = (Toolbar) findViewById;
        toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary));
        SettingBinding settingBinding2 = this.binding;
        if (settingBinding2 != null) {
            settingBinding2.textView3.setText(AnalyticsUtils.getAppName(this));
            StatusBarUtils.setStatusBar(this, true, R.color.colorPrimary);
            ToolbarUtils.setupToolbar(R.string.about, toolbar, this);
            SettingBinding settingBinding3 = this.binding;
            if (settingBinding3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            LinearLayout linearLayout = settingBinding3.sectionLayout;
            AdManager.Companion adManager = AdManager.companion;
            // The section is visible only when shouldShowAd is true and the channel equals the
            // literal here. For example, an ad-enabled build from any other channel gets GONE.
            linearLayout.setVisibility((!adManager.shouldShowAd() || !AnalyticsUtils.getChannel().equals("oppo")) ? View.GONE : View.VISIBLE);
            AnguoAdParams params = adManager.getAdParams();
            // A null result returns here, so the help row, version text and all the click handlers
            // below are never set.
            if (params == null) {
                return;
            }
            final String help_url = params.getHelp_url();
            SettingBinding settingBinding4 = this.binding;
            if (settingBinding4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            // TextUtils.isEmpty treats both null and "" as empty, so the header and the help row
            // are hidden for either.
            settingBinding4.headerView.setVisibility(TextUtils.isEmpty(help_url) ? View.GONE : View.VISIBLE);
            SettingBinding settingBinding5 = this.binding;
            if (settingBinding5 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            settingBinding5.settingItem3.setVisibility(TextUtils.isEmpty(help_url) ? View.GONE : View.VISIBLE);
            SettingBinding settingBinding6 = this.binding;
            if (settingBinding6 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            settingBinding6.settingItem3.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    AboutActivity.onHelpClick(AboutActivity.this, help_url, view);
                }
            });
            SettingBinding settingBinding7 = this.binding;
            if (settingBinding7 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            TextView textView = settingBinding7.textView2;
            StringCompanionObject stringCompanion = StringCompanionObject.INSTANCE;
            String string = getString(R.string.current_version);
            Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.current_version)");
            // The current_version format string is filled with one argument, the value from
            // UpdateUtils.getVersionName(this).
            String format = String.format(string, Arrays.copyOf(new Object[]{UpdateUtils.getVersionName(this)}, 1));
            Intrinsics.checkNotNullExpressionValue(format, "java.lang.String.format(format, *args)");
            textView.setText(format);
            SettingBinding settingBinding8 = this.binding;
            if (settingBinding8 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            settingBinding8.settingItem2.setOnItemClickListener(view -> onMarketClick(AboutActivity.this, view));
            SettingBinding settingBinding9 = this.binding;
            if (settingBinding9 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            settingBinding9.settingItem1.setOnItemClickListener(view -> onFeedbackClick(AboutActivity.this, view));
            SettingBinding settingBinding10 = this.binding;
            if (settingBinding10 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            settingBinding10.settingItem4.setOnItemClickListener(view -> onUserPolicyClick(AboutActivity.this, view));
            SettingBinding settingBinding11 = this.binding;
            if (settingBinding11 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            settingBinding11.settingItem5.setOnItemClickListener(view -> onUserAgreementClick(AboutActivity.this, view));
            SettingBinding settingBinding12 = this.binding;
            if (settingBinding12 != null) {
                // This listener is attached even when sectionLayout was made GONE above.
                settingBinding12.sectionLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        AboutActivity.onOtherAppsClick(AboutActivity.this, view);
                    }
                });
                return;
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
        }
        // Reached only when binding was null at the first check.
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }
}
