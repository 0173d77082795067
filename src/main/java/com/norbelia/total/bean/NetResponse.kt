package com.norbelia.total.bean

/**
 * The envelope of every answer of the SDK's server: {code, message}. 20000 is success; 40000
 * carries a message for the user; 70001-70006 are session errors (see TokenInterceptor).
 */
open class NetResponse(
    val code: Int = 0,
    val message: String = ""
)

/** An answer with a payload: {code, message, data}. */
open class NetDataResponse<T>(
    code: Int = 0,
    message: String = "",
    val data: T
) : NetResponse(code, message)

/** A page of a list: {code, message, data: {list, has_more}}. */
open class NetPaginationResponse<T>(
    code: Int = 0,
    message: String = "",
    val data: NetListData<T>
) : NetResponse(code, message)

/** One page: the items and whether more follow (1 = yes). */
data class NetListData<T>(
    val list: List<T> = emptyList(),
    val has_more: Int = 0
)
