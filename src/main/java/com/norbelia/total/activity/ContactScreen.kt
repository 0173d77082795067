/*
 * Fetches the contact details for a package and shows them as copyable cards, with a loading state
 * until the request answers. Three remembered states carry the result. Loading starts true and
 * either callback clears it. A success fills contact and a failure fills error. The feedback
 * button shows in every finished state, including a failure.
 */
package com.norbelia.total.activity

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import androidx.annotation.StringRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.norbelia.total.R
import com.norbelia.total.bean.QQWechat
import com.norbelia.total.ui.BackButton
import com.norbelia.total.ui.BackScaffold
import com.norbelia.total.ui.compose.AGText33
import com.norbelia.total.ui.compose.AGText66
import com.norbelia.total.ui.compose.AGTextRed
import com.norbelia.total.ui.compose.CardModify
import com.norbelia.total.ui.compose.components.buildFullLoading
import com.norbelia.total.ui.theme.AppTheme
import com.norbelia.total.utils.ToastUtils
import com.norbelia.total.viewmodel.AGContactViewModel

/**
 * "Contact us": loads the app's QQ group and WeChat account from the server and shows them; a tap
 * on one copies it. The server's message shows when the load fails; feedback is one tap away.
 */
@Composable
fun ContactScreen(
    onBack: () -> Unit,
    onFeedback: () -> Unit,
    viewModel: AGContactViewModel,
    packageName: String
) {
    var loading by remember { mutableStateOf(true) }
    var contact by remember { mutableStateOf<QQWechat?>(null) }
    var error by remember { mutableStateOf<String?>(null) }
    // The effect is keyed on packageName, so the request runs once per package and restarts if the
    // caller passes a different one; recomposition alone does not repeat it.
    LaunchedEffect(packageName) {
        viewModel.getQQAndWechat(packageName, onSuccess = {
            contact = it
            loading = false
        }, onError = {
            error = it
            loading = false
        })
    }
    AppTheme {
        BackScaffold(R.string.ag_contact_title, backIcon = { BackButton(onBack) }) {
            // While loading, only the full-screen spinner shows; the column, including the
            // feedback button, waits for a callback.
            if (loading) {
                buildFullLoading()
            } else {
                Column(Modifier.fillMaxWidth().padding(vertical = 8.dp)) {
                    contact?.let {
                        ContactItem(R.string.ag_contact_qq, it.qq)
                        ContactItem(R.string.ag_contact_wechat, it.wechat)
                    }
                    error?.let { AGTextRed(it, modifier = Modifier.padding(16.dp)) }
                    Button(onClick = onFeedback, modifier = Modifier.padding(16.dp).fillMaxWidth()) {
                        Text(stringResource(R.string.ag_contact_feedback))
                    }
                }
            }
        }
    }
}

@Composable
private fun ContactItem(@StringRes label: Int, value: String) {
    // An empty value hides its card entirely, so an answer with only a QQ group shows just that
    // row.
    if (value.isEmpty()) return
    val context = LocalContext.current
    CardModify(null) {
        Row(
            Modifier.fillMaxWidth().clickable { copy(context, value) }.padding(16.dp)
        ) {
            AGText66(label)
            AGText33(value, modifier = Modifier.padding(start = 12.dp))
        }
    }
}

/**
 * Puts the value on the clipboard as plain text, using it as both the clip label and the content,
 * then confirms with a toast that names it.
 */
private fun copy(context: Context, value: String) {
    val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    clipboard.setPrimaryClip(ClipData.newPlainText(value, value))
    ToastUtils.show(context.getString(R.string.ag_contact_copied, value))
}
