/*
 * Two GETs that return FreeWeather: one with no arguments, and one with latitude and longitude
 * passed as strings.
 */
package com.norbelia.total.interfacee.net

import com.norbelia.total.bean.FreeWeather
import com.norbelia.total.bean.NetDataResponse
import retrofit2.http.GET
import retrofit2.http.Query

/** Today's weather, by the caller's IP or by position (AGWeatherRepository, WeatherWorker). */
interface AGWeatherApi {
    @GET("/api/v1/admin/app/weather/query")
    suspend fun getDailyWeather(): NetDataResponse<FreeWeather>

    /**
     * The coordinates go as text, so callers choose the number format.
     */
    @GET("/api/v1/admin/app/weather/queryPosition")
    suspend fun getDailyWeatherByPosition(
        @Query("latitude") latitude: String,
        @Query("longitude") longitude: String
    ): NetDataResponse<FreeWeather>
}
