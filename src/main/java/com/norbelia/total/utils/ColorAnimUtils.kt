/*
 * Starts and returns an animator that fades a view's background between two color resources.
 */
package com.norbelia.total.utils

import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.view.View

object ColorAnimUtils {
    fun changeColor(
        viewGroup: View?,
        duration: Int,
        startColor: Int,
        finalColor: Int
    ): ObjectAnimator? {
        val drawingCacheBackgroundColor = viewGroup!!.drawingCacheBackgroundColor
        // "BackgroundColor" makes ObjectAnimator call setBackgroundColor each frame, and
        // ArgbEvaluator blends each channel rather than the raw int.
        val viewInt = ObjectAnimator.ofInt(
            viewGroup,
            "BackgroundColor",
            *intArrayOf(
                viewGroup.context.resources.getColor(startColor),
                viewGroup.context.resources.getColor(finalColor)
            )
        )
        // duration is scaled by 130, so 10 gives 1300 ms.
        viewInt.duration = (duration * 65 * 2).toLong()
        viewInt.setEvaluator(ArgbEvaluator())
        viewInt.start()
        return viewInt
    }
}
