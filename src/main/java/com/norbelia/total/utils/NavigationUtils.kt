package com.norbelia.total.utils

import android.app.Activity
import android.content.Intent

/**
 * Opens the SDK's tool screens: weather (by location) and the currency converter. They are started
 * by name (AGWeatherActivity, AGCurrencyActivity).
 */
object NavigationUtils {
    const val WEATHER_ACTIVITY = "com.norbelia.total.activity.AGWeatherActivity"
    const val CURRENCY_ACTIVITY = "com.norbelia.total.activity.AGCurrencyActivity"

    fun openWeatherLocation(activity: Activity) {
        activity.startActivity(Intent().setClassName(activity, WEATHER_ACTIVITY))
    }

    fun openCurrency(activity: Activity) {
        activity.startActivity(Intent().setClassName(activity, CURRENCY_ACTIVITY))
    }
}
