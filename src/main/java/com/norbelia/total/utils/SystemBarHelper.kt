/*
 * Hands the screen to AndroidX enableEdgeToEdge with its default system-bar styles.
 */
package com.norbelia.total.utils

import androidx.activity.ComponentActivity
import androidx.activity.enableEdgeToEdge

/** Lays a screen out behind the system bars (edge to edge). */
object SystemBarHelper {
    fun applyEdgeToEdge(activity: ComponentActivity) {
        activity.enableEdgeToEdge()
    }
}
