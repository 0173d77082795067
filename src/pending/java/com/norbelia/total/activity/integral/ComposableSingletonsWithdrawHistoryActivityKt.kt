/*
 * Provides the title and back-arrow slot lambdas for a withdraw history screen. The title uses the
 * same 24sp semibold COLOR_333333 style as the withdraw screen's title. As object vals, the
 * lambdas are built once and reused, so callers give Compose a stable lambda each time.
 */
package com.norbelia.total.activity.integral

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.norbelia.total.COLOR_333333
import com.norbelia.total.R

object ComposableSingletonsWithdrawHistoryActivityKt {

    internal val titleText: @Composable () -> Unit = {
        Text(
            stringResource(id = R.string.withdraw_hsitory),
            color = COLOR_333333,
            fontWeight = FontWeight.SemiBold,
            fontSize = 24.sp,
        )
    }

    internal val backIcon: @Composable () -> Unit = {
        Icon(
            Icons.Filled.ArrowBack,
            null
        )
    }
}
