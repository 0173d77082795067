package com.norbelia.total.bean

/** A VIP term that points can buy (integral/vipGoods): its name, its days and its price in points. */
data class VipExchangeGoods(
    val id: Int = 0,
    val name: String = "",
    val days: Int = 0,
    val integral: Long = 0
)
