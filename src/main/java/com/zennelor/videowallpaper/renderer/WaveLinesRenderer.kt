/*
 * Paints the wave-line wallpaper one frame at a time. setTheme fixes the theme and its colour
 * order, resize records the surface size, and draw renders the frame for a given time in
 * milliseconds. Until resize gives a positive size, draw only clears to black. Every line of every
 * frame reuses the same Paint and Path instead of allocating new ones.
 */
package com.zennelor.videowallpaper.renderer

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import com.zennelor.videowallpaper.bean.WaveTheme
import kotlin.math.PI
import kotlin.math.sin
import kotlin.random.Random

/** Draws the wave-line wallpaper of one [WaveTheme]: animated sine lines stacked down the screen. */
class WaveLinesRenderer {
    /**
     * Starts as the default theme, so draw can render before any setTheme call.
     */
    var current: WaveTheme = WaveTheme.createDefaultTheme()
        private set
    private var width = 0
    private var height = 0
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }
    private val path = Path()
    /**
     * Empty until setTheme runs, so its size differs from the colour count and draw falls back to
     * the plain i % colours order.
     */
    private var order = IntArray(0)

    fun setTheme(theme: WaveTheme) {
        current = theme
        // Shuffle picks a fixed random order of the colours for this theme.
        order = theme.colors.indices.toList().let { if (theme.shuffle) it.shuffled(Random(theme.hashCode())) else it }.toIntArray()
    }

    fun resize(width: Int, height: Int) {
        this.width = width
        this.height = height
    }

    fun draw(canvas: Canvas, millis: Long) {
        canvas.drawColor(Color.BLACK)
        val theme = current
        // Nothing is drawn before resize or with no lines or colours, and the modulo steps below
        // need a non-empty colour list.
        if (width <= 0 || height <= 0 || theme.lines <= 0 || theme.colors.isEmpty()) return
        // Both the wave phase and the amplitude's breathing come from this value, so the same
        // millis with the same theme and size always gives the same frame.
        val seconds = millis / 1000f
        // The save and restore pair keeps the rotation from reaching anything drawn on the canvas
        // after this frame.
        canvas.save()
        canvas.rotate(theme.rotation.toFloat(), width / 2f, height / 2f)
        // Example: a height of 720 with 5 lines gives a spacing of 120, so uniform lines sit at
        // 120, 240 and so on up to 600, with a gap above and below.
        val spacing = height / (theme.lines + 1f)
        for (i in 0 until theme.lines) {
            val colorIndex = if (order.size == theme.colors.size) order[i % order.size] else i % theme.colors.size
            paint.color = theme.colors[colorIndex]
            paint.strokeWidth = if (theme.strokeWidths.isEmpty()) 2f else theme.strokeWidths[i % theme.strokeWidths.size].toFloat()
            // Uniform lines are evenly spaced; otherwise they crowd towards the middle.
            val base = if (theme.uniform) spacing * (i + 1) else height / 2f + (i - theme.lines / 2f) * spacing * (0.5f + 0.5f * i / theme.lines)
            // Coupled lines move in one phase; otherwise each line is shifted along.
            val phase = seconds * theme.speed * 2f * PI.toFloat() * 5f + if (theme.coupled) 0f else i * theme.shift
            // Starts from a quarter of the height and grows for later lines by growth. The last
            // factor swings between 0.5 and 1.0 as the sine moves from -1 to 1.
            val amplitude = height * theme.amplitude / 4f * (1f + theme.growth * i * 100f) *
                (0.75f + 0.25f * sin(seconds * theme.oscillation))
            path.reset()
            // 64 segments per line, with s running 0..64 inclusive so the last point lands exactly
            // on x = width.
            val steps = 64
            for (s in 0..steps) {
                val x = width * s / steps.toFloat()
                // x / width runs from 0 to 1, so theme.waves full sine periods span the width, and
                // phase slides them along over time.
                val y = base + amplitude * sin(x / width * theme.waves * 2f * PI.toFloat() + phase)
                if (s == 0) path.moveTo(x, y) else path.lineTo(x, y)
            }
            canvas.drawPath(path, paint)
        }
        canvas.restore()
    }

}
