/*
 * Lets a back-bar screen take its title either as ready text or as a string resource id. Each form
 * carries optional trailing toolbar actions, which default to drawing nothing.
 */
package com.norbelia.total.bean

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

/** The title of a back-bar screen (AGComposeBackBaseActivity): a text or a string resource. */
sealed class BackTitle {
    abstract val actions: @Composable RowScope.() -> Unit

    class StringTitle(
        val value: String,
        override val actions: @Composable RowScope.() -> Unit = {}
    ) : BackTitle()

    class ResourceTitle(
        @StringRes val resId: Int,
        override val actions: @Composable RowScope.() -> Unit = {}
    ) : BackTitle()
}
