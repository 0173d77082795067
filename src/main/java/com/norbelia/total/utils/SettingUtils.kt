package com.norbelia.total.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.norbelia.total.activity.WebViewActivity

/** The SDK's setting entries the ad screens and dialogs open: VIP, about, sharing the app. */
object SettingUtils {
    /**
     * Opens the VIP screen (activity.VipOpenActivity, joined with the VIP screens; named by class
     * name until then). lookAd: the user chose "open VIP or watch an ad" (close-ad tips).
     */
    fun openVip(activity: Activity, lookAd: Boolean = false) {
        activity.startActivity(
            Intent().setClassName(activity, "com.norbelia.total.activity.VipOpenActivity")
                .putExtra("look_ad", lookAd)
        )
    }

    /** Opens a web page with its title (WebViewActivity). */
    fun openH5Acvitiy(context: Context, url: String, title: String) {
        val intent = Intent(context, WebViewActivity::class.java).putExtra("url", url).putExtra("title", title)
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    fun openAbout(activity: Activity) {
        AppNavigator.openAbout(activity)
    }

    /** Shares the app's name and its store link through the system chooser. */
    fun shareMyApp(activity: Activity) {
        val text = AppUtils.getAppName(activity) +
            " https://play.google.com/store/apps/details?id=" + activity.packageName
        val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
        activity.startActivity(Intent.createChooser(send, AppUtils.getAppName(activity)))
    }
}
