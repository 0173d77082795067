/*
 * Draws a card where the user turns points into a withdrawal amount, using the point total and the
 * `alipayWithDrawMethod` limits and fee read from the view model on each recomposition. The typed
 * amount lives in local state seeded with the minimum. Every edit is clamped to the top amount the
 * points and `max_amount` allow. That amount is shown converted to points through the fee. The
 * button opens a confirm dialog; confirming calls `viewModel.withdraw`, whose callback opens the
 * withdrawal history.
 */
package com.norbelia.total.activity.integral.withdraw

import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.norbelia.total.R
import com.norbelia.total.dialog.AGDialogUtils
import com.norbelia.total.ui.SizeBox
import com.norbelia.total.ui.compose.AGText33
import com.norbelia.total.ui.compose.CardModify
import com.norbelia.total.ui.compose.AGTextLink
import com.norbelia.total.utils.PageUtils
import com.norbelia.total.viewmodel.AGWithdrawViewModel
import kotlin.math.min

@Composable
fun WithDrawApply(viewModel: AGWithdrawViewModel) {
    val currentTotalIntegral = viewModel.mIntegralTotal.value
    // With no method loaded, both the minimum and the maximum fall back to 1.
    val minLimit = viewModel.alipayWithDrawMethod.value?.min_amount ?: 1
    // The least points to withdraw: min_amount is in yuan, 1000 points a yuan (as the input's
    // limit, points / 1000, counts them).
    val minLimitIntegral = minLimit * 1000
    val maxLimit = viewModel.alipayWithDrawMethod.value?.max_amount ?: 1

    val context = LocalContext.current

    // Keyed on `minLimit`, so the field resets when a new minimum arrives; it starts at the
    // minimum with the cursor at the end, e.g. 5 gives text "5" and selection 1.
    var currentPrice by remember(minLimit) { mutableStateOf(TextFieldValue(text = minLimit.toString(), selection = TextRange(minLimit.toString().length))) }

    CardModify {
            AGText33(
                text = R.string.withdraw,
                style = TextStyle(
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Bold
                ),
                modifier = Modifier.padding(vertical = 8.dp)
            )
            SizeBox(10)
            AGText33(
                text = stringResource(R.string.integral_current).format(currentTotalIntegral),
                style = TextStyle(
                    fontSize = 14.sp,
                ),
                modifier = Modifier.padding(vertical = 8.dp)
            )
            SizeBox(10)

            // Compares the point total with the points the minimum amount takes. When it is below,
            // only the message is shown and the rest of the card is not drawn.
            if (currentTotalIntegral < minLimitIntegral) {
                AGText33(
                    text = stringResource(R.string.no_enough_integral).format(minLimitIntegral),
                    style = TextStyle(
                        fontSize = 14.sp,
                    ),
                    modifier = Modifier.padding(vertical = 8.dp)
                )
                // Returning from the `CardModify` lambda skips composing everything below it in
                // this pass.
                return@CardModify
            } else {
                // Reached only when the total meets the minimum, which can hold at a total of 0 or
                // less only if `min_amount` is 0 or below; this guard hides the form in that case.
                if (currentTotalIntegral <= 0) {
                    return@CardModify
                }
            }

            Row (
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier.fillMaxWidth()
            ) {
                // Shows the top amount: the total divided by 1000 and truncated, capped by
                // `maxLimit`, e.g. 12,500 points with a maximum of 50 gives 12.
                AGText33(
                    text = stringResource(R.string.withdraw_max_current).format(
                        min((currentTotalIntegral / 1000).toInt(), maxLimit).toString()
                    ),
                    style = TextStyle(
                        fontSize = 14.sp,
                    ),
                    modifier = Modifier.padding(vertical = 8.dp)
                )

                // On click, puts that same top amount into the field with the cursor at its end,
                // as the input clamp would.
                AGTextLink(
                    text = stringResource(R.string.withdraw_all).format(minLimit),
                    style = TextStyle(
                        fontSize = 14.sp,
                    ),
                    modifier = Modifier.padding(vertical = 8.dp),
                    onClick = {
                        val max = min((currentTotalIntegral / 1000).toInt(), maxLimit).toString()
                        currentPrice = TextFieldValue(max, TextRange(max.length))
                    }
                )
            }

            SizeBox(10)

            OutlinedTextField(
                value = currentPrice,
                onValueChange = { newValue ->
                    val intVal = newValue.text.toIntOrNull()
                    if (intVal == null) {
                        // Any text that doesn't parse as an Int, such as an empty field, a decimal
                        // or a number beyond Int range, leaves the field empty rather than holding
                        // the raw text.
                        currentPrice = TextFieldValue(text = "", selection = TextRange(0))
                        return@OutlinedTextField
                    }
                    val userInput = intVal

                    // Cap the input at what the current points allow; the minimum is checked at the button
                    val currentMax = min(maxLimit, (currentTotalIntegral / 1000).toInt())

                    val finalAmount = userInput.coerceAtMost(currentMax)
                    currentPrice = TextFieldValue(text = finalAmount.toString(), selection = TextRange(finalAmount.toString().length))
                },
                modifier = Modifier.fillMaxWidth(),
                label = {
                    Text(text = stringResource(R.string.withdraw))
                },
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number)
            )

            // Below, the entered amount is turned back into points and divided by the fee, e.g.
            // "12" with a fee of 1.2 gives 12,000 / 1.2 = 10,000; an empty field gives 0, and a
            // missing method uses a fee of 1.0.
            SizeBox(5)

            val intVal = currentPrice.text.toIntOrNull()
            val points = ((intVal ?: 0) * 1000).toFloat()
            val withDrawFee = viewModel.alipayWithDrawMethod.value?.withdrawal_fee ?: 1.0f
            val amountOfPoints = (points / withDrawFee).toInt()

            AGText33(
                text = stringResource(R.string.amount_of_points).format(amountOfPoints.toString()),
                style = TextStyle(
                    fontSize = 14.sp,
                ),
                modifier = Modifier.padding(vertical = 8.dp)
            )
            Spacer(modifier = Modifier.height(16.dp))

            // The field only ever holds whole-number text or nothing, so this float equals the int
            // above, or 0 when empty.
            val priceVal = currentPrice.text.toFloatOrNull() ?: 0.0f
            Button(
                onClick = {
                    AGDialogUtils.withDrawDialog(context,((priceVal*1000)/(viewModel.alipayWithDrawMethod.value?.withdrawal_fee ?: 1.0f)).toInt(), priceVal) {
                        viewModel.withdraw(context as AppCompatActivity, priceVal) {
                            PageUtils.enterWithDrawHistory(context)
                        }
                    }
                },
                modifier = Modifier.fillMaxWidth(),
                enabled = priceVal > 0.0f && priceVal >= minLimit
            ) {
                Text(text = stringResource(R.string.withdraw))
            }
    }

}
