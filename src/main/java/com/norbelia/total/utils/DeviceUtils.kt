package com.norbelia.total.utils

import android.content.Context
import com.tencent.mmkv.MMKV
import java.util.UUID

/** Device facts the SDK sends with its requests. */
object DeviceUtils {
    private const val KEY_DEVICE_ID = "ag_device_unique_id"

    /** A random id made on first use and kept, so one install always sends the same id. */
    @JvmStatic
    fun getUniqueDeviceId(context: Context): String {
        val mmkv = MMKV.defaultMMKV()
        return mmkv.decodeString(KEY_DEVICE_ID) ?: UUID.randomUUID().toString().also {
            mmkv.encode(KEY_DEVICE_ID, it)
        }
    }
}
