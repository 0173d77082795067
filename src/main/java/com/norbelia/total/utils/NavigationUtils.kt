/*
 * Starts the weather screen or the currency screen from the given activity, with no extras.
 */
package com.norbelia.total.utils

import android.app.Activity
import android.content.Intent
import com.norbelia.total.activity.AGCurrencyActivity
import com.norbelia.total.activity.AGWeatherActivity

/** Opens the SDK's tool screens: weather (by location) and the currency converter. */
object NavigationUtils {

    fun openWeatherLocation(activity: Activity) {
        // Starting from an Activity context means no NEW_TASK flag is needed.
        activity.startActivity(Intent(activity, AGWeatherActivity::class.java))
    }

    fun openCurrency(activity: Activity) {
        activity.startActivity(Intent(activity, AGCurrencyActivity::class.java))
    }
}
