/*
 * Reads three keys from Alipay's result map. A null map or a missing key leaves that property
 * null, and toString then prints it as "null".
 */
package com.norbelia.total.bean

/** Alipay's answer to a payment (PayTask.payV2): resultStatus "9000" = paid, "6001" = not paid (cancelled). */
class PayResult(rawResult: Map<String, String>?) {
    val resultStatus: String? = rawResult?.get("resultStatus")
    val result: String? = rawResult?.get("result")
    val memo: String? = rawResult?.get("memo")

    override fun toString() = "resultStatus={$resultStatus};memo={$memo};result={$result}"
}
