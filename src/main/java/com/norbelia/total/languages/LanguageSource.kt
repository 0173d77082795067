/*
 * Turns a fixed list of locales into AGUILang entries for the language screen, keeping the list's
 * order.
 */
package com.norbelia.total.languages

import com.norbelia.total.bean.AGUILang
import java.util.Locale

/** The languages the SDK's language screen offers, each shown in its own language. */
object LanguageSource {
    private val LOCALES = listOf(
        Locale("en"), Locale("zh", "CN"), Locale("zh", "TW"), Locale("ja"), Locale("ko"),
        Locale("fr"), Locale("de"), Locale("es"), Locale("pt", "BR"), Locale("ru"),
        Locale("it"), Locale("ar"), Locale("hi"), Locale("th"), Locale("vi"), Locale("id"), Locale("tr")
    )

    fun loadLanguages(): List<AGUILang> = LOCALES.map {
        // A tag joins language and country, so Locale("pt", "BR") gives "pt-BR" and Locale("ja")
        // gives just "ja"; getDisplayName(it) names each locale in itself.
        val code = if (it.country.isEmpty()) it.language else "${it.language}-${it.country}"
        AGUILang(code, it.getDisplayName(it), it, false)
    }
}
