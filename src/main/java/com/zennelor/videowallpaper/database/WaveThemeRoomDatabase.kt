/*
 * Defines the Room database for WaveThemeEntity rows at schema version 2 and a factory that opens
 * it on the application context, with WaveThemeEntity.Converters handling field conversion.
 */
package com.zennelor.videowallpaper.database

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.zennelor.videowallpaper.bean.WaveThemeEntity
import com.zennelor.videowallpaper.dao.WaveThemeDao

@Database(entities = [WaveThemeEntity::class], version = 2, exportSchema = false)
@TypeConverters(WaveThemeEntity.Converters::class)
abstract class WaveThemeRoomDatabase : RoomDatabase() {

    abstract fun getWaveThemeDao(): WaveThemeDao

    companion object {
        /**
         * Upgrades a version 1 file in place, giving existing rows isCurrentTheme = 0; the DEFAULT
         * is what lets SQLite add a NOT NULL column to a table that already holds rows.
         */
        val Migration_1_2 = object : Migration(1, 2) {
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL("ALTER TABLE wave_themes ADD COLUMN isCurrentTheme INTEGER NOT NULL DEFAULT 0")
            }
        }


        /**
         * Each call builds a new instance; a 1-to-2 upgrade runs Migration_1_2, while any version
         * change with no registered migration drops and recreates the tables, losing stored
         * themes.
         */
        fun build_wave_room_database(context: Context): WaveThemeRoomDatabase {
            return Room.databaseBuilder(
                context.applicationContext,
                WaveThemeRoomDatabase::class.java,
                "wave_themes_room.db"
            )
                .addMigrations(Migration_1_2)
                .fallbackToDestructiveMigration()
                .build()
        }
    }
}
