/*
 * Renders a card where the user types an Alipay account and a name, then passes both to the caller
 * when the bind button is tapped. The two texts live only in this composable's own state, and the
 * caller sees them only through onBindingClicked. Nothing is checked or trimmed before the values
 * are handed over.
 */
package com.norbelia.total.activity.integral.withdraw

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.norbelia.total.COLOR_WITHDRAW_55C27D
import com.norbelia.total.R
import com.norbelia.total.ui.compose.CardModify
import com.norbelia.total.ui.compose.AGText33
import com.norbelia.total.ui.compose.AGText66
import com.norbelia.total.ui.compose.AGTextWhite

@Composable
fun BindingAlipayScreen(onBindingClicked: (account: String, name: String) -> Unit) {
    // remember keeps the typed text across recompositions. Each field starts empty, so tapping the
    // button at once passes two empty strings.
    var account by remember { mutableStateOf("") }
    var name by remember { mutableStateOf("") }

    CardModify {
        AGText33(
            text = R.string.bind_alipay,
            style = TextStyle(fontSize = 24.sp, fontWeight = FontWeight.Bold),
            modifier = Modifier.padding(bottom = 16.dp)
        )

        // Each keystroke writes the new text back into account. That state change recomposes the
        // field with the updated value.
        TextField(
            value = account,
            onValueChange = { account = it },
            modifier = Modifier.fillMaxWidth(),
            label = { AGText66(R.string.alipay_account) }
        )
        TextField(
            value = name,
            onValueChange = { name = it },
            modifier = Modifier.fillMaxWidth(),
            label = { AGText66(R.string.alipay_name) }
        )

        // The click reads account and name as they stand at the moment of the tap. It does no
        // other work, so any validation or network call belongs to the callback's owner.
        Button(
            onClick = {
                onBindingClicked(account, name)
            },
            modifier = Modifier.fillMaxWidth().padding(top = 16.dp),
            colors = ButtonDefaults.buttonColors(backgroundColor = COLOR_WITHDRAW_55C27D),
        ) {
            AGTextWhite(R.string.bind)
        }
    }
}
