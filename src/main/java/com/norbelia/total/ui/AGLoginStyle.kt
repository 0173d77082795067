/*
 * Aliases the shared colour constants for the sign-in forms and adds a spacer composable.
 */
package com.norbelia.total.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.norbelia.total.COLOR_333333
import com.norbelia.total.COLOR_FF9D27
import com.norbelia.total.COLOR_MAIN
import com.norbelia.total.COLOR_WHITE

/** Colours of the sign-in forms (login screen, bind-phone sheet). */
val primaryColor: Color = COLOR_MAIN
val accentColor: Color = COLOR_FF9D27
val buttonTextColor: Color = COLOR_WHITE
val titleColor: Color = COLOR_333333

/** A horizontal gap of [dp]. */
@Composable
fun HorizontalSpacer(dp: Int) {
    // Int.dp converts the count to density-independent pixels, so HorizontalSpacer(8) gives an 8dp
    // gap in a Row.
    Spacer(Modifier.width(dp.dp))
}
