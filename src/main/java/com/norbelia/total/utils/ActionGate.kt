/*
 * Throttles actions per Activity with a map of timestamps; ClickActionHelper forwards to it.
 */
package com.norbelia.total.utils

import android.app.Activity
import android.os.SystemClock
import java.util.WeakHashMap

/**
 * The gate a screen's actions pass through: an action runs only while its screen is alive, and a
 * second action on the same screen within [INTERVAL_MS] of the last one (a double tap) is dropped.
 */
object ActionGate {
    private const val INTERVAL_MS = 500L
    /**
     * Weak keys let a destroyed Activity be garbage collected together with its entry.
     */
    private val lastRun = WeakHashMap<Activity, Long>()

    fun run(activity: Activity, action: () -> Unit) {
        if (activity.isFinishing || activity.isDestroyed) return
        val now = SystemClock.elapsedRealtime()
        val last = lastRun[activity]
        // elapsedRealtime is not affected by wall-clock changes. For example, a tap at 1000 ms
        // after one at 700 ms is dropped (300 < 500), and a tap at 1200 ms runs (500 is not <
        // 500).
        if (last != null && now - last < INTERVAL_MS) return
        // The time is recorded only for actions that run, so a dropped tap doesn't extend the
        // wait.
        lastRun[activity] = now
        action()
    }
}
