/*
 * Wraps WaveThemeDao so callers work with WaveTheme values. Applying a theme sets the flag in the
 * database, and reading the current theme converts the flagged row or falls back to the default.
 */
package com.zennelor.videowallpaper.manager

import com.zennelor.videowallpaper.bean.WaveTheme
import com.zennelor.videowallpaper.dao.WaveThemeDao
import javax.inject.Inject

/** Which saved theme the wave wallpaper draws. */
class WaveThemeManager @Inject constructor(private val dao: WaveThemeDao) {

    /** Makes the saved theme [id] the one the wave wallpaper draws. */
    suspend fun applyTheme(id: Long) {
        dao.setCurrentTheme(id)
    }

    /** The applied theme, or the default theme when none is applied. */
    suspend fun getCurrentTheme(): WaveTheme =
        dao.getCurrentTheme()?.toWaveTheme() ?: WaveTheme.createDefaultTheme()
}
