/*
 * One POST whose body is the map itself, so its keys and values become the report the server
 * stores.
 */
package com.norbelia.total.interfacee.net

import com.norbelia.total.bean.NetResponse
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Crash reports (hander/CrashHandler, JustOneNet.logV2): keys error_content, app_version,
 * manufacturer, model, system_version, occurrence_time.
 */
interface AGLogApi {
    @POST("/api/v1/admin/app/log/add")
    suspend fun log(@Body map: HashMap<String, Any>): NetResponse
}
