/*
 * Supplies shared slot lambdas for a withdraw screen: a 24sp semibold title, a back icon, a
 * history icon, and a full loading indicator shaped as a lazy list item. Each is a val of an
 * object, so it is created once and the same instance is passed to Compose on every recomposition.
 */
package com.norbelia.total.activity.integral

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.History
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.norbelia.total.COLOR_333333
import com.norbelia.total.R
import com.norbelia.total.ui.compose.components.BuildFullLoading

object ComposableSingletonsWithDrawActivityKt {

    internal val titleText: @Composable () -> Unit = {
        Text(
            stringResource(id = R.string.withdraw),
            color = COLOR_333333,
            fontWeight = FontWeight.SemiBold,
            fontSize = 24.sp,
        )
    }

    /**
     * This icon and the history icon both pass null as the content description, so neither has a
     * spoken label of its own.
     */
    internal val backIcon: @Composable () -> Unit = {
        Icon(
            Icons.Filled.ArrowBack,
            null,
        )
    }

    internal val historyIcon: @Composable () -> Unit = {
        Icon(
            Icons.Filled.History,
            null,
        )
    }

    // List item shown while the withdraw data is loading
    internal val loadingItem: @Composable LazyItemScope.() -> Unit = {
        BuildFullLoading()
    }
}
