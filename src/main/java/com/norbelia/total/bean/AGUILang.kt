package com.norbelia.total.bean

import java.util.Locale

/**
 * A language of the language screen: its ISO code (or "default" for "follow the system"), the
 * text shown for it, its locale and whether it is the chosen one.
 */
data class AGUILang(
    val langIsoCode: String,
    val showLangText: String,
    val locale: Locale,
    var isSelect: Boolean = false
)
