/*
 * Holds the top-bar slot lambdas for a member exchange screen: a bold title in COLOR_333333 read
 * from string resources, and a back-arrow icon. Since they are vals of an object, each lambda is
 * built once and shared by all callers.
 */
package com.norbelia.total.activity.integral

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import com.norbelia.total.COLOR_333333
import com.norbelia.total.R

object ComposableSingletonsExchangeVipActivityKt {

    internal val titleText: @Composable () -> Unit = {
        Text(
            text = stringResource(id = R.string.integral_exchange_member),
            color = COLOR_333333,
            fontWeight = FontWeight.Bold
        )
    }

    /**
     * The content description is null, so the arrow has no spoken label of its own.
     */
    internal val backIcon: @Composable () -> Unit = {
        Icon(imageVector = Icons.Filled.ArrowBack, contentDescription = null)
    }
}
