package com.norbelia.total.banner

import androidx.compose.runtime.Composable

/**
 * The banner ad slot of the back-banner screens. Banners come from the in-house ad SDK, whose
 * stand-in (AdManager) serves no ad here, so the slot draws nothing and takes no room.
 */
@Composable
fun BannerView() {
}
