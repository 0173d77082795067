/*
 * Loads a drawable and tints it with a color resource. It returns null when the drawable cannot be
 * loaded.
 */
package com.norbelia.total.utils

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat

/**
 * SVG utils
 */
object SVGUtils {
    fun setSVGColor(
        context: Context, @DrawableRes srcRes: Int, @ColorRes dstColorRes: Int
    ): Drawable? {
        val drawable = ContextCompat.getDrawable(context, srcRes)
        if (drawable != null) {
            // mutate() gives this drawable its own state, so the tint does not reach other
            // drawables loaded from the same resource.
            drawable.mutate()
            DrawableCompat.setTint(
                drawable,
                ContextCompat.getColor(context, dstColorRes)
            )
        }
        return drawable
    }

}
