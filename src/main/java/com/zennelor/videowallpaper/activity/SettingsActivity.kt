/*
 * Shows a settings screen whose Compose content is a titled scaffold, with the r0 string as its
 * title and an empty body.
 */
package com.zennelor.videowallpaper.activity

import androidx.compose.runtime.Composable
import com.norbelia.total.activity.base.compose.AGComposeBaseActivity
import com.zennelor.videowallpaper.R
import com.norbelia.total.ui.TitleScaffold

class SettingsActivity : AGComposeBaseActivity() {

    @Composable
    override fun ComposeContent() {
        TitleScaffold(title = R.string.r0, content = { })
    }
}
