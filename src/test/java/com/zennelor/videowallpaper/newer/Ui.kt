/*
 * Provides polling and clicking helpers for the newer Robolectric tests, all working by running
 * the main looper by hand between checks.
 */
package com.zennelor.videowallpaper.newer

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Runs the main looper (and waits a little for background work) until [done] holds. */
fun waitFor(what: String, done: () -> Boolean) {
    // Ten seconds of wall-clock time, checked before each looper run, so a stuck condition ends in
    // an IllegalStateException naming what was awaited.
    val end = System.currentTimeMillis() + 10_000
    while (!done()) {
        check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }
}

/** Lets the screen's double-tap gate pass the next action. */
fun afterTapInterval() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

/** Clicks the shown view of the screen (dialogs drawn on it included) whose text is [text]. */
fun clickText(activity: Activity, text: String) {
    // Searches depth-first from the window's decor view and returns the first shown TextView whose
    // text matches exactly.
    fun find(v: View): View? = if (v is TextView && v.isShown && v.text.toString() == text) v
    else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
    waitFor("\"$text\" on screen") { find(activity.window.decorView) != null }
    find(activity.window.decorView)!!.performClick()
}
