/*
 * Polls a condition while driving Robolectric's main looper, so tests can wait for UI posted by
 * stub-server answers, and fails with an assertion if it never holds.
 */
package com.norbelia.total.activity.help

import android.os.Looper
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf

/** Runs the main looper until the condition holds (HTTP answers arrive on other threads). */
fun waitFor(timeoutMs: Long = 5000, condition: () -> Boolean) {
    val deadline = System.currentTimeMillis() + timeoutMs
    while (!condition() && System.currentTimeMillis() < deadline) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
        Thread.sleep(20)
    }
    shadowOf(Looper.getMainLooper()).idle()
    assertTrue(condition())
}
