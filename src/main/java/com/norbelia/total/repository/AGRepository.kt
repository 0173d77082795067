/*
 * Forwards network-parameter lookup and the eight-field feedback form to AGApi unchanged.
 */
package com.norbelia.total.repository

import com.norbelia.total.interfacee.net.AGApi
import javax.inject.Inject

class AGRepository @Inject constructor(private val api: AGApi) {
    suspend fun getNetWorkParams(packageName: String) = api.netWorkParams(packageName)

    suspend fun feedBack(
        packageName: String, content: String, contact: String, appName: String, model: String,
        appVersion: String, androidVersion: String, deviceUniqueId: String
    ) = api.feedBack(packageName, content, contact, appName, model, appVersion, androidVersion, deviceUniqueId)
}
