/*
 * Forwards search name, page and size to MarketApi unchanged.
 */
package com.norbelia.total.repository

import com.norbelia.total.interfacee.net.MarketApi
import javax.inject.Inject

class AGMarketRepository @Inject constructor(private val api: MarketApi) {
    suspend fun getDevelopOtherApps(name: String, page: Int, size: Int) = api.getDevelopOtherApps(name, page, size)
}
