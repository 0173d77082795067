package com.norbelia.total.bean

/**
 * The courier's tracking of a parcel (express/getExpress): returnCode 500 when the courier has
 * nothing for it (message says why), else data holds its steps.
 */
data class Express(
    val returnCode: Int = 0,
    val message: String = "",
    val data: List<ExpressTrace> = emptyList()
)

/** One tracking step: when, and what happened where. */
data class ExpressTrace(
    val AcceptTime: String = "",
    val AcceptStation: String = ""
)
