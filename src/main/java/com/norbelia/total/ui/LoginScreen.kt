/*
 * Builds the sign-in form in Compose. Phone, code, countdown and agreement are kept in local
 * state. Phone and SMS login go through AGLoginViewModel, which is created for this composable.
 * One-key and QQ logins go through the passed AGThirtyViewModel. The agreed lambda guards each
 * login button, toasting when the box is unchecked. The SMS button is disabled while a countdown
 * runs, and the login button until both fields are long enough.
 */
package com.norbelia.total.ui

import android.app.Activity
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.norbelia.total.R
import com.norbelia.total.activity.base.AGBaseActivity
import com.norbelia.total.config.WXAppConfig
import com.norbelia.total.ui.compose.AgreeCheckbox
import com.norbelia.total.ui.theme.AppTheme
import com.norbelia.total.utils.AnalyticsUtils
import com.norbelia.total.utils.CountryCodeProvider
import com.norbelia.total.utils.ToastUtils
import com.norbelia.total.viewmodel.AGLoginViewModel
import com.norbelia.total.viewmodel.AGThirtyViewModel
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.tencent.tauth.IUiListener
import com.tencent.tauth.Tencent
import com.tencent.tauth.UiError
import org.json.JSONObject

/**
 * The sign-in screen: carrier one-key login (when the device offers it), phone + SMS code, WeChat
 * and QQ. Every way needs the agreement checked first; [onLoginSuccess] runs once a session token
 * is stored (a WeChat login comes back through WXEntryActivity instead).
 */
@Composable
fun LoginScreen(thirtyViewModel: AGThirtyViewModel, activity: AGBaseActivity, onLoginSuccess: () -> Unit) {
    // viewModel() gets the instance from the composition's ViewModelStoreOwner, so it survives
    // recomposition and keeps its areaCode.
    val loginViewModel: AGLoginViewModel = viewModel()
    // The MutableState itself goes to AgreeCheckbox, which writes the choice straight into it.
    val isAgree = remember { mutableStateOf(false) }
    var phone by remember { mutableStateOf(CountryCodeProvider.defaultPhone()) }
    var code by remember { mutableStateOf("") }
    // 0 means idle; a positive value is the seconds left and keeps the SMS button disabled.
    var countdown by remember { mutableIntStateOf(0) }
    val agreed = {
        if (!isAgree.value) ToastUtils.show(R.string.ag_agree_first)
        isAgree.value
    }
    AppTheme {
        BackScaffold(R.string.ag_login_title) {
            Column(Modifier.fillMaxWidth().verticalScroll(rememberScrollState()).padding(24.dp)) {
                if (thirtyViewModel.isSupportOneKeyLogin.value) {
                    Button(onClick = {
                        if (agreed()) thirtyViewModel.showOneKeyLogin(activity) { token ->
                            thirtyViewModel.loginOrGetInfo(activity, "phone", phoneToken = token.toString(),
                                onLoginSuccess = { onLoginSuccess() })
                        }
                    }, modifier = Modifier.fillMaxWidth()) { Text(stringResource(R.string.ag_one_key_login)) }
                    Spacer(Modifier.height(16.dp))
                }
                Row {
                    // The view model picks the code from the activity; the button shows it
                    // prefixed, so 44 reads "+44".
                    OutlinedButton(onClick = { loginViewModel.checkoutAreaCode(activity) }) {
                        Text("+" + loginViewModel.areaCode.value)
                    }
                    HorizontalSpacer(8)
                    TextField(
                        value = phone, onValueChange = { phone = it }, modifier = Modifier.weight(1f), singleLine = true,
                        label = { Text(stringResource(R.string.phone_number)) },
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone)
                    )
                }
                Spacer(Modifier.height(8.dp))
                Row {
                    TextField(
                        value = code, onValueChange = { code = it }, modifier = Modifier.weight(1f), singleLine = true,
                        label = { Text(stringResource(R.string.sms_code)) },
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number)
                    )
                    HorizontalSpacer(8)
                    Button(onClick = {
                        if (phone.toLongOrNull() == null) {
                            ToastUtils.show(R.string.phone_number_invalid)
                        } else {
                            // The trailing lambda is what getSms calls back with; the toast and
                            // the countdown start only there.
                            loginViewModel.getSms(phone, activity.packageName, AnalyticsUtils.getAppName(activity),
                                loginViewModel.areaCode.value) {
                                ToastUtils.show(R.string.sms_code_sent)
                                // Each tick writes the remaining seconds, for example 60, then 59
                                // and so on. The finish callback sets 0, which re-enables the
                                // button.
                                loginViewModel.countDownCoroutines(60, { countdown = it }, { countdown = 0 })
                            }
                        }
                    }, enabled = countdown == 0) {
                        Text(if (countdown > 0) "$countdown s" else stringResource(R.string.get_sms_code))
                    }
                }
                Spacer(Modifier.height(8.dp))
                AgreeCheckbox(isAgree)
                Spacer(Modifier.height(8.dp))
                // The checks are by length only. A 7-character phone and a 4-character code enable
                // the button, and agreement is checked on the click, not here.
                Button(
                    onClick = { if (agreed()) loginViewModel.login(phone, code, loginViewModel.areaCode.value) { onLoginSuccess() } },
                    enabled = phone.length > 6 && code.length > 3, modifier = Modifier.fillMaxWidth()
                ) { Text(stringResource(R.string.ag_login)) }
                Spacer(Modifier.height(16.dp))
                Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceEvenly) {
                    // This path never calls onLoginSuccess; the result comes back in
                    // WXEntryActivity.
                    TextButton(onClick = { if (agreed()) loginByWeChat(activity) }) { Text(stringResource(R.string.ag_wechat_login)) }
                    TextButton(onClick = { if (agreed()) loginByQQ(activity, thirtyViewModel, onLoginSuccess) }) {
                        Text(stringResource(R.string.ag_qq_login))
                    }
                }
            }
        }
    }
}

