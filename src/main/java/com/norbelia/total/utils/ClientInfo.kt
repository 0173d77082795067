package com.norbelia.total.utils

import android.content.res.Configuration
import com.norbelia.total.app.AppHelper

/** What kind of device the app runs on. */
object ClientInfo {
    /** A pad: a large or extra-large screen. */
    fun isPad(): Boolean =
        (AppHelper.getApplication().resources.configuration.screenLayout and
            Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE
}
