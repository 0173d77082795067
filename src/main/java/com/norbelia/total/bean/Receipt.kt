package com.norbelia.total.bean

import java.io.Serializable

/** A shipping address. check: 1 = the default address, 2 = not. */
data class Receipt(
    val id: Long = 0,
    val name: String = "",
    val phone: String = "",
    val province_city_district: String = "",
    val address: String = "",
    val check: Int = 2
) : Serializable
