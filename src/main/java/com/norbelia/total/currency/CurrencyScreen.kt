/*
 * Renders the converter from viewModel.data, the currency list. It keeps the amount text and the
 * user's two picks in remembered state. Until the user picks, the first and second currencies of
 * the list are used. Every recomposition recalculates the result through convert, which scales the
 * amount by the ratio of the two rates.
 */
package com.norbelia.total.currency

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import com.norbelia.total.R
import com.norbelia.total.activity.AGCurrencyActivity
import com.norbelia.total.bean.CurrencyName
import com.norbelia.total.ui.BackScaffold
import com.norbelia.total.ui.PlainText
import com.norbelia.total.viewmodel.AGCurrencyViewModel
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * The currency converter: an amount, the currency it is in and the one wanted (from the server's
 * list), and the amount converted at the server's rates.
 */
@Composable
fun CurrencyScreen(viewModel: AGCurrencyViewModel, activity: AGCurrencyActivity) {
    var amount by remember { mutableStateOf("1") }
    var from by remember { mutableStateOf<CurrencyName?>(null) }
    var to by remember { mutableStateOf<CurrencyName?>(null) }
    // With one currency in the list, target falls back to source. With an empty list both are
    // null, both pickers show "-" and no result line appears.
    val source = from ?: viewModel.data.getOrNull(0)
    val target = to ?: viewModel.data.getOrNull(1) ?: source
    BackScaffold(R.string.currency_title) {
        Column(Modifier.padding(16.dp)) {
            // Any text is accepted, because the decimal keyboard only suggests digits. Input such
            // as "abc" or "" makes convert return null, which hides the result.
            OutlinedTextField(
                value = amount,
                onValueChange = { amount = it },
                label = { Text(stringResource(R.string.currency_amount)) },
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal),
                modifier = Modifier.fillMaxWidth().testTag("currency_amount")
            )
            Row(Modifier.padding(vertical = 8.dp)) {
                CurrencyPicker("currency_from", source, viewModel.data) { from = it }
                PlainText(" → ", Modifier.padding(12.dp))
                CurrencyPicker("currency_to", target, viewModel.data) { to = it }
            }
            // Recomputed on every recomposition from the current text and picks; no result is
            // stored.
            val result = convert(amount, source, target)
            if (result != null && source != null && target != null) {
                PlainText("$amount ${source.code} = $result ${target.code}", Modifier.testTag("currency_result"))
            }
        }
    }
}

/** [amount] in [from] as [to], to two places; null without a number or currencies to convert. */
fun convert(amount: String, from: CurrencyName?, to: CurrencyName?): String? {
    // toBigDecimalOrNull returns null for blank text or text like "1,5", which ends the
    // conversion; "-3" parses and converts.
    val value = amount.toBigDecimalOrNull() ?: return null
    // BigDecimal division by zero throws, so a zero or negative from.rate yields null instead. A
    // to.rate of 0 just gives "0.00".
    if (from == null || to == null || from.rate <= 0.0) return null
    // Worked example: amount "10" with from.rate 2.0 and to.rate 7.0 gives 10 × 7 = 70, divided by
    // 2 at scale 2 with HALF_UP, which is "35.00". Amount 1 with from.rate 3 and to.rate 1 gives
    // 0.333…, rounded to "0.33".
    return value.multiply(BigDecimal.valueOf(to.rate))
        .divide(BigDecimal.valueOf(from.rate), 2, RoundingMode.HALF_UP).toPlainString()
}

@Composable
private fun CurrencyPicker(tag: String, selected: CurrencyName?, currencies: List<CurrencyName>, onPick: (CurrencyName) -> Unit) {
    // Each picker keeps its own open flag. Choosing an item reports it through onPick and closes
    // the menu, and tapping outside closes the menu without a pick.
    var open by remember { mutableStateOf(false) }
    Box {
        // The testTag lets UI tests find this button by the tag the caller passes in.
        OutlinedButton(onClick = { open = true }, modifier = Modifier.testTag(tag)) {
            Text(selected?.code ?: "-")
        }
        DropdownMenu(expanded = open, onDismissRequest = { open = false }) {
            currencies.forEach { currency ->
                DropdownMenuItem(text = { Text("${currency.code} ${currency.name}") }, onClick = {
                    onPick(currency)
                    open = false
                })
            }
        }
    }
}
