/*
 * Runs callbacks depending on values saved in the default MMKV store: one only after a day has
 * passed since its first call, the other only until a flag is saved.
 */
package com.norbelia.total.utils

import com.tencent.mmkv.MMKV

object EventTimeUtils {


    fun afterOneDay(run: () -> Unit) {
        val currentTime = System.currentTimeMillis()
        val time = MMKV.defaultMMKV().decodeLong("afterOneDay", 0)
        if (time == 0L) {
            MMKV.defaultMMKV().putLong("afterOneDay", currentTime)
        }
        val afterOneDay = MMKV.defaultMMKV().decodeLong("afterOneDay", System.currentTimeMillis())
        // The first call saves its own time, so it never runs then; from first call T, later calls
        // run after T + 86,400,000 ms.
        if (System.currentTimeMillis() - afterOneDay > 1000 * 3600 * 24) {
            run()
        } else {
            return
        }
    }

    fun onlyOneTime(run: () -> Unit) {
        val onlyOneTime = "only_one_time_has_run"
        val isFirstTime = MMKV.defaultMMKV().decodeBool(onlyOneTime)
        if (!isFirstTime) {
            run()
            // The flag is set only after run() returns, so a throwing block runs again next time.
            MMKV.defaultMMKV().encode(onlyOneTime, true)
        } else {
            return
        }
    }
}
