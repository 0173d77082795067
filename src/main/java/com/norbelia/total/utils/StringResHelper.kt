/*
 * Looks up a string whose name is built at runtime, so a missing resource yields an empty string
 * instead of an exception.
 */
package com.norbelia.total.utils

import android.annotation.SuppressLint
import android.content.Context

/**
 * Texts each app of the SDK has its own copy of: the string named prefix + the package name
 * (dots as underscores), e.g. vip_pay_tips_com_example_app; "" when the app has none.
 */
object StringResHelper {
    @SuppressLint("DiscouragedApi")
    fun getStringByKey(context: Context, prefix: String): String {
        val name = prefix + context.packageName.replace('.', '_')
        val id = context.resources.getIdentifier(name, "string", context.packageName)
        // getIdentifier returns 0 when no string of that name exists, and that is the only case
        // that gives the empty result.
        return if (id == 0) "" else context.getString(id)
    }

    fun getString(context: Context, prefix: String): String = getStringByKey(context, prefix)
}
