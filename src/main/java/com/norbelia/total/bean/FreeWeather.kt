package com.norbelia.total.bean

/** Today's weather as the server returns it. */
data class FreeWeather(
    val city: String = "",
    val tem_day: String = "",
    val tem_night: String = "",
    val win: String = "",
    val win_meter: String = "",
    val humidity: String = "",
    val pressure: String = "",
    val air: String = ""
)
