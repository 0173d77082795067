/*
 * Picks a Material 3 colour scheme and hands it to MaterialTheme, which every wrapped screen then
 * reads its colours from.
 */
package com.norbelia.total.ui.theme

import android.os.Build
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.dynamicDarkColorScheme
import androidx.compose.material3.dynamicLightColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import com.norbelia.total.COLOR_333333
import com.norbelia.total.COLOR_MAIN
import com.norbelia.total.COLOR_WHITE

/**
 * The SDK's Compose theme (AGComposeBaseActivity wraps every screen in it): Material 3 in the
 * SDK's main colour, light or dark with the system; dynamicColor asks for the wallpaper colours
 * where the system has them (Android 12+).
 */
@Composable
fun AppTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    dynamicColor: Boolean = false,
    content: @Composable () -> Unit
) {
    val colorScheme = when {
        // dynamicColor defaults to false, so the wallpaper-based branch runs only when a caller
        // opts in on API 31 (S) or higher; otherwise the SDK's main colour is used.
        dynamicColor && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ->
            if (darkTheme) dynamicDarkColorScheme(LocalContext.current)
            else dynamicLightColorScheme(LocalContext.current)
        // The dark scheme sets only primary and onPrimary; unlike the light scheme it leaves
        // onSurface at Material's dark default instead of COLOR_333333.
        darkTheme -> darkColorScheme(primary = COLOR_MAIN, onPrimary = COLOR_WHITE)
        else -> lightColorScheme(primary = COLOR_MAIN, onPrimary = COLOR_WHITE, onSurface = COLOR_333333)
    }
    // Wrapping content here is what makes MaterialTheme.colorScheme return the scheme chosen
    // above.
    MaterialTheme(colorScheme = colorScheme, content = content)
}
