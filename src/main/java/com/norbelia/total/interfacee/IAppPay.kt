/*
 * The contract a payment channel implements: pay takes the created order's details, and result
 * takes no arguments.
 */
package com.norbelia.total.interfacee

import com.norbelia.total.bean.CourseSkuCodeDetail

/** One way to pay a created order (AGPayUtils.pay: Alipay or WeChat Pay). */
interface IAppPay {
    fun pay(courseSkuCodeDetail: CourseSkuCodeDetail)

    fun result()
}
