/*
 * Forwards a package name to AGContactApi.getQQAndWechat and returns its result unchanged.
 */
package com.norbelia.total.repository

import com.norbelia.total.interfacee.net.AGContactApi
import javax.inject.Inject

class AGContactRepository @Inject constructor(private val api: AGContactApi) {
    suspend fun getQQAndWechat(packageName: String) = api.getQQAndWechat(packageName)
}
