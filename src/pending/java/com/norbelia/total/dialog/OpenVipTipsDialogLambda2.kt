/*
 * Draws the look_ad string in COLOR_MAIN at 18sp, padded 10dp left and right and 5dp top and
 * bottom, with the same styling as its member_to_advertise sibling.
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
 * stringResource resolves the text for the current configuration's locale on each composition.
 */
object OpenVipTipsDialogLambda2 {
    @Composable
    operator fun invoke(it: RowScope) {
        Text(
            text = stringResource(id = R.string.look_ad),
            modifier = Modifier.padding(horizontal = 10.dp, vertical = 5.dp),
            color = COLOR_MAIN,
            fontSize = 18.sp
        )
    }
}
