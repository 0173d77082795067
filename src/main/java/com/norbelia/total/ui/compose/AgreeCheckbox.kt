/*
 * Draws the consent row: a checkbox bound to the caller's MutableState, then text pieces of which
 * the two link-coloured ones open agreement pages through PolicyUtils. The caller reads
 * isAgree.value to know whether consent was given.
 */
package com.norbelia.total.ui.compose

import android.app.Activity
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Checkbox
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import com.norbelia.total.COLOR_666666
import com.norbelia.total.COLOR_LINK_437392
import com.norbelia.total.R
import com.norbelia.total.utils.PolicyUtils

/** "I have read and agree to the User Agreement and the Privacy Policy", each opening its page. */
@Composable
fun AgreeCheckbox(isAgree: MutableState<Boolean>) {
    // Captured during composition so the click lambdas below can use it later.
    val context = LocalContext.current
    Row(verticalAlignment = Alignment.CenterVertically) {
        // Writes straight into the caller's state, which both draws the box and tells the caller
        // whether the user agreed.
        Checkbox(checked = isAgree.value, onCheckedChange = { isAgree.value = it })
        Text(stringResource(R.string.ag_agree_prefix), color = COLOR_666666)
        // Only the two link texts are clickable; tapping the prefix or the joining text changes
        // nothing, not even the checkbox.
        Text(
            stringResource(R.string.ag_user_agreement), color = COLOR_LINK_437392,
            modifier = Modifier.clickable { PolicyUtils.INSTANCE.showUserAgreement(context) }
        )
        Text(stringResource(R.string.ag_and), color = COLOR_666666)
        // The privacy page needs an Activity: when the context isn't one, the cast gives null and
        // the tap does nothing.
        Text(
            stringResource(R.string.ag_privacy_policy), color = COLOR_LINK_437392,
            modifier = Modifier.clickable { (context as? Activity)?.let { PolicyUtils.INSTANCE.showUserPolicy(it) } }
        )
    }
}
