/*
 * Gives Compose screens one setup path: subclasses supply ComposeContent and never call setContent
 * themselves.
 */
package com.norbelia.total.activity.base.compose

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import com.norbelia.total.activity.base.AGBaseActivity
import com.norbelia.total.ui.theme.AppTheme

/**
 * Base for Compose screens: onCreate sets the content to the subclass's ComposeContent() inside
 * the app's theme.
 */
abstract class AGComposeBaseActivity : AGBaseActivity() {

    @Composable
    abstract fun ComposeContent()

    override fun onCreate(savedInstanceState: Bundle?) {
        // The base onCreate runs first, so whatever AGBaseActivity prepares is in place before the
        // Compose tree is set.
        super.onCreate(savedInstanceState)
        setContent {
            AppTheme {
                ComposeContent()
            }
        }
    }
}
