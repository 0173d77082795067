package com.norbelia.total.activity.integral.withdraw

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import com.norbelia.total.R
import com.norbelia.total.ui.compose.AGTextWhite

/**
 * Label of the login button.
 */
internal val loginButtonLabel: @Composable (RowScope.() -> Unit) = { AGTextWhite(R.string.login) }
