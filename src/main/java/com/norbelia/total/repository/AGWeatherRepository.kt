/*
 * Forwards both weather requests unchanged to the injected AGWeatherApi, so each suspend call
 * returns whatever that API call returns.
 */
package com.norbelia.total.repository

import com.norbelia.total.bean.FreeWeather
import com.norbelia.total.bean.NetDataResponse
import com.norbelia.total.interfacee.net.AGWeatherApi
import javax.inject.Inject

class AGWeatherRepository @Inject constructor(private val myAPi: AGWeatherApi)  {

    suspend fun getDailyWeather() = myAPi.getDailyWeather()

    suspend fun getDailyWeatherByPosition(
        position1: String,
        position2: String
    ) = myAPi.getDailyWeatherByPosition(position1, position2)

}
