/*
 * Forwards profile, avatar, logout and SMS login calls to AGUserApi without changes.
 */
package com.norbelia.total.repository

import com.norbelia.total.interfacee.net.AGUserApi
import javax.inject.Inject

class AGUserRepository @Inject constructor(private val api: AGUserApi) {
    suspend fun userInfo() = api.getUserInfo()

    suspend fun changeAvatar(key: String) = api.changeAvatar(key)

    suspend fun logout() = api.logout()

    suspend fun sendSms(phone: String, packageName: String, appTag: String, areaCode: String) =
        api.sendSms(phone, packageName, appTag, areaCode)

    suspend fun smsLogin(phone: String, code: String, areaCode: String) = api.smsLogin(phone, code, areaCode)
}
