/*
 * Immutable value holder with a message, two flags, a phone string and an integer area code.
 */
package com.norbelia.total.bean

data class VIPInfo(
    val vip_msg: String,
    val vip_status: Boolean,
    val permanent_vip: Boolean,
    val phone: String,
    val area_code: Int
)
