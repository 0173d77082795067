package com.norbelia.total.activity.integral.withdraw

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.norbelia.total.R
import com.norbelia.total.ui.compose.AGText99
import com.norbelia.total.ui.compose.AGTextWhite

/**
 * Title asking for the withdrawal amount.
 */
internal val withdrawAmountTitle: @Composable () -> Unit = {
    AGText99(
        text = R.string.please_input_amount,
        style = TextStyle(
            fontSize = 20.sp,
            fontWeight = FontWeight.Bold,
        ),
        modifier = Modifier.padding(vertical = 8.dp)
    )
}

/**
 * Label of the withdraw button.
 */
internal val withdrawButtonLabel : @Composable RowScope.() -> Unit = {
    AGTextWhite(
        text = R.string.withdraw,
        style = TextStyle(
            fontSize = 20.sp,
            fontWeight = FontWeight.Bold,
        ),
        modifier = Modifier.padding(vertical = 8.dp)
    )
}
