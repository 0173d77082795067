/*
 * Opens the VIP terms page in WebViewAcitivity, passing the page title and the terms URL as the
 * title and url extras.
 */
package com.norbelia.total.utils

import android.app.Activity
import android.content.Intent
import com.norbelia.total.R
import com.norbelia.total.activity.WebViewAcitivity
import com.norbelia.total.utils.pay.AGPayUtils

/** The VIP terms of use (the server's url_user_terms_of_use) in the SDK's web page. */
object AgreementHelper {
    fun show(activity: Activity) {
        // The URL is read from AGPayUtils each time show is called, not cached.
        activity.startActivity(
            Intent(activity, WebViewAcitivity::class.java)
                .putExtra("title", activity.getString(R.string.vip_terms_title))
                .putExtra("url", AGPayUtils.getUrlUserTermOfUse())
        )
    }
}
