/*
 * Loads the list for the language screen and switches the app's language. saveLanguage stores the
 * choice in MMKV, hands it to LocaleManager and applies it at once. loadLanguages reads that
 * stored entry back to mark the chosen row.
 */
package com.norbelia.total.utils

import android.content.Context
import android.content.res.Configuration
import com.norbelia.total.bean.AGUILang
import com.norbelia.total.languages.LanguageSource
import com.norbelia.total.locale.LocaleManager
import java.util.Locale

/** The language screen's list and the switch of the app's language (AGLanguageViewModel). */
object LanguageUtils {

    /**
     * Sorting by ISO code keeps the order the same from one load to the next.
     */
    fun sortLanguages(languages: List<AGUILang>): List<AGUILang> = languages.sortedBy { it.langIsoCode }

    /** Puts [locale] in force now: the default locale and the resources of [context] and the app. */
    @Suppress("DEPRECATION")
    fun applyLocale(context: Context, locale: Locale) {
        Locale.setDefault(locale)
        // Both the given context's resources and the application's are updated, so lookups through
        // either one agree; each gets a copy of its configuration with the new locale.
        listOf(context.resources, context.applicationContext.resources).forEach {
            val config = Configuration(it.configuration)
            config.setLocale(locale)
            it.updateConfiguration(config, it.displayMetrics)
        }
    }

    /** Makes [lang] the app's language: remembered (MMKV "ag_language" and the locale) and applied. */
    fun saveLanguage(context: Context, lang: AGUILang) {
        // Stored with isSelect true; copy leaves the caller's object unchanged.
        MMKVUtils.put("ag_language", lang.copy(isSelect = true))
        LocaleManager.getInstance().updateLocale(context, lang.locale.language, lang.locale.country)
        applyLocale(context, lang.locale)
    }

    /** The languages, the saved one marked as chosen. */
    fun loadLanguages(context: Context): List<AGUILang> {
        val saved = MMKVUtils.get<AGUILang>("ag_language")
        // With nothing saved, saved is null and every row gets isSelect false.
        return sortLanguages(LanguageSource.loadLanguages()).onEach { it.isSelect = it.langIsoCode == saved?.langIsoCode }
    }
}
