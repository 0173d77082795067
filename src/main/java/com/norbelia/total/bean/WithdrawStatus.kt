/*
 * Pairs each server status string with a colour and a text resource for display. fromString picks
 * the entry by exact string match.
 */
package com.norbelia.total.bean

import androidx.annotation.StringRes
import androidx.compose.ui.graphics.Color
import com.norbelia.total.COLOR_DANGER_F56C6C
import com.norbelia.total.COLOR_INFO_909399
import com.norbelia.total.COLOR_SUCCESS_67C23A
import com.norbelia.total.COLOR_WARNING_E6A23C
import com.norbelia.total.R

/** The status of a withdrawal request as the server names it, with its colour and text. */
enum class WithdrawStatus(val value: String, val stringColor: Color, @StringRes val stringResId: Int) {
    PENDING("pending", COLOR_WARNING_E6A23C, R.string.withdraw_status_pending),
    SUCCESS("success", COLOR_SUCCESS_67C23A, R.string.withdraw_status_success),
    FAILED("failed", COLOR_DANGER_F56C6C, R.string.withdraw_status_failed),
    UNKNOWN("", COLOR_INFO_909399, R.string.withdraw_status_unknown);

    companion object {
        /**
         * Text that matches nothing falls to UNKNOWN. For example, "success" gives SUCCESS, while
         * "Success" or "refunded" give UNKNOWN, as does "", which matches UNKNOWN's own value.
         */
        fun fromString(status: String): WithdrawStatus = entries.firstOrNull { it.value == status } ?: UNKNOWN
    }
}
