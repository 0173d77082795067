package com.norbelia.total.bean

/**
 * A currency of the converter (currency/index): its code, its name and its rate, the units of it
 * that one unit of the server's base currency buys.
 */
data class CurrencyName(
    val code: String = "",
    val name: String = "",
    val rate: Double = 0.0
)
