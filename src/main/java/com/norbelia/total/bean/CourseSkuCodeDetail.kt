package com.norbelia.total.bean

/**
 * A created order as the server returns it: courseSkuCode is the order's code (its QR content, and
 * the order string an Alipay payment takes); the rest is WeChat Pay's prepay request (PayReq).
 */
data class CourseSkuCodeDetail(
    val courseSkuCode: String = "",
    val mch_id: String = "",
    val prepay_id: String = "",
    val nonce_str: String = "",
    val timestamp: String = "",
    val package_value: String = "",
    val sign: String = ""
)
