/*
 * A bottom sheet that links a third-party account to a phone number. It shows the account's avatar
 * and nickname, takes a phone number with an area code and an SMS code, and needs the agreement
 * box to be ticked. Confirming runs a chain of view-model callbacks: log in by phone, bind the
 * third-party identity, store the returned token, reload the user info, then report success and
 * dismiss. The three view models are scoped to the host activity, so values such as the area code
 * are shared with the activity's other screens. Country data is loaded in onCreate and released in
 * onDestroy.
 */
package com.norbelia.total.bottomsheet

import android.app.Dialog
import android.os.Bundle
import android.view.WindowManager
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.activityViewModels
import com.norbelia.total.R
import com.norbelia.total.bean.ThirdParty
import com.norbelia.total.bean.TokenManager
import com.norbelia.total.bean.V2LoginData
import com.norbelia.total.bottomsheet.base.AGComposeBottomRightCloseSheetDialog
import com.norbelia.total.country.Country
import com.norbelia.total.ui.HorizontalSpacer
import com.norbelia.total.ui.accentColor
import com.norbelia.total.ui.buttonTextColor
import com.norbelia.total.ui.compose.AgreeCheckbox
import com.norbelia.total.ui.compose.NetworkImage
import com.norbelia.total.ui.primaryColor
import com.norbelia.total.ui.titleColor
import com.norbelia.total.utils.AnalyticsUtils
import com.norbelia.total.utils.CountryCodeProvider
import com.norbelia.total.utils.ToastUtils
import com.norbelia.total.viewmodel.AGLoginViewModel
import com.norbelia.total.viewmodel.AGThirtyViewModel
import com.norbelia.total.viewmodel.AGUserViewModel
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import java.io.IOException
import org.json.JSONException

/**
 * Both constructor parameters have defaults, so the dialog can be built with no arguments. In that
 * case it shows an empty third-party profile and the success callback does nothing.
 */
