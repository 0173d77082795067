package com.norbelia.total.utils

import com.tencent.mmkv.MMKV

object EventTimeUtils {


    fun afterOneDay(run: () -> Unit) {
        val currentTime = System.currentTimeMillis()
        val time = MMKV.g().c(0, "afterOneDay")
        // Zero means no start time is stored yet. It is written once and never updated, so after
        // one day run fires on every call.
        if (time == 0L) {
            MMKV.g().putLong("afterOneDay", currentTime)
        }
        val afterOneDay = MMKV.g().c(System.currentTimeMillis(), "afterOneDay")
        // 86,400,000 ms; exactly one day does not count.
        if (System.currentTimeMillis() - afterOneDay > 1000 * 3600 * 24) {
            run()
        } else {
            return
        }
    }

    fun onlyOneTime(run: () -> Unit) {
        val onlyOneTime = "only_one_time_has_run"
        val isFirstTime = MMKV.g().b(onlyOneTime)
        if (!isFirstTime) {
            // The flag is set only after run returns, so a throw lets run execute again.
            run()
            MMKV.g().k(onlyOneTime, true)
        } else {
            return
        }
    }
}
