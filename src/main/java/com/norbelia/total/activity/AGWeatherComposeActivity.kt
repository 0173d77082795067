/*
 * Hosts the weather screen: it sets up the view model with this activity, shows WeatherScreen
 * through Compose, then starts the permission step.
 */
package com.norbelia.total.activity

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import com.norbelia.total.viewmodel.AGWeatherViewModel
import dagger.hilt.android.AndroidEntryPoint
import com.norbelia.total.activity.base.AGBaseActivity
import com.norbelia.total.weather.WeatherScreen

/**
 * Because the base class is named in the annotation, the Hilt_ superclass extends AGBaseActivity
 * and injects this activity.
 */
@AndroidEntryPoint(AGBaseActivity::class)
class AGWeatherComposeActivity : Hilt_AGWeatherComposeActivity() {
    val viewModel: AGWeatherViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        // Runs before setContent, so the view model is set up before WeatherScreen first reads it.
        viewModel.initViewModel(this)
        setContent {
            WeatherScreen(viewModel)
        }
        viewModel.initPermission()
    }
}
