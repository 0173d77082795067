/*
 * Converts between the stored WaveThemeEntity rows and the WaveTheme values the rest of the app
 * uses, with every call going through WaveThemeDao. Reads return WaveThemeWithId so callers keep
 * the row id for a later update or delete. The Boolean results report whether the DAO changed at
 * least one row.
 */
package com.zennelor.videowallpaper.repository

import com.zennelor.videowallpaper.bean.WaveTheme
import com.zennelor.videowallpaper.bean.WaveThemeEntity
import com.zennelor.videowallpaper.bean.WaveThemeWithId
import com.zennelor.videowallpaper.dao.WaveThemeDao
import javax.inject.Inject

/** The saved wave themes: what the theme list and the theme editor read and write. */
class WaveThemeRepository @Inject constructor(private val dao: WaveThemeDao) {

    /** Saves [theme] as a new theme named [name]; returns its id. */
    suspend fun saveTheme(theme: WaveTheme, name: String): Long =
        dao.insert(WaveThemeEntity.fromWaveTheme(theme, name))

    /** Writes [theme] over the saved theme [id] (its name becomes [name]); false when there is no such theme. */
    suspend fun saveTheme(id: Long, theme: WaveTheme, name: String): Boolean {
        // Reading the saved row first lets the update carry over its current-theme flag and
        // createdAt. Overwriting a theme therefore changes neither which theme is current nor when
        // it was created.
        val saved = dao.getById(id) ?: return false
        val entity = WaveThemeEntity.fromWaveTheme(theme, name, saved.isCurrentTheme)
        // copy puts the entity onto row id, and false means no row was changed.
        return dao.update(entity.copy(id = id, createdAt = saved.createdAt)) > 0
    }

    suspend fun loadAllThemes(): List<WaveThemeWithId> = dao.getAll().map { it.withId() }

    suspend fun getThemeWithId(id: Long): WaveThemeWithId? = dao.getById(id)?.withId()

    suspend fun deleteTheme(id: Long): Boolean = dao.deleteById(id) > 0

    /**
     * True only when at least one row was deleted, so clearing an empty table returns false.
     */
    suspend fun clearAll(): Boolean = dao.deleteAll() > 0

    private fun WaveThemeEntity.withId() = WaveThemeWithId(id = id, name = name, theme = toWaveTheme())
}
