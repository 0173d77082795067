/*
 * Builds a screen frame whose top bar has a title from a string resource or a plain string, a back
 * arrow and optional action icons. AGBack resolves the resource and passes it to AGBackString,
 * which lays out the Scaffold and places the content below the bar.
 */
package com.norbelia.total.ui.compose.components

import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

/** A screen with a back bar: the title, a back arrow (the activity's back) and the actions. */
@Composable
fun AGBack(
    @StringRes titleResId: Int,
    actions: @Composable RowScope.() -> Unit = {},
    content: @Composable () -> Unit
) {
    // actions defaults to an empty lambda, so the bar shows no action icons unless the caller
    // supplies them.
    AGBackString(stringResource(titleResId), actions, content)
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AGBackString(
    title: String,
    actions: @Composable RowScope.() -> Unit = {},
    content: @Composable () -> Unit
) {
    // Read during composition; when no OnBackPressedDispatcherOwner is provided, the null-aware
    // call leaves the arrow inert.
    val backDispatcher = LocalOnBackPressedDispatcherOwner.current?.onBackPressedDispatcher
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(title) },
                navigationIcon = {
                    IconButton(onClick = { backDispatcher?.onBackPressed() }) {
                        // No content description is given, so the arrow has no spoken label.
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
                    }
                },
                actions = actions
            )
        }
    ) { padding ->
        Box(Modifier.padding(padding).fillMaxSize()) {
            // The Box takes the Scaffold's inner padding, so content starts below the top bar and
            // fills the rest of the screen.
            content()
        }
    }
}
