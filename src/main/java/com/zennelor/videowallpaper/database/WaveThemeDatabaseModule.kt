/*
 * Hilt installs these providers in the singleton component, so build_wave_room_database runs once
 * and every DAO request is served from that one database.
 */
package com.zennelor.videowallpaper.database

import android.content.Context
import com.zennelor.videowallpaper.dao.WaveThemeDao
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

/** One wave-theme database per app, shared by the theme screens and the wave wallpaper. */
@Module
@InstallIn(SingletonComponent::class)
object WaveThemeDatabaseModule {
    @Provides
    @Singleton
    fun provideDatabase(@ApplicationContext context: Context): WaveThemeRoomDatabase =
        WaveThemeRoomDatabase.build_wave_room_database(context)

    /**
     * Not scoped, so each injection asks the database for its DAO again, but the database behind
     * every DAO is the same single instance.
     */
    @Provides
    fun provideWaveThemeDao(database: WaveThemeRoomDatabase): WaveThemeDao = database.getWaveThemeDao()
}
