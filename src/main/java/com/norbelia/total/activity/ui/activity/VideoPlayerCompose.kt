/*
 * Plays a video from a Uri inside Compose by wrapping an ExoPlayer-backed StyledPlayerView in
 * AndroidView. The player is kept across recompositions and released when the effect tied to the
 * lifecycle owner is disposed. A lifecycle observer stops playback on ON_PAUSE and restarts it on
 * ON_RESUME. The view's update step sets the media item, prepares it and starts playing.
 */
package com.norbelia.total.activity.ui.activity

import android.net.Uri
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.ui.StyledPlayerView

@Composable
fun VideoPlayerCompose(
    modifier: Modifier,
    videoUri: Uri
) {
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current

    // 创建播放器
    val exoPlayer = remember {
        ExoPlayer.Builder(context).build()
    }

    // 监听生命周期
    val lifecycleObserver by rememberUpdatedState(createLifecycleObserver(exoPlayer))

    // 设置生命周期监听
    DisposableEffect(lifecycleOwner) {
        lifecycleOwner.lifecycle.addObserver(lifecycleObserver)
        // The observer is removed before release, so no later pause or resume event reaches a
        // released player.
        onDispose {
            lifecycleOwner.lifecycle.removeObserver(lifecycleObserver)
            exoPlayer.release()
        }
    }

    // 视频播放器式图
    AndroidView(
        factory = { context ->
            StyledPlayerView(context).apply {
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                // The view only displays; playback state lives in exoPlayer, which the observer
                // and the dispose step share.
                player = exoPlayer
            }
        },
        modifier = modifier,
        update = {
            // 更新视频
            val mediaItem = MediaItem.fromUri(videoUri)
            exoPlayer.setMediaItem(mediaItem)
            exoPlayer.prepare()
            exoPlayer.playWhenReady = true
        }
    )
}


@Composable
fun createLifecycleObserver(
    exoPlayer: ExoPlayer
): LifecycleObserver {
    // The value is the object created in this call, so a new observer is built on each
    // recomposition; every one captures the same exoPlayer.
    return rememberUpdatedState(
        object : LifecycleObserver {
            @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
            fun onResume() {
                // Paired with onPause, so leaving the screen pauses without dropping the prepared
                // media, and returning continues it.
                exoPlayer.playWhenReady = true
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
            fun onPause() {
                exoPlayer.playWhenReady = false
            }
        }
    ).value
}
