package com.norbelia.total.bean

/** A weather load: whether it is running, and whether the last one succeeded. */
data class RefreshState(
    val isRefreshing: Boolean = false,
    val isSuccess: Boolean = false
)
