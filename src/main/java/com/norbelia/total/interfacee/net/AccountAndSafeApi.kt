/*
 * A single body-less POST deletes the current account; callers read only the plain NetResponse
 * that comes back.
 */
package com.norbelia.total.interfacee.net

import com.norbelia.total.bean.NetResponse
import retrofit2.http.POST

/** Account removal (AccountAndSafeViewModel injects it directly). */
interface AccountAndSafeApi {
    @POST("/api/v1/admin/app/user/delete")
    suspend fun deleteAccount(): NetResponse
}
