package com.norbelia.total.repository

import com.norbelia.total.interfacee.net.AGApi
import javax.inject.Inject

class AGRepository @Inject constructor(private val api: AGApi) {
    suspend fun getNetWorkParams(packageName: String) = api.netWorkParams(packageName)
}
