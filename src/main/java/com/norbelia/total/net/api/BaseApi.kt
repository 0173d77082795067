/*
 * Hands code with no injection an AGWeatherApi built by AGNetModule's provider.
 */
package com.norbelia.total.net.api

import com.norbelia.total.interfacee.net.AGWeatherApi
import com.norbelia.total.net.module.AGNetModule

/** The SDK's APIs for code outside Hilt's reach (WeatherWorker). */
object BaseApi {
    @JvmStatic
    fun getWeather(): AGWeatherApi = AGNetModule.provideDefaultApiService()
}
