/*
 * Static helpers that open SDK screens and show AlertDialogs shared by several screens. Most
 * methods start an Activity, or build an AlertDialog.Builder and show it at once, so they need a
 * live Activity or themed Context on the main thread. Several hand off to other singletons:
 * SettingUtils for feedback and VIP, AppNavigator for the about page, PolicyUtils for the
 * agreement, and AGDialogUtils with the two ad objects for the VIP prompt. Nothing is kept between
 * calls.
 */
package com.norbelia.total.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.norbelia.total.R;
import com.norbelia.total.activity.AGFeedBackActivity;
import com.norbelia.total.activity.AGContactActivity;
import com.norbelia.total.activity.AGFeedbackListActivity;
import com.norbelia.total.ads.GroMoreAds;
import com.norbelia.total.ads.PangolinAds;
import com.norbelia.total.dialog.AGDialogUtils;
import com.norbelia.total.interfacee.OpenVipTipsDialogListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** The SDK's screen openers and dialogs that several screens share. */
public final class DialogHelper {
    /**
     * The private constructor leaves only the static members for use.
     */
    private DialogHelper() {
    }

    /** The SDK's feedback form (AGFeedBackActivity). */
    public static void openFeedback(Activity activity) {
        // SettingUtils.feedBack starts AGFeedBackActivity with no extras, unlike the intent
        // createFeedbackIntent builds.
        SettingUtils.INSTANCE.feedBack(activity);
    }

    /** Asks [message]; onConfirm runs only on OK (the language switch). */
    public static void confirm(Context context, Runnable onConfirm, String message) {
        // Cancel has a null listener, so it only closes the dialog; closing by back or an outside
        // touch also skips onConfirm.
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> onConfirm.run())
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /** A notice with one OK button; onOk runs when it is pressed (the theme screen's warning). */
    public static void showDialog(Activity activity, String title, String message, Runnable onOk) {
        // Only the OK button runs onOk; the dialog stays cancelable, so back or an outside touch
        // closes it without calling onOk.
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> onOk.run())
                .show();
    }

    /** The app's version: the SDK's about page. */
    public static void showVersionInfo(Activity activity) {
        // This is the same route SettingUtils.openAbout takes.
        AppNavigator.INSTANCE.openAbout(activity);
    }

    /**
     * Tells a non-VIP user that an option is for VIP members (OpenVipTipsDialog): open VIP (the
     * purchase screen), or watch a reward ad, after whose verified reward onUnlocked runs.
     */
    public static void showVipDialog(Activity activity, Function0<Unit> onUnlocked) {
        // The cast throws ClassCastException unless activity is a FragmentActivity, so callers
        // must pass one.
        FragmentActivity host = (FragmentActivity) activity;
        AGDialogUtils.INSTANCE.showOpenVipTipsDialog(host, new OpenVipTipsDialogListener() {
            @Override
            public void onOpenVipClick() {
                // lookAd is false here, so the VIP screen opens without the watch-an-ad choice
                // flag.
                SettingUtils.INSTANCE.openVip(activity, false);
            }

            @Override
            public void onLookADClick() {
                // canUseGroMore decides which reward-ad object gets the request; either way
                // onUnlocked is passed on as the reward callback, with an empty third argument.
                if (AnGuoParams.INSTANCE.canUseGroMore()) {
                    GroMoreAds.INSTANCE.rewardAd(host, onUnlocked, "");
                } else {
                    PangolinAds.INSTANCE.rewardAd(host, onUnlocked, "");
                }
            }
        });
    }

    /** The points shop's rules (the gift-exchange screen's menu). */
    public static void showDialog(Activity activity) {
        // The rule title and text come from string resources; the empty tag and cancelable true go
        // to the six-argument overload below.
        showDialog(activity, activity.getString(R.string.gift_exchange_rules_title),
                activity.getString(R.string.gift_exchange_rules), activity.getString(R.string.ui_ok), "", true);
    }

    /** A notice with one button (okText); with cancelAble false only the button closes it. */
    public static void showDialog(Context context, String title, String msg, String okText, String tag, boolean cancelAble) {
        // The button has a null listener, so pressing it only closes the dialog.
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(msg)
                .setPositiveButton(okText, null)
                .setCancelable(cancelAble)
                .show();
    }

    /** The user's own feedback and its conversations. */
    public static void open(Activity activity) {
        // Starts the list of the user's feedback with no extras, not the form.
        activity.startActivity(new Intent(activity, AGFeedbackListActivity.class));
    }

    /**
     * The feedback form (AGFeedBackActivity): wishes is its category; the contact details, app name
     * and goMyFeedback travel along as extras of the same names.
     */
    public static Intent createFeedbackIntent(Context context, String qq, String phone, String androidPhone,
                                              String appName, String wishes, boolean goMyFeedback) {
        // Each extra key must match a key the receiving screen reads, or that value is lost there;
        // every putExtra returns the same Intent, so the chain builds one Intent.
        return new Intent(context, AGFeedBackActivity.class)
                .putExtra("category", wishes)
                .putExtra("qq", qq)
                .putExtra("phone", phone)
                .putExtra("androidPhone", androidPhone)
                .putExtra("appName", appName)
                .putExtra("goMyFeedback", goMyFeedback);
    }

    /** An app's page in the device's market (its system details page when there is no market). */
    public static void showAppDetail(Activity activity, String packageName) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            // Fallback: the system app-info screen, addressed as package:<packageName>.
            activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", packageName, null)));
        }
    }

    /** Customer service: the SDK's contact screen. */
    public static void showService(Activity activity) {
        // This is the same screen SettingUtils.openContact starts.
        activity.startActivity(new Intent(activity, AGContactActivity.class));
    }

    /** The VIP refund policy. */
    public static void showRefund(Activity activity) {
        // Title and message come straight from resource ids; OK has a null listener and only
        // closes the dialog.
        new AlertDialog.Builder(activity)
                .setTitle(R.string.vip_refund_title)
                .setMessage(R.string.vip_refund_policy)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    /** The user agreement (bundled text). */
    public static void showAgreement(Activity activity) {
        // PolicyUtils.showUserAgreement shows the text.
        PolicyUtils.INSTANCE.showUserAgreement(activity);
    }

    /**
     * A notice with one OK button: title and message (the share-for-VIP exchange tip passes each
     * twice; the copies are not shown again); cancelAble false keeps it open until OK.
     */
    public static void showDialog(Context context, String title, String sameTitle, String message, String sameMessage,
                                  String tag, boolean cancelAble) {
        // Same shape as the six-argument overload, but the button uses the system OK label instead
        // of caller text.
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .setCancelable(cancelAble)
                .show();
    }
}
