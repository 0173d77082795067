/*
 * Shows the details of one withdrawal method inside a card. It shows the method's tips in red when
 * present, the allowed amount range, and a fee line built from withdrawal_fee and min_amount. All
 * values come straight from the WithDrawMethod passed in, and the card holds no state of its own.
 */
package com.norbelia.total.activity.integral.withdraw

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.norbelia.total.R
import com.norbelia.total.bean.WithDrawMethod
import com.norbelia.total.extension.DecimalExtensionKt.roundToTwoDecimalPlaces
import com.norbelia.total.ui.SizeBox
import com.norbelia.total.ui.compose.CardModify
import com.norbelia.total.ui.compose.AGText33
import com.norbelia.total.ui.compose.AGText66
import com.norbelia.total.ui.compose.AGTextRed
import java.math.RoundingMode
import java.text.DecimalFormat

@Composable
fun BindingWithdrawCommon(it: WithDrawMethod) {
    CardModify() {
        val format = DecimalFormat("0.##")
        format.setRoundingMode(RoundingMode.FLOOR)
        // The red tips line appears only when tips is neither null nor empty, so methods without
        // tips show no gap for it.
        if (!it.tips.isNullOrEmpty()) {
            AGTextRed(
                text = it.tips,
                modifier = Modifier.padding(top = 16.dp)
            )
        }

        // The limits are shown via plain toString on the raw amounts. They fill the two
        // placeholders of max_withdraw_money in order, minimum first.
        val range = it.min_amount.toString()
        val maxRange = it.max_amount.toString()
        AGText33(
            text = stringResource(id = R.string.max_withdraw_money).format(range, maxRange),
            modifier = Modifier.padding(top = 16.dp)
        )


        // 提现手续费
        Row(
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The value shown is 1 minus withdrawal_fee after roundToTwoDecimalPlaces. For
            // example, a fee of 0.05 shows 0.95.
            AGText33(
                text = stringResource(id = R.string.withdraw_rate)
                    .format(roundToTwoDecimalPlaces(1 - it.withdrawal_fee)),
                modifier = Modifier.padding(top = 16.dp)
            )
            SizeBox(15)
            // The second figure is min_amount times 1000 divided by withdrawal_fee, cut to an Int
            // by toInt. For example, a minimum of 1 and a fee of 0.3 give 3333.33, shown as 3333.
            AGText66(
                text = stringResource(id = R.string.withdraw_rate_desc)
                    .format(
                        it.min_amount.toString(),
                        (it.min_amount * 1000 / it.withdrawal_fee).toInt().toString()
                    ),
                modifier = Modifier.padding(top = 16.dp)
            )
        }
    }

}
