/*
 * Advances the paused Robolectric main looper in 20 ms steps until the condition holds or 5 s of
 * wall time pass.
 */
package com.norbelia.total.activity.login

import android.os.Looper
import java.time.Duration
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf

/** Runs the paused main looper (and its frame clock) until [condition] holds, for up to 5 s. */
internal fun waitFor(condition: () -> Boolean) {
    val deadline = System.currentTimeMillis() + 5000
    while (!condition() && System.currentTimeMillis() < deadline) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        Thread.sleep(20)
    }
    // The condition is checked once more, so a timeout fails the test.
    assertTrue(condition())
}