class AGBindBottomSheetDialog(
    val thirdParty: ThirdParty = ThirdParty(),
    val onLoginSuccess: (V2LoginData) -> Unit = {}
) : AGComposeBottomRightCloseSheetDialog() {

    // activityViewModels returns the instances owned by the host activity. Its state outlives this
    // dialog and is shared with anything else in that activity that reads these view models.
    val loginViewModel: AGLoginViewModel by activityViewModels()
    val thirtyViewModel: AGThirtyViewModel by activityViewModels()
    val userViewModel: AGUserViewModel by activityViewModels()

    // Country loading is done before the dialog's views exist. A failed read or parse is only
    // printed, so the sheet still opens without that data. setStyle has to run here, before
    // onCreateDialog builds the dialog, for the theme to take effect.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        try {
            Country.load(requireContext())
        } catch (e: IOException) {
            e.printStackTrace()
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        setStyle(STYLE_NORMAL, R.style.BottomSheetDialogTheme)
    }

    // Adjust-resize is set on both the host activity's window and the dialog's window, so the
    // keyboard pushes the sheet's content up rather than covering the input fields. The activity
    // window keeps this mode after the dialog closes.
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        return dialog
    }

    // The getter builds a new lambda on every read. The state below lives in the composition
    // through remember, not in this property.
    override val bottomContent: @Composable ColumnScope.() -> Unit
        get() = {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Field values survive recomposition but are created again if the dialog is
                // recreated. A countdown of 0 means no SMS cooldown is running.
                val (phoneNumber, setPhoneNumber) = remember { mutableStateOf(CountryCodeProvider.defaultPhone()) }
                val (countdown, setCountdown) = remember { mutableStateOf(0) }
                val (smsCode, setSmsCode) = remember { mutableStateOf("") }
                // isAgree is kept as a MutableState object rather than destructured, because
                // AgreeCheckbox takes the state itself and writes to it.
                val isAgree = remember { mutableStateOf(false) }

                // Each FocusRequester is attached to one text field. They are used to move focus
                // when the sheet opens and after an SMS is sent.
                val focusRequesterPhone = remember { FocusRequester() }
                val focusRequesterCode = remember { FocusRequester() }

                val context = LocalContext.current
                val softwareKeyboardController = LocalSoftwareKeyboardController.current

                LazyColumn {
                    item {
                        Spacer(modifier = Modifier.height(30.dp))
                        // 标题
                        Text(
                            text = stringResource(id = R.string.bind_phone_title),
                            fontSize = 24.sp,
                            fontWeight = FontWeight.Bold,
                            color = titleColor
                        )
                        // 头像和昵称
                        Row(
                            modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // Shows the third-party avatar from headimgurl. The bind request
                            // further down sends qiniuUrl instead.
                            NetworkImage(
                                imageUrl = thirdParty.headimgurl,
                                contentDescription = stringResource(id = R.string.avatar),
                                modifier = Modifier.size(40.dp)
                            )
                            HorizontalSpacer(10)
                            Text(
                                text = thirdParty.nickname,
                                fontSize = 22.sp,
                                fontWeight = FontWeight.SemiBold,
                                color = titleColor
                            )
                        }

                        Spacer(modifier = Modifier.height(30.dp))

                        // 手机号码输入区域
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.Top
                        ) {
                            // Opening the area-code picker goes through the shared login view
                            // model. The label reads the code back from that view model's
                            // areaCode.
                            OutlinedButton(
                                onClick = {
                                    loginViewModel.checkoutAreaCode(requireActivity())
                                },
                                modifier = Modifier.padding(end = 10.dp),
                                colors = ButtonDefaults.buttonColors(
                                    containerColor = primaryColor,
                                    contentColor = Color.Gray
                                )
                            ) {
                                // The label is the area code with a plus sign in front, so an
                                // areaCode value of "86" is shown as "+86".
                                Text(
                                    text = "+" + loginViewModel.areaCode.value,
                                    color = buttonTextColor,
                                    fontSize = 18.sp
                                )
                            }

                            TextField(
                                value = phoneNumber,
                                onValueChange = setPhoneNumber,
                                modifier = Modifier
                                    .weight(1f)
                                    .focusRequester(focusRequesterPhone),
                                singleLine = true,
                                label = {
                                    Text(text = stringResource(id = R.string.phone_number))
                                },
                                placeholder = {
                                    Text(text = stringResource(id = R.string.input_phone_number))
                                },
                                keyboardOptions = KeyboardOptions(
                                    keyboardType = KeyboardType.Phone
                                )
                            )
                        }

                        Spacer(modifier = Modifier.height(10.dp))

                        // 验证码输入区域
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.Top
                        ) {
                            TextField(
                                value = smsCode,
                                onValueChange = setSmsCode,
                                modifier = Modifier
                                    .weight(1f)
                                    .focusRequester(focusRequesterCode),
                                singleLine = true,
                                label = {
                                    Text(text = stringResource(id = R.string.sms_code))
                                },
                                placeholder = {
                                    Text(text = stringResource(id = R.string.input_sms_code))
                                },
                                keyboardOptions = KeyboardOptions(
                                    keyboardType = KeyboardType.Number
                                )
                            )

                            // Three checks run before a code is requested. The number has to parse
                            // as a Long, so "138-0000" or an empty field only shows a toast. One
                            // fixed number is refused outright. The app name from AnalyticsUtils
                            // and the package name are sent along with the area code.
                            Button(
                                onClick = {
                                    if (phoneNumber.toLongOrNull() == null) {
                                        ToastUtils.show(getString(R.string.phone_number_invalid))
                                        return@Button
                                    }
                                    // 该号码不能获取验证码
                                    if (phoneNumber == "15500000000") {
                                        ToastUtils.show(getString(R.string.phone_number_not_allowed))
                                        return@Button
                                    }
                                    val fProvider =
                                        AnalyticsUtils.getAppName(context)
                                    loginViewModel.getSms(
                                        phoneNumber,
                                        context.packageName,
                                        fProvider,
                                        loginViewModel.areaCode.value
                                    ) {
                                        // Runs only once getSms reports success. It moves focus to
                                        // the code field, opens the keyboard and starts a 60-step
                                        // countdown. Each tick writes the remaining time into
                                        // countdown, which disables this button until onCancel
                                        // sets it back to 0.
                                        focusRequesterCode.requestFocus()
                                        softwareKeyboardController?.show()
                                        ToastUtils.show(getString(R.string.sms_code_sent))

                                        loginViewModel.countDownCoroutines(
                                            60,
                                            onTick = { remainTime ->
                                                setCountdown(remainTime)
                                            },
                                            onCancel = {
                                                setCountdown(0)
                                            }
                                        )
                                    }
                                },
                                modifier = Modifier.padding(start = 10.dp),
                                enabled = countdown == 0,
                                colors = ButtonDefaults.buttonColors(
                                    containerColor = if (countdown == 0) accentColor else accentColor
                                        .copy(
                                            alpha = 0.5f
                                        ),
                                    contentColor = Color.Gray
                                )
                            ) {
                                // While the cooldown runs, the button shows the remaining seconds,
                                // for example "42 s". At 0 it shows the request label again.
                                Text(
                                    text = if (countdown > 0) "${countdown} s" else getString(R.string.get_sms_code),
                                    color = buttonTextColor,
                                    fontSize = 18.sp
                                )
                            }
                        }

                        Spacer(modifier = Modifier.height(30.dp))

                        AgreeCheckbox(isAgree)

                        Spacer(modifier = Modifier.height(30.dp))

                        // 确认绑定按钮
                        val isButtonEnabled =
                            isAgree.value && phoneNumber.length > 6 && smsCode.length > 3
                        // The button is enabled only when the box is ticked, the phone has at
                        // least 7 characters and the code has at least 4. A 6-character number
                        // such as "123456" keeps it disabled. Each step below runs only from the
                        // callback of the step before it, so a failure at any stage stops the
                        // chain.
                        Button(
                            onClick = {
                                loginViewModel.login(
                                    phoneNumber,
                                    smsCode,
                                    loginViewModel.areaCode.value
                                ) {
                                    // The bind request sends the third-party login type, image
                                    // URL, nickname, openid and unionid. It is sent only after the
                                    // phone login succeeds.
                                    thirtyViewModel.bind(
                                        thirdParty.loginType,
                                        thirdParty.qiniuUrl,
                                        thirdParty.nickname,
                                        thirdParty.openid,
                                        thirdParty.unionid
                                    ) { bindData ->
                                        ToastUtils.show(getString(R.string.bind_success))
                                        // The token from the bind result is stored before
                                        // getUserInfo is called, so that request comes after the
                                        // switch to the new token.
                                        TokenManager.setToken(bindData.token)
                                        userViewModel.getUserInfo {
                                            // Success is reported with the bind result, not the
                                            // phone-login result. The dialog is dismissed only
                                            // after the user info has loaded.
                                            onLoginSuccess(bindData)
                                            dismiss()
                                        }
                                    }
                                }
                            },
                            modifier = Modifier.fillMaxWidth(),
                            enabled = isButtonEnabled,
                            shape = RoundedCornerShape(50),
                            colors = ButtonDefaults.buttonColors(
                                containerColor = if (isButtonEnabled) primaryColor else primaryColor
                                    .copy(
                                        alpha = 0.5f
                                    )
                            ),
                            contentPadding = PaddingValues(
                                horizontal = 12.dp,
                                vertical = 16.dp
                            )
                        ) {
                            Text(
                                text = stringResource(id = R.string.confirm_bind)
                            )
                        }
                    }
                }

                // 打开时聚焦手机号输入框并展开弹窗
                LaunchedEffect(Unit) {
                    // LaunchedEffect(Unit) runs once when this content enters the composition. It
                    // assumes the base class's dialog is a BottomSheetDialog; the cast throws
                    // otherwise. Expanding the sheet fully keeps the fields above the keyboard
                    // that was just shown.
                    focusRequesterPhone.requestFocus()
                    softwareKeyboardController?.show()
                    (dialog as BottomSheetDialog).behavior.state =
                        BottomSheetBehavior.STATE_EXPANDED
                }
            }
        }

    // Releases the Country data loaded in onCreate, before the fragment finishes its own teardown.
    override fun onDestroy() {
        Country.destroy()
        super.onDestroy()
    }
}
