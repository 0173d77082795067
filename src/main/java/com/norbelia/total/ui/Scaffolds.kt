/*
 * Provides shared screen frames and text helpers. BackScaffold and TitleScaffold both resolve a
 * string-resource title and pass it to the private TitleBarScaffold, which puts a TopAppBar over a
 * full-size Box padded by the Scaffold's insets. BackScaffold's default navigation icon sends taps
 * to the nearest OnBackPressedDispatcher, so the arrow acts like the system back. PlainText and
 * ResourceText draw text in COLOR_333333, and ActionButton wraps a Material button around a
 * resource string.
 */
package com.norbelia.total.ui

import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.norbelia.total.COLOR_333333

/** A back arrow that runs [onClick]. */
@Composable
fun BackButton(onClick: () -> Unit) {
    IconButton(onClick = onClick) {
        // contentDescription is null, so accessibility services get no label for the arrow.
        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
    }
}

/**
 * A screen with a title bar and a back arrow; by default the arrow is the activity's back.
 */
@Composable
fun BackScaffold(
    @StringRes titleId: Int,
    backIcon: @Composable () -> Unit = {
        val dispatcher = LocalOnBackPressedDispatcherOwner.current?.onBackPressedDispatcher
        BackButton { dispatcher?.onBackPressed() }
    },
    content: @Composable () -> Unit
) {
    // The default backIcon looks up the dispatcher when it is composed; if no dispatcher owner is
    // in the composition, tapping the arrow does nothing.
    TitleBarScaffold(stringResource(titleId), backIcon, content)
}

/** A screen with a title bar only. */
@Composable
fun TitleScaffold(@StringRes title: Int, content: @Composable () -> Unit) {
    // An empty lambda as the navigation icon leaves the bar with no back arrow.
    TitleBarScaffold(stringResource(title), {}, content)
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun TitleBarScaffold(title: String, navigationIcon: @Composable () -> Unit, content: @Composable () -> Unit) {
    // The Scaffold's padding holds the top bar's height, so applying it to the Box keeps content
    // from drawing under the bar.
    Scaffold(topBar = { TopAppBar(title = { Text(title) }, navigationIcon = navigationIcon) }) { padding ->
        Box(Modifier.padding(padding).fillMaxSize()) {
            content()
        }
    }
}

@Composable
fun PlainText(text: String, modifier: Modifier = Modifier) {
    Text(text = text, color = COLOR_333333, modifier = modifier)
}

@Composable
fun ResourceText(@StringRes text: Int, modifier: Modifier = Modifier) {
    // Resolves the resource at composition and draws it with PlainText's colour and the caller's
    // modifier.
    PlainText(stringResource(text), modifier)
}

/** A full-width button with a string resource. */
@Composable
fun ActionButton(@StringRes text: Int, onClick: () -> Unit, modifier: Modifier = Modifier) {
    // The width comes only from the caller's modifier; with the default Modifier the button wraps
    // its text.
    Button(onClick = onClick, modifier = modifier) {
        Text(stringResource(text))
    }
}
