/*
 * Builds the withdraw page from the view model's state and picks one main block in a fixed order.
 * The sign-in card comes first, then loading, then the Alipay binding form when no account is
 * bound, and otherwise the bound account and the apply card. After that block, the rules card for
 * the loaded method is added for any signed-in user, so it also sits under the loading item and
 * the binding form. Method and account are read from state in composition, so the page redraws as
 * the check and the method loads land.
 */
package com.norbelia.total.activity.integral.withdraw

import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.filled.List
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.norbelia.total.COLOR_333333
import com.norbelia.total.R
import com.norbelia.total.bean.AGV2UserInfo
import com.norbelia.total.bean.LoginFailedStatus
import com.norbelia.total.ui.compose.components.buildFullLoading
import com.norbelia.total.ui.theme.AppTheme
import com.norbelia.total.utils.LoginHelper
import com.norbelia.total.utils.PageUtils
import com.norbelia.total.viewmodel.AGWithdrawViewModel

/**
 * The withdraw screen (content of ComposableSingletonsWithDrawActivityKt): title, back, history;
 * signed out, the "log in to withdraw" card (login through [onSuccess]/[onFailure]); while the
 * check loads, the loading item; without a bound account the Alipay form; with one, the account,
 * the withdraw card and the method's rules.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun WithdrawScreen(
    activity: AppCompatActivity,
    viewModel: AGWithdrawViewModel,
    onSuccess: (AGV2UserInfo) -> Unit,
    onFailure: (LoginFailedStatus) -> Unit
) {
    AppTheme(darkTheme = false) {
        Scaffold(topBar = {
            TopAppBar(
                title = {
                    Text(
                        stringResource(id = R.string.withdraw),
                        color = COLOR_333333,
                        fontWeight = FontWeight.SemiBold,
                        fontSize = 24.sp,
                    )
                },
                navigationIcon = {
                    IconButton(onClick = { activity.finish() }) { Icon(Icons.AutoMirrored.Filled.ArrowBack, null) }
                },
                actions = {
                    // The history icon (Icons.Filled.History is in material-icons-extended; the
                    // list icon of the core set stands for it).
                    IconButton(onClick = { PageUtils.enterWithDrawHistory(activity) }) {
                        Icon(Icons.AutoMirrored.Filled.List, null)
                    }
                }
            )
        }) { padding ->
            val method = viewModel.alipayWithDrawMethod.value
            // account is null both before the check answers and when the answer has no bound
            // account. The loading branch comes earlier in the when, so while loading is set the
            // user sees the spinner rather than the binding form.
            val account = viewModel.withDrawCheck.value?.accounts
            LazyColumn(Modifier.padding(padding).fillMaxSize()) {
                when {
                    // Sign-in is tested before loading, so a signed-out user sees the sign-in card
                    // even while a load is running.
                    viewModel.checkNeedLogin() -> item {
                        WithDrawBindPhone { LoginHelper.checkLogin(activity, onSuccess, onFailure) }
                    }
                    viewModel.showLoading.value -> item { buildFullLoading() }
                    // Binding passes the method's id, or 0 while no method has loaded yet.
                    account == null -> item {
                        BindingAlipayScreen { alipayAccount, name ->
                            viewModel.bindAccount(activity, alipayAccount, name, method?.id ?: 0)
                        }
                    }
                    else -> {
                        // The bound account row takes an empty click handler, so tapping it does
                        // nothing here.
                        item { BindingWithdrawItems(stringResource(R.string.bind_alipay), account.account) {} }
                        item { WithDrawApply(viewModel) }
                    }
                }
                if (method != null && !viewModel.checkNeedLogin()) item { BindingWithdrawCommon(method) }
            }
        }
    }
}
