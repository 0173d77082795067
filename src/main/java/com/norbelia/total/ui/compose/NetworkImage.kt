/*
 * Shows a remote image inside Compose by hosting a classic ImageView that Glide loads into.
 */
package com.norbelia.total.ui.compose

import android.widget.ImageView
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import com.bumptech.glide.Glide

/** An image loaded from [imageUrl] by Glide (nothing shows while it is empty). */
@Composable
fun NetworkImage(imageUrl: String, contentDescription: String?, modifier: Modifier = Modifier) {
    // factory builds the ImageView once with centre crop; update runs again on recomposition with
    // new arguments, and an empty URL clears the old drawable so the previous image doesn't stay
    // on screen.
    AndroidView(
        factory = { ImageView(it).apply { scaleType = ImageView.ScaleType.CENTER_CROP } },
        modifier = modifier,
        update = { view ->
            view.contentDescription = contentDescription
            if (imageUrl.isEmpty()) view.setImageDrawable(null) else Glide.with(view).load(imageUrl).into(view)
        }
    )
}
