/*
 * Room generates the implementations of these suspend queries, and they run off the caller's
 * thread; the applied theme is a flag column on the rows themselves rather than a separate
 * setting.
 */
package com.zennelor.videowallpaper.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import com.zennelor.videowallpaper.bean.WaveThemeEntity

/** The saved wave themes (table wave_themes); at most one row is the applied theme. */
@Dao
interface WaveThemeDao {
    @Insert
    suspend fun insert(theme: WaveThemeEntity): Long

    @Update
    suspend fun update(theme: WaveThemeEntity): Int

    /**
     * Returns the oldest rows first, and id breaks ties between rows with the same createdAt.
     */
    @Query("SELECT * FROM wave_themes ORDER BY createdAt, id")
    suspend fun getAll(): List<WaveThemeEntity>

    @Query("SELECT * FROM wave_themes WHERE id = :id")
    suspend fun getById(id: Long): WaveThemeEntity?

    @Query("DELETE FROM wave_themes WHERE id = :id")
    suspend fun deleteById(id: Long): Int

    @Query("DELETE FROM wave_themes")
    suspend fun deleteAll(): Int

    /**
     * LIMIT 1 yields a single row even if several rows are flagged, and null when none is.
     */
    @Query("SELECT * FROM wave_themes WHERE isCurrentTheme = 1 LIMIT 1")
    suspend fun getCurrentTheme(): WaveThemeEntity?

    /** Marks the row [id] as the applied theme and every other row as not applied. */
    @Query("UPDATE wave_themes SET isCurrentTheme = (id = :id)")
    suspend fun setCurrentTheme(id: Long): Int
}
