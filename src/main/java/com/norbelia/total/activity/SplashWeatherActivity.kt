/*
 * Forwards a tap on the weather notification straight on to the weather screen.
 */
package com.norbelia.total.activity

import android.content.Intent
import android.os.Bundle
import com.norbelia.total.activity.base.AGBaseActivity

/** Where the weather notification leads (WeatherWorker): on to the weather screen. */
class SplashWeatherActivity : AGBaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        startActivity(Intent(this, AGWeatherActivity::class.java))
        // Finishing here keeps this empty page out of the back stack, so Back from the weather
        // screen does not land on it.
        finish()
    }
}
