/*
 * Offers three AppCompat night modes, remembers the chosen one in MMKV and applies it app-wide.
 * currentMode starts from the saved value, so a reopened screen shows the stored choice. setTheme
 * writes storage, then state, then the global mode. applySaved lets any screen put the stored mode
 * in force without a view model.
 */
package com.norbelia.total.viewmodel

import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatDelegate
import androidx.compose.runtime.mutableIntStateOf
import androidx.lifecycle.ViewModel
import com.norbelia.total.R
import com.tencent.mmkv.MMKV
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/**
 * The theme screen's choice: light, dark or following the system (AppCompat's night mode). The
 * choice is kept in MMKV "ag_theme_mode" and put in force at once (open screens recreate).
 */
@HiltViewModel
class ThemeViewModel @Inject constructor() : ViewModel() {

    /** A theme on offer: its night mode and its name. */
    data class ThemeOption(val mode: Int, @StringRes val title: Int)

    /**
     * Listed in display order: follow system first, then light, then dark.
     */
    val themes = listOf(
        ThemeOption(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM, R.string.theme_follow_system),
        ThemeOption(AppCompatDelegate.MODE_NIGHT_NO, R.string.theme_light),
        ThemeOption(AppCompatDelegate.MODE_NIGHT_YES, R.string.theme_dark)
    )

    /**
     * Compose state, so the screen's selection updates as soon as setTheme writes it.
     */
    val currentMode = mutableIntStateOf(savedMode())

    fun setTheme(mode: Int) {
        /**
         * Stored before the mode is switched, so anything that reads savedMode() after the switch,
         * such as applySaved, gets the new choice.
         */
        MMKV.defaultMMKV().encode(KEY, mode)
        currentMode.intValue = mode
        AppCompatDelegate.setDefaultNightMode(mode)
    }

    companion object {
        private const val KEY = "ag_theme_mode"

        /**
         * When nothing has been saved, the default is to follow the system.
         */
        fun savedMode(): Int = MMKV.defaultMMKV().decodeInt(KEY, AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)

        /** Puts the saved theme in force (each SDK screen does as it is created). */
        fun applySaved() {
            AppCompatDelegate.setDefaultNightMode(savedMode())
        }
    }
}
