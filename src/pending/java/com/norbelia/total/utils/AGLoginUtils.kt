/*
 * Keeps the logged-in user's LoginParams as a single JSON string under AG_LOGIN_PARAMS in MMKV.
 * Login state, phone and area code are derived from it again on every call. Login and logout both
 * go through dialogs, and logout passes the stored phone, area code, device id and package name to
 * AGLoginViewModel.
 */
package com.norbelia.total.utils

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import com.norbelia.total.activity.VipOpenActivity
import com.norbelia.total.bean.LoginParams
import com.norbelia.total.dialog.AGDialogUtils
import com.norbelia.total.viewmodel.AGLoginViewModel
import com.tencent.mmkv.MMKV

object AGLoginUtils {

    private const val AG_LOGIN_PARAMS = "AG_LOGIN_PARAMS"

    /**
     * Serializes the params, parses them back into a new LoginParams and serializes that again
     * with beanToJson before passing it to j with the key.
     */
    fun savLoginParams(vipStatus: LoginParams) {
        val jsonInit = GsonUtils.jsonInit
        MMKV.g().j(
            AG_LOGIN_PARAMS, GsonUtils.beanToJson(
                                                  jsonInit.fromJson(
                                                      jsonInit.toJson(vipStatus),
                                                      LoginParams::class.java
                                                  )
                                              )
        )
    }

    fun startLogin(
        activity: AppCompatActivity, onLoginSuccess: () -> Unit
                  ) {
        AGBottomDialogUtils.showLogin(activity, onLoginSuccess)
    }

    /**
     * Logged in means the stored phone is non-empty; with nothing stored, or no phone, this
     * returns false.
     */
    fun isLogin(): Boolean {
        val loginPhone = getLoginPhone()
        return loginPhone.isNotEmpty()
    }

    fun destroyAccount(vipOpenActivity: VipOpenActivity, mAGLoginViewModel: AGLoginViewModel, function: () -> Unit) {
        TODO("Not yet implemented")
    }

    fun logOut(
        context: Context, loginViewModel: AGLoginViewModel, onLogoutSuccess: () -> Unit
              ) {
        AGDialogUtils.logout(context) {
            // Reads the values when the user confirms, so they match what is stored at that
            // moment. This method does not itself call clearLoginInfo.
            val phone = getLoginPhone()
            val areaCode = getAreaCode()
            val uniqueDeviceId = DeviceUtils.getUniqueDeviceId(context)
            val packageName = context.packageName
            loginViewModel.logout(
                phone, uniqueDeviceId, packageName, areaCode
                                 ) {
                onLogoutSuccess()
            }
        }
    }

    private fun getLoginParams(): LoginParams? {
        return GsonUtils.jsonInit.fromJson(
            MMKV.g().f(AG_LOGIN_PARAMS, "") ?: "", LoginParams::class.java
                                          )
    }

    fun clearLoginInfo() {
        MMKV.g().o(AG_LOGIN_PARAMS)
    }

    fun getAreaCode(): Int {
        val loginParams = getLoginParams()
        // Returns 0 when no params are parsed or they carry no area code.
        return loginParams?.areaCode ?: 0
    }

    fun getLoginPhone(): String {
        val loginParams = getLoginParams()
        return loginParams?.phone ?: ""
    }

}
