/*
 * Draws the member_to_advertise string in COLOR_MAIN at 18sp, padded 10dp left and right and 5dp
 * top and bottom, as composable content meant to sit in a row.
 */
package com.norbelia.total.dialog

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.norbelia.total.COLOR_MAIN
import com.norbelia.total.R

/**
 * Because invoke is an operator, callers write OpenVipTipsDialogLambda1(scope) with the RowScope
 * of their Row.
 */
object OpenVipTipsDialogLambda1 {
    @Composable
    operator fun invoke(it: RowScope) {
        Text(
            text = stringResource(id = R.string.member_to_advertise),
            modifier = Modifier.padding(horizontal = 10.dp, vertical = 5.dp),
            color = COLOR_MAIN,
            fontSize = 18.sp
        )
    }
}
