/*
 * Starts the SDK's own activities with explicit intents, and opens the store page with an implicit
 * market intent.
 */
package com.norbelia.total.utils

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.norbelia.total.R
import com.norbelia.total.activity.AboutActivity
import com.norbelia.total.activity.FeedBackActivity
import com.norbelia.total.activity.OtherAppActivity
import com.norbelia.total.activity.WebViewAcitivity

/** Opens the SDK's pages: about, web page, store page, feedback and the developer's other apps. */
object AppNavigator {
    fun openAbout(activity: Activity) {
        activity.startActivity(Intent(activity, AboutActivity::class.java))
    }

    fun openWebView(activity: Activity, url: String) {
        // Only the url extra is set; unlike AgreementHelper, no title extra is passed.
        activity.startActivity(Intent(activity, WebViewAcitivity::class.java).putExtra("url", url))
    }

    /** This app's page in the device's app store. */
    fun openMarket(activity: Activity) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.packageName))
        // Checked first because startActivity throws ActivityNotFoundException when no app handles
        // the intent; with no store app, a toast is shown instead.
        if (intent.resolveActivity(activity.packageManager) != null) {
            activity.startActivity(intent)
        } else {
            ToastUtils.showRes(R.string.classic_no_market)
        }
    }

    fun openFeedback(activity: Activity) {
        activity.startActivity(Intent(activity, FeedBackActivity::class.java))
    }

    fun openOtherApps(activity: Activity) {
        activity.startActivity(Intent(activity, OtherAppActivity::class.java))
    }
}
