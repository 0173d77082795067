/*
 * Opens a fixed login help web page through SettingUtils, titled from a string resource.
 */
package com.norbelia.total.utils

import android.content.Context

import com.norbelia.total.R

object AGWebPageUtils {
    /**
     * 打开登录说明页面
     */
    fun enterLoginPage(context: Context) {
        val title = context.getString(R.string.phone_login_title)
        SettingUtils.openH5Acvitiy(context, "https://doc.example/web/#/8/648", title)
    }
}
