/*
 * Draws one row inside CardModify: a prompt string at the start and a green-filled outlined button
 * at the end, whose white label and arrow icon sit side by side. The composable keeps no state of
 * its own. A tap on the button is passed straight to the caller's onClick, so the caller decides
 * what binding means.
 */
package com.norbelia.total.activity.integral.withdraw

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.OutlinedButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.norbelia.total.COLOR_WITHDRAW_55C27D
import com.norbelia.total.R
import com.norbelia.total.ui.compose.AGImageIcon
import com.norbelia.total.ui.compose.AGSpacerW12
import com.norbelia.total.ui.compose.AGText24
import com.norbelia.total.ui.compose.AGText33

import com.norbelia.total.ui.compose.CardModify

@Composable
fun WithDrawBindPhone(onClick: () -> Unit) {
    CardModify {
        // fillMaxWidth with SpaceBetween pushes the text to the start and the button to the end,
        // and CenterVertically lines up their different heights.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            AGText33(text = R.string.login_and_withdraw)
            // buttonColors gives the outlined button a solid fill instead of its usual transparent
            // one, which is why the label is set to white.
            OutlinedButton(
                onClick = { onClick() },
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = COLOR_WITHDRAW_55C27D,
                )
            ) {
                AGText24(
                    text = R.string.go_to_to_bind,
                    color = Color.White,
                )
                // Keeps a fixed horizontal gap between the label and the 16dp icon.
                AGSpacerW12()
                AGImageIcon(
                    modifier = Modifier.size(16.dp),
                    resId = R.drawable.ic_ag_go
                )
            }
        }
    }
}
