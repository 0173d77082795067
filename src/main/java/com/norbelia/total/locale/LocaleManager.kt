/*
 * Stores a language and country pair under two MMKV keys and turns them back into a Locale, which
 * wrap applies to a Context. updateLocale and resetToSystem only write or clear the keys. A change
 * reaches a screen only when wrap next runs for it, so screens already open keep their old
 * language until they are recreated. An empty stored language means there is no override.
 */
package com.norbelia.total.locale

import android.content.Context
import android.content.res.Configuration
import com.tencent.mmkv.MMKV
import java.util.Locale

/**
 * Keeps the app's chosen locale (or "follow the system") and applies it to each SDK screen as it
 * is created (AGBaseActivity.attachBaseContext), so a chosen language outlasts the process.
 */
class LocaleManager private constructor() {

    /** Remembers [language]/[country] as the app's locale. */
    fun updateLocale(context: Context, language: String, country: String) {
        // The country is stored as given. An empty one later yields a language-only Locale: ("ja",
        // "") gives Locale("ja").
        MMKV.defaultMMKV().encode(KEY_LANGUAGE, language)
        MMKV.defaultMMKV().encode(KEY_COUNTRY, country)
    }

    /** Forgets the chosen locale: the app follows the system's language again. */
    fun resetToSystem(context: Context) {
        MMKV.defaultMMKV().removeValueForKey(KEY_LANGUAGE)
        MMKV.defaultMMKV().removeValueForKey(KEY_COUNTRY)
    }

    /** The chosen locale, or null when the app follows the system. */
    fun getLocale(): Locale? {
        val language = MMKV.defaultMMKV().decodeString(KEY_LANGUAGE, "") ?: ""
        // An absent key and an empty string both decode to "", and both mean follow the system.
        if (language.isEmpty()) return null
        return Locale(language, MMKV.defaultMMKV().decodeString(KEY_COUNTRY, "") ?: "")
    }

    /** [base] in the chosen locale (unchanged when the app follows the system). */
    fun wrap(base: Context): Context {
        val locale = getLocale() ?: return base
        // This also changes the process-wide default, so code that formats with
        // Locale.getDefault() follows the choice.
        Locale.setDefault(locale)
        // A copy is edited, so the base context's own configuration stays unchanged.
        val config = Configuration(base.resources.configuration)
        config.setLocale(locale)
        return base.createConfigurationContext(config)
    }

    companion object {
        private const val KEY_LANGUAGE = "locale_language"
        private const val KEY_COUNTRY = "locale_country"
        private val instance = LocaleManager()

        @JvmStatic
        fun getInstance(): LocaleManager = instance
    }
}
