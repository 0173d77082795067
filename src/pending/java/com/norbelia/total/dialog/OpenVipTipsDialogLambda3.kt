/*
 * Draws the ui_cancel string in COLOR_WHITE at 12sp with no padding, smaller and plainer than the
 * two sibling texts.
 */
package com.norbelia.total.dialog

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import com.norbelia.total.COLOR_WHITE
import com.norbelia.total.R

/**
 * Called as OpenVipTipsDialogLambda3(scope) through operator invoke.
 */
object OpenVipTipsDialogLambda3 {
    @Composable
    operator fun invoke(it: RowScope) {
        Text(
            text = stringResource(id = R.string.ui_cancel),
            color = COLOR_WHITE,
            fontSize = 12.sp
        )
    }
}
