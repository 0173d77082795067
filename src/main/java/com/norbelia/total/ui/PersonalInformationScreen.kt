/*
 * Renders the profile screen from the user held in AGUserViewModel's userLiveData, keeping a
 * Compose copy of it that a LiveData observer refreshes while the screen's lifecycle owner is
 * attached. The avatar row passes the image launcher and the activity to the view model. The
 * account row starts AGAccountAndSafeActivity, and the sign-out button asks the view model to log
 * out. InfoRow lays out each label and value as one padded row.
 */
package com.norbelia.total.ui

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.annotation.StringRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Observer
import androidx.lifecycle.compose.LocalLifecycleOwner
import com.norbelia.total.R
import com.norbelia.total.activity.AGAccountAndSafeActivity
import com.norbelia.total.activity.AGPersonalInformationActivity
import com.norbelia.total.bean.AGV2UserInfo
import com.norbelia.total.ui.compose.AGText24
import com.norbelia.total.ui.compose.CardModify
import com.norbelia.total.ui.compose.NetworkImage
import com.norbelia.total.ui.theme.AppTheme
import com.norbelia.total.viewmodel.AGUserViewModel

/**
 * The signed-in user's profile: avatar (a tap picks and uploads a new one), nickname, phone, id and
 * VIP expiry; account and security; sign out.
 */
@Composable
fun PersonalInformationScreen(
    userViewModel: AGUserViewModel,
    pickImageLauncher: ActivityResultLauncher<String>,
    activity: AGPersonalInformationActivity
) {
    // Seeded with the LiveData's current value so the first frame already has the user, without
    // waiting for the observer; remember keeps it across recompositions.
    var user by remember { mutableStateOf(userViewModel.userLiveData.value) }
    val owner = LocalLifecycleOwner.current
    // Keyed on the lifecycle owner: if the owner changes, onDispose removes the old observer
    // before a new one is added, so one owner never has two.
    DisposableEffect(owner) {
        // Every emission, null included, overwrites the state and recomposes the screen; a null
        // makes the screen show the not-signed-in text.
        val observer = Observer<AGV2UserInfo?> { user = it }
        userViewModel.userLiveData.observe(owner, observer)
        // Without this the LiveData would keep holding the observer, and through it this
        // composition's state, until the owner is destroyed.
        onDispose { userViewModel.userLiveData.removeObserver(observer) }
    }
    AppTheme {
        BackScaffold(R.string.ag_personal_info_title) {
            // Copied to a local val so the null check below can smart-cast; a delegated var can't
            // be smart-cast.
            val current = user
            if (current == null) {
                ResourceText(R.string.ag_not_signed_in, Modifier.padding(16.dp))
                // Leaves the scaffold content after the message, so no profile rows are laid out
                // for a null user.
                return@BackScaffold
            }
            Column(Modifier.fillMaxWidth().verticalScroll(rememberScrollState())) {
                CardModify(null) {
                    // clickable comes before padding, so the whole row, its 16 dp padding
                    // included, takes the tap.
                    Row(
                        Modifier.fillMaxWidth()
                            .clickable { userViewModel.onChangeAvatarClick(pickImageLauncher, activity) }
                            .padding(16.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        ResourceText(R.string.avatar, Modifier.weight(1f))
                        NetworkImage(current.avatar, stringResource(R.string.avatar), Modifier.size(56.dp))
                    }
                    // An empty nickname shows the R.string.ag_default_nickname text instead; any
                    // non-empty nickname is shown as it is.
                    InfoRow(R.string.ag_nickname, current.nickname.ifEmpty { stringResource(R.string.ag_default_nickname) })
                    InfoRow(R.string.phone_number, current.phone)
                    InfoRow(R.string.ag_user_id, current.user_id.toString())
                    // A null vip_expiry_time shows the ag_not_vip text in place of a date.
                    InfoRow(R.string.ag_vip_expiry, current.vip_expiry_time ?: stringResource(R.string.ag_not_vip))
                }
                CardModify(null) {
                    Row(Modifier.fillMaxWidth().clickable {
                        activity.startActivity(Intent(activity, AGAccountAndSafeActivity::class.java))
                    }.padding(16.dp)) { ResourceText(R.string.ag_account_safe_title) }
                }
                ActionButton(R.string.ag_sign_out, { userViewModel.logout(activity) },
                    Modifier.fillMaxWidth().padding(16.dp))
            }
        }
    }
}

@Composable
private fun InfoRow(@StringRes label: Int, value: String) {
    Row(Modifier.fillMaxWidth().padding(16.dp)) {
        ResourceText(label, Modifier.weight(1f))
        PlainText(value)
    }
}
