/*
 * Small Compose building blocks the screens share: a white card with 10 dp rounded corners whose
 * content is laid out as a column, a 24 sp resource text, a 12 dp gap and a drawable icon. Each
 * one fixes sizes and colours and passes the caller's modifier through.
 */
package com.norbelia.total.ui.compose

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.norbelia.total.COLOR_333333
import com.norbelia.total.COLOR_WHITE

/** The SDK's white rounded card; [modifier] null gives the default full-width padded card. */
@Composable
fun CardModify(modifier: Modifier? = null, content: @Composable ColumnScope.() -> Unit) {
    // A caller's modifier replaces the default entirely, so passing one also drops the full width
    // and the 16 dp horizontal and 8 dp vertical padding.
    Card(
        modifier = modifier ?: Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
        shape = RoundedCornerShape(10.dp),
        colors = CardDefaults.cardColors(containerColor = COLOR_WHITE)
    ) {
        // content runs in the Card's ColumnScope, so its children stack vertically and can use
        // ColumnScope modifiers such as weight.
        content()
    }
}

/** A 24 sp text from a string resource. */
@Composable
fun AGText24(@StringRes text: Int, color: Color = COLOR_333333, modifier: Modifier = Modifier) {
    // Looks the resource up at composition; the caller's modifier and colour are passed through,
    // and the size is fixed at 24 sp.
    Text(text = stringResource(text), color = color, fontSize = 24.sp, modifier = modifier)
}

/** A 12 dp horizontal gap. */
@Composable
fun AGSpacerW12() {
    Spacer(Modifier.width(12.dp))
}

@Composable
fun AGImageIcon(modifier: Modifier = Modifier, @DrawableRes resId: Int) {
    // With a null content description, accessibility services treat the icon as decoration; resId
    // follows modifier, so a caller who skips modifier must pass resId by name.
    Image(painter = painterResource(resId), contentDescription = null, modifier = modifier)
}
