/*
 * Wraps AGCurrencyApi's index call, passing nothing and returning its result as is.
 */
package com.norbelia.total.repository

import com.norbelia.total.interfacee.net.AGCurrencyApi
import javax.inject.Inject

class AGCurrencyRepository @Inject constructor(private val api: AGCurrencyApi) {
    suspend fun index() = api.index()
}
