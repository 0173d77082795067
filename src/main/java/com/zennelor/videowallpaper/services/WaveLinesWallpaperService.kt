/*
 * Runs a live wallpaper whose engine draws WaveLinesRenderer frames from a main-looper Handler
 * loop. Surface sizing resizes the renderer and starts the loop, and visibility changes start or
 * stop it. Each return to view reloads the theme in a coroutine. drawFrame queues its own next
 * call before drawing and backs off when a frame runs long. The visible flag gates every
 * reschedule, and teardown cancels both the pending frame and the coroutine scope.
 */
package com.zennelor.videowallpaper.services

import android.graphics.Canvas
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.service.wallpaper.WallpaperService
import android.view.SurfaceHolder
import com.zennelor.videowallpaper.bean.WaveTheme
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.zennelor.videowallpaper.manager.WaveThemeManager
import com.zennelor.videowallpaper.renderer.WaveLinesRenderer

@AndroidEntryPoint(WallpaperService::class)
class WaveLinesWallpaperService : Hilt_WaveLinesWallpaperService() {

    @Inject
    lateinit var waveThemeManager: WaveThemeManager

    companion object {
        /**
         * Lives in the companion, so it is shared by every engine in the process: it is set true
         * when a surface is sized and false when a surface or engine goes away.
         */
        private var active: Boolean = false
    }

    override fun onCreateEngine(): Engine {
        return WaveLinesEngine()
    }

    private inner class WaveLinesEngine : Engine() {

        private var visible = false
        /**
         * Milliseconds between frames: 32 ms is about 30 fps. drawFrame only ever raises it, and
         * resetFrameDelay restores it.
         */
        private var frameDelay = 32L
        private val handler = Handler(Looper.getMainLooper())
        private val renderer = WaveLinesRenderer()
        /**
         * The main dispatcher keeps theme updates on the same thread as Handler-driven drawing.
         * SupervisorJob stops one failed load from cancelling the scope.
         */
        private val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())
        private val frameRunnable = Runnable { drawFrame() }

        private fun drawFrame() {
            // Clearing pending callbacks first keeps at most one frame queued, even when lifecycle
            // callbacks call drawFrame directly while a posted frame is waiting.
            cancelFrame()
            if (!visible) return

            // The next frame is posted before drawing, so the cadence is measured from the start
            // of this frame.
            handler.postDelayed(frameRunnable, frameDelay)

            val start = SystemClock.elapsedRealtime()
            val holder = surfaceHolder
            var canvas: Canvas? = null

            try {
                // lockCanvas may return null when the surface isn't ready; this frame is then
                // skipped, but the next one stays scheduled.
                canvas = holder.lockCanvas()
                if (canvas != null) {
                    renderer.draw(canvas, start)
                }
            } finally {
                if (canvas != null) {
                    try {
                        // Posting throws IllegalArgumentException if the surface was released
                        // meanwhile; the frame is then dropped.
                        holder.unlockCanvasAndPost(canvas)
                    } catch (_: IllegalArgumentException) {
                    }
                }
            }

            val duration = SystemClock.elapsedRealtime() - start
            // Backoff example: a 50 ms frame against a 32 ms delay sets 100 ms. The callback
            // already posted still uses 32 ms, so the longer delay applies from the following
            // frame.
            if (duration > frameDelay) {
                frameDelay = duration * 2
            }
        }

        private fun resetFrameDelay() {
            frameDelay = 32L
        }

        private fun cancelFrame() {
            handler.removeCallbacks(frameRunnable)
        }

        private fun loadTheme() {
            resetFrameDelay()
            scope.launch {
                try {
                    // If the manager throws, the default theme is installed instead, so the
                    // renderer still receives a theme.
                    val theme = waveThemeManager.getCurrentTheme()
                    withContext(Dispatchers.Main) {
                        renderer.setTheme(theme)
                    }
                } catch (_: Exception) {
                    withContext(Dispatchers.Main) {
                        renderer.setTheme(WaveTheme.createDefaultTheme())
                    }
                }
            }
        }

        override fun onCreate(surfaceHolder: SurfaceHolder) {
            super.onCreate(surfaceHolder)
            loadTheme()
        }

        override fun onDestroy() {
            super.onDestroy()
            cancelFrame()
            // Cancelling the scope stops an in-flight theme load from reaching the renderer after
            // the engine is gone.
            scope.cancel()
            active = false
        }

        override fun onSurfaceChanged(
            holder: SurfaceHolder,
            format: Int,
            width: Int,
            height: Int
        ) {
            super.onSurfaceChanged(holder, format, width, height)
            // Resizing comes before the first draw so the frame uses the new dimensions.
            renderer.resize(width, height)
            active = true
            resetFrameDelay()
            // This only draws if visible is already true; otherwise drawFrame just clears pending
            // frames and returns.
            drawFrame()
        }

        override fun onSurfaceDestroyed(holder: SurfaceHolder) {
            // Clearing visible stops any later drawFrame call from rescheduling while there is no
            // surface.
            visible = false
            cancelFrame()
            active = false
            super.onSurfaceDestroyed(holder)
        }

        override fun onVisibilityChanged(visible: Boolean) {
            this.visible = visible
            if (visible) {
                // Coming back into view picks up a theme applied meanwhile (loadTheme also resets
                // the frame delay).
                loadTheme()
                drawFrame()
            } else {
                cancelFrame()
            }
        }
    }
}
