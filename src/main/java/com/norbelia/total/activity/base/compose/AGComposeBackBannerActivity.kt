/*
 * Gives back-button Compose activities a fixed layout: composeBackBody stacks a BannerView above
 * the subclass's ComposeBannerBody in a full-width column aligned to the top start, so subclasses
 * supply only ComposeBannerBody.
 */
package com.norbelia.total.activity.base.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.norbelia.total.banner.BannerView

abstract class AGComposeBackBannerActivity : AGComposeBackBaseActivity() {
    @Composable
    override fun composeBackBody() {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            BannerView()
            ComposeBannerBody()
        }
    }

    /**
     * Subclasses put their content here; it sits directly beneath the banner.
     */
    @Composable
    abstract fun ComposeBannerBody()
}
