/*
 * The entry points the SDK's screens and dialogs call to open VIP purchase, web and text pages,
 * about, sharing, rating, feedback, contact, the points hub and the personalized-ads switch. Most
 * build an explicit Intent with string extras and start it. The about page and rating go through
 * AppNavigator, and weather goes through NavigationUtils. openAdSetting keeps the choice under
 * "ad_shield" in the default MMKV store and also passes it to PangolinAds.
 */
package com.norbelia.total.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.appcompat.app.AlertDialog
import com.norbelia.total.R
import com.norbelia.total.activity.AGContactActivity
import com.norbelia.total.activity.AGFeedBackActivity
import com.norbelia.total.activity.VipOpenActivity
import com.norbelia.total.activity.ShowTextActivity
import com.norbelia.total.activity.WebViewAcitivity
import com.norbelia.total.activity.WebViewActivity
import com.norbelia.total.activity.integral.IntegralSystemActivity
import com.norbelia.total.ads.PangolinAds
import com.tencent.mmkv.MMKV

/** The SDK's setting entries the ad screens and dialogs open: VIP, about, sharing the app. */
object SettingUtils {
    /** Opens the VIP screen. lookAd: the user chose "open VIP or watch an ad" (close-ad tips). */
    fun openVip(activity: Activity, lookAd: Boolean = false) {
        // DialogHelper.showVipDialog calls this with lookAd false.
        activity.startActivity(
            Intent(activity, VipOpenActivity::class.java)
                .putExtra("look_ad", lookAd)
        )
    }

    /** Opens a web page with its title (WebViewActivity). */
    fun openH5Acvitiy(context: Context, url: String, title: String) {
        val intent = Intent(context, WebViewActivity::class.java).putExtra("url", url).putExtra("title", title)
        // Starting an Activity from a non-Activity context, such as the application, needs
        // FLAG_ACTIVITY_NEW_TASK, or Android throws.
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    /** A web page in the SDK's X5-named web screen (WebViewAcitivity: its toolbar shows the title). */
    fun openX5H5Acvitiy(context: Context, url: String, title: String) {
        // No NEW_TASK flag is added here, so this expects an Activity context.
        context.startActivity(Intent(context, WebViewAcitivity::class.java).putExtra("url", url).putExtra("title", title))
    }

    /** A text page (the SDK's ShowTextActivity) titled [title]. */
    fun openTextAcvitiy(context: Context, title: String, text: String) {
        // The title travels as the "sub_text" extra, while the body goes as "text".
        context.startActivity(Intent(context, ShowTextActivity::class.java).putExtra("sub_text", title).putExtra("text", text))
    }

    fun openAbout(activity: Activity) {
        // This is the same route DialogHelper.showVersionInfo takes.
        AppNavigator.openAbout(activity)
    }

    /** Shares the app's name and its store link through the system chooser. */
    fun shareMyApp(activity: Activity) {
        // The text is the app name, a space, then the store details URL with this package as its
        // id parameter.
        val text = AppUtils.getAppName(activity) +
            " https://play.google.com/store/apps/details?id=" + activity.packageName
        val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
        // The chooser asks for a target on every share and uses the app name as its title.
        activity.startActivity(Intent.createChooser(send, AppUtils.getAppName(activity)))
    }

    /** "Rate us": this app's page in the device's app store. */
    fun fiveStar(activity: Activity) = AppNavigator.openMarket(activity)

    fun openWeather(activity: Activity) = NavigationUtils.openWeatherLocation(activity)

    /**
     * No extras are sent, so the form opens without the category and contact values that
     * createFeedbackIntent can carry.
     */
    fun feedBack(activity: Activity) = activity.startActivity(Intent(activity, AGFeedBackActivity::class.java))

    fun openContact(activity: Activity) = activity.startActivity(Intent(activity, AGContactActivity::class.java))

    /** The points hub (earn points, gifts, addresses, orders). */
    fun openIntegral(activity: Activity) = activity.startActivity(Intent(activity, IntegralSystemActivity::class.java))

    /**
     * Personalised ads on or off: MMKV "ad_shield" (read when the ad SDK starts) and the running
     * ad SDK's setting.
     */
    fun openAdSetting(activity: Activity) {
        // ad_shield true means personalization is off, so the checkbox shows its negation; a
        // missing key reads as false, so personalization starts checked.
        val personalized = !MMKV.defaultMMKV().decodeBool("ad_shield")
        AlertDialog.Builder(activity).setTitle(R.string.about_ad_setting)
            .setMultiChoiceItems(arrayOf(activity.getString(R.string.about_ad_personalized)), booleanArrayOf(personalized)) { _, _, on ->
                MMKV.defaultMMKV().encode("ad_shield", !on)
                // Each toggle writes the inverse to MMKV and passes the same inverse to
                // PangolinAds at once; OK only closes the dialog.
                PangolinAds.personalizedSwitch(!on)
            }
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }
}
