package com.norbelia.total.bean

/** Today's weather as the server returns it. */
data class FreeWeather(
    val city: String = "",
    /** The temperature now, and the day's high and the night's low (°C). */
    val tem: String = "",
    val tem_day: String = "",
    val tem_night: String = "",
    /** The weather in words ("Sunny"). */
    val wea: String = "",
    val win: String = "",
    val win_meter: String = "",
    val win_speed: String = "",
    val humidity: String = "",
    val pressure: String = "",
    val air: String = "",
    /** When the server last refreshed it ("HH:mm"). */
    val update_time: String = ""
)
