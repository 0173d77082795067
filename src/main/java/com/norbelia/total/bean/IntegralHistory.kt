package com.norbelia.total.bean

/**
 * One entry of the points history (integral/historyList): the points added (positive) or spent
 * (negative), what for, and when (seconds since the epoch).
 */
data class IntegralHistory(
    val id: Long = 0,
    val fraction: Long = 0,
    val subject: String = "",
    val created_time: Long = 0
)
