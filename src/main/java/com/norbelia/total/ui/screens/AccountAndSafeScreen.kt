/*
 * Runs the delete-account flow. A danger-coloured row sets a flag that shows an AlertDialog, and
 * confirming passes two callbacks to AccountAndSafeViewModel.deleteAccount. The success callback
 * shows a toast, posts SignOut on the default EventBus and finishes the activity. The failure
 * callback only shows a toast and leaves the user on this screen.
 */
package com.norbelia.total.ui.screens

import android.app.Activity
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.norbelia.total.COLOR_DANGER_F56C6C
import com.norbelia.total.R
import com.norbelia.total.bean.SignOut
import com.norbelia.total.ui.BackScaffold
import com.norbelia.total.ui.ResourceText
import com.norbelia.total.ui.compose.CardModify
import com.norbelia.total.ui.theme.AppTheme
import com.norbelia.total.utils.ToastUtils
import com.norbelia.total.viewmodel.AccountAndSafeViewModel
import org.greenrobot.eventbus.EventBus

/**
 * Account and security: deleting the account, after a confirm dialog. Once the server has deleted
 * it, this device is signed out (the screens hear SignOut) and the screen closes.
 */
@Composable
fun AccountAndSafeScreen(viewModel: AccountAndSafeViewModel, activity: Activity) {
    // Controls whether the confirm dialog is shown; remember keeps it across recompositions but
    // not across activity recreation, so after recreation the dialog starts closed.
    var confirming by remember { mutableStateOf(false) }
    AppTheme {
        BackScaffold(R.string.ag_account_safe_title) {
            Column(Modifier.fillMaxWidth()) {
                CardModify(null) {
                    // clickable comes before padding, so the whole padded row responds to the tap.
                    Text(
                        stringResource(R.string.ag_delete_account), color = COLOR_DANGER_F56C6C,
                        modifier = Modifier.fillMaxWidth().clickable { confirming = true }.padding(16.dp)
                    )
                }
                // A fixed explanatory text under the card; it is not clickable.
                ResourceText(R.string.ag_delete_account_tip, Modifier.padding(16.dp))
            }
            // The dialog is composed only while confirming is true, and every way out of it sets
            // the flag back to false.
            if (confirming) {
                // A tap outside or a back press dismisses it without deleting; the confirm button
                // clears the flag before calling deleteAccount, so the dialog is already gone
                // whichever callback runs later.
                AlertDialog(
                    onDismissRequest = { confirming = false },
                    title = { Text(stringResource(R.string.ag_delete_account)) },
                    text = { Text(stringResource(R.string.ag_delete_account_confirm)) },
                    confirmButton = {
                        TextButton(onClick = {
                            confirming = false
                            viewModel.deleteAccount({
                                // Runs only once the view model reports success.
                                ToastUtils.show(R.string.ag_account_deleted)
                                // Posted on EventBus's default instance, so only subscribers
                                // registered on that same instance receive SignOut.
                                EventBus.getDefault().post(SignOut())
                                // Finishes this activity only; other open activities stay unless
                                // they act on SignOut.
                                activity.finish()
                            }, {
                                // On failure nothing else changes: the user stays here and can
                                // open the dialog again to retry.
                                ToastUtils.show(R.string.ag_delete_account_failed)
                            })
                        }) { Text(stringResource(R.string.ag_delete_confirm_ok)) }
                    },
                    dismissButton = {
                        TextButton(onClick = { confirming = false }) { Text(stringResource(android.R.string.cancel)) }
                    }
                )
            }
        }
    }
}