/** Asks WeChat for a sign-in code; WeChat answers in wxapi.WXEntryActivity. */
private fun loginByWeChat(activity: Activity) {
    val appId = WXAppConfig.getAppId()
    // An empty or missing app id leaves api null, which falls into the unavailable toast below.
    val api = if (appId.isNullOrEmpty()) null else WXAPIFactory.createWXAPI(activity, appId, false)
    // WeChat not installed ends the same way, so sendReq only runs with an installed client.
    if (api == null || !api.isWXAppInstalled) {
        ToastUtils.show(R.string.ag_wechat_unavailable)
        return
    }
    // The app id is registered before the request.
    api.registerApp(appId)
    api.sendReq(SendAuth.Req().apply {
        // snsapi_userinfo asks for profile access. WeChat returns the state value unchanged in its
        // response, which lets the receiver recognise a login.
        scope = "snsapi_userinfo"
        state = "login"
    })
}

/** Signs in with QQ; its answer (openid, access token) is traded for a session by the server. */
private fun loginByQQ(activity: AGBaseActivity, thirtyViewModel: AGThirtyViewModel, onLoginSuccess: () -> Unit) {
    // Without a QQ app id, no Tencent instance is created; the user only gets a toast.
    val appId = WXAppConfig.getQQAppId()
    if (appId.isNullOrEmpty()) {
        ToastUtils.show(R.string.ag_qq_unavailable)
        return
    }
    // A fresh Tencent instance is made on each tap, and "all" is the scope requested.
    Tencent.createInstance(appId, activity).login(activity, "all", object : IUiListener {
        override fun onComplete(response: Any?) {
            // optString gives "" for a missing key, so absent fields reach loginOrGetInfo as empty
            // strings.
            val json = response as JSONObject
            thirtyViewModel.loginOrGetInfo(activity, "qq", qqOpenId = json.optString("openid"),
                qqAccessToken = json.optString("access_token"), qqAppId = appId, onLoginSuccess = { onLoginSuccess() })
        }

        // The error's message is shown as is; cancelling and warnings end the attempt silently.
        override fun onError(error: UiError) {
            ToastUtils.show(error.errorMessage)
        }

        override fun onCancel() {}

        override fun onWarning(code: Int) {}
    })
}
