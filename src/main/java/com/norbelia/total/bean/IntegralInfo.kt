package com.norbelia.total.bean

/** A device's points total (integral/getInfo). */
data class IntegralInfo(val total_fraction: Long = 0)

/** The signed-in user's points total. */
data class IntegralTotal(val total_fraction: Long = 0)
