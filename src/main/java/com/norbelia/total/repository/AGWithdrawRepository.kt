/*
 * Forwards each withdrawal call to AGWithdrawApi unchanged, maps included.
 */
package com.norbelia.total.repository

import com.norbelia.total.interfacee.net.AGWithdrawApi
import javax.inject.Inject

class AGWithdrawRepository @Inject constructor(private val api: AGWithdrawApi) {
    suspend fun check() = api.check()

    suspend fun bindAccount(params: HashMap<String, Any>) = api.bindAccount(params)

    suspend fun withdraw(params: HashMap<String, Any>) = api.withdraw(params)

    suspend fun list(page: Int) = api.list(page)
}
