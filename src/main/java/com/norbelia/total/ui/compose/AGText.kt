/*
 * Wraps Material3 Text in composables that fix the text color from shared color constants while
 * passing the caller's style and modifier through. Each colored variant copies the given
 * TextStyle, replaces only its color, then delegates to an AGText overload. String and @StringRes
 * Int inputs each get a matching set, and the resource versions resolve the string at composition.
 * The link variant underlines the whole text and makes it clickable.
 */
package com.norbelia.total.ui.compose

import androidx.annotation.StringRes
import androidx.compose.foundation.clickable
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.sp

import com.norbelia.total.COLOR_333333
import com.norbelia.total.COLOR_666666
import com.norbelia.total.COLOR_999999
import com.norbelia.total.COLOR_LINK_437392
import com.norbelia.total.COLOR_RED
import com.norbelia.total.COLOR_WHITE

@Composable
fun AGText33(
    text: String,
    style: TextStyle = TextStyle(fontSize = 16.sp),
    modifier: Modifier = Modifier
) {
    // copy overrides only color, so any color in the caller's style is discarded while other
    // attributes survive; TextStyle(fontSize = 12.sp, color = Red) renders at 12 sp in
    // COLOR_333333.
    return AGText(
        text = text, style = style.copy(
            color = COLOR_333333
        ), modifier = modifier
    )
}

@Composable
fun AGText66(
    text: String,
    style: TextStyle = TextStyle(fontSize = 16.sp),
    modifier: Modifier = Modifier
) {
    return AGText(
        text = text,
        style = style.copy(
            color = COLOR_666666
        ),
        modifier = modifier
    )
}

@Composable
fun AGText99(
    text: String,
    style: TextStyle = TextStyle(fontSize = 16.sp),
    modifier: Modifier = Modifier
) {
    return AGText(
        text = text,
        style = style.copy(
            color = COLOR_999999
        ),
        modifier = modifier
    )
}

@Composable
fun AGTextLink(
    text: String,
    style: TextStyle = TextStyle(fontSize = 16.sp),
    onClick: () -> Unit = {},
    modifier: Modifier = Modifier
) {

    // The underline span runs from 0 to the builder's length after append, so it covers the whole
    // text; empty text yields a 0..0 span and nothing visible.
    val textSpanned = AnnotatedString.Builder().apply {
        append(text)
        addStyle(
            style = SpanStyle(
                textDecoration = TextDecoration.Underline
            ),
            start = 0,
            end = length
        )
    }.toAnnotatedString()
    // Calls Text directly rather than AGText, because the underline needs the AnnotatedString
    // overload and the link color is merged into the style here.
    return Text(
        text = textSpanned,
        style = style.copy(color = COLOR_LINK_437392),
        modifier = modifier.clickable {
            // The default onClick does nothing, but the text still receives the clickable
            // modifier.
            onClick()
        }
    )
}

@Composable
fun AGTextRed(
    text: String,
    style: TextStyle = TextStyle(fontSize = 16.sp),
    modifier: Modifier = Modifier
) {
    return AGText(
        text = text, style = style.copy(
            color = COLOR_RED
        ), modifier = modifier
    )
}

@Composable
fun AGTextWhite(
    text: String,
    style: TextStyle = TextStyle(fontSize = 16.sp),
    modifier: Modifier = Modifier
) {
    return AGText(
        text = text, style = style.copy(
            color = COLOR_WHITE
        ), modifier = modifier
    )
}

/**
 * Every String color variant ends here; with no color in the style, Material3 Text falls back to
 * LocalContentColor.
 */
@Composable
fun AGText(
    text: String,
    style: TextStyle = TextStyle(fontSize = 16.sp),
    modifier: Modifier = Modifier
) {
    Text(
        text = text,
        style = style,
        modifier = modifier
    )
}

/**
 * stringResource looks the id up for the current configuration; an id with no resource throws
 * Resources.NotFoundException.
 */
@Composable
fun AGText(
    @StringRes text: Int,
    style: TextStyle = TextStyle(fontSize = 16.sp),
    modifier: Modifier = Modifier
) {
    Text(
        text = stringResource(text),
        style = style,
        modifier = modifier
    )
}

/**
 * Keeps any spans already in the AnnotatedString; none of the colored variants route through it.
 */
@Composable
fun AGText(
    text: AnnotatedString,
    style: TextStyle = TextStyle(fontSize = 16.sp),
    modifier: Modifier = Modifier
) {
    Text(
        text = text,
        style = style,
        modifier = modifier
    )
}

@Composable
fun AGText33(
    @StringRes text: Int,
    style: TextStyle = TextStyle(fontSize = 16.sp),
    modifier: Modifier = Modifier
) {
    // Resource variants reach the Int AGText overload, so the string is resolved after the color
    // override is applied.
    return AGText(
        text = text, style = style.copy(
            color = COLOR_333333
        ), modifier = modifier
    )
}

@Composable
fun AGText66(
    @StringRes text: Int,
    style: TextStyle = TextStyle(fontSize = 16.sp),
    modifier: Modifier = Modifier
) {
    return AGText(
        text = text,
        style = style.copy(
            color = COLOR_666666
        ),
        modifier = modifier
    )
}

@Composable
fun AGText99(
    @StringRes text: Int,
    style: TextStyle = TextStyle(fontSize = 16.sp),
    modifier: Modifier = Modifier
) {
    return AGText(
        text = text,
        style = style.copy(
            color = COLOR_999999
        ),
        modifier = modifier
    )
}

@Composable
fun AGTextLink(
    @StringRes text: Int,
    style: TextStyle = TextStyle(fontSize = 16.sp),
    onClick: () -> Unit = {},
    modifier: Modifier = Modifier
) {
    // Resolves the id and hands off to the String AGTextLink, which applies the underline and the
    // link color.
    return AGTextLink(
        stringResource(text),
        style,
        onClick = onClick,
        modifier = modifier
    )
}


@Composable
fun AGTextRed(
    @StringRes text: Int,
    style: TextStyle = TextStyle(fontSize = 16.sp),
    modifier: Modifier = Modifier
) {
    return AGText(
        text = text, style = style.copy(
            color = COLOR_RED
        ), modifier = modifier
    )
}

@Composable
fun AGTextWhite(
    @StringRes text: Int,
    style: TextStyle = TextStyle(fontSize = 16.sp),
    modifier: Modifier = Modifier
) {
    return AGText(
        text = text, style = style.copy(
            color = COLOR_WHITE
        ), modifier = modifier
    )
}
