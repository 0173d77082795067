/*
 * Maps a withdraw status string to its WithdrawStatus entry and to that entry's display color or
 * string resource. Each method parses the string separately through WithdrawStatus.fromString.
 */
package com.norbelia.total.utils

import androidx.annotation.StringRes
import androidx.compose.runtime.internal.StabilityInferred
import androidx.compose.ui.graphics.Color
import com.norbelia.total.bean.WithdrawStatus

@StabilityInferred(parameters = 0)
object WithDrawUtils {

    fun getStatusByEnum(status: String): WithdrawStatus {
        return WithdrawStatus.fromString(status)
    }

    fun getStatusColor(status: String): Color {
        return WithdrawStatus.fromString(status).stringColor

    }

    @StringRes
    fun getStatusStr(status: String): Int {
        return WithdrawStatus.fromString(status).stringResId

    }
}
