/*
 * Draws a static thumbnail of a WaveTheme. setTheme stores the theme and invalidates the view.
 * onDraw fills the background with the first color, then drawWavePreview stacks up to six filled
 * sine-topped bands down the view. A random generator seeded from the theme shapes the bands.
 * onMeasure enforces a 120 px minimum per side.
 */
package com.zennelor.videowallpaper.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import com.zennelor.videowallpaper.bean.WaveTheme
import kotlin.math.PI
import kotlin.math.min
import kotlin.math.sin
import kotlin.random.Random

class WaveThemePreviewView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private var theme: WaveTheme? = null
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val path = Path()

    fun setTheme(theme: WaveTheme) {
        this.theme = theme
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // With no theme set, nothing is drawn, not even a background.
        val currentTheme = theme ?: return
        val viewWidth = width.toFloat()
        val viewHeight = height.toFloat()

        // Skips drawing until layout has given the view a size.
        if (viewWidth <= 0 || viewHeight <= 0) return

        // 绘制背景
        if (currentTheme.colors.isNotEmpty()) {
            // 使用第一个颜色作为背景色
            canvas.drawColor(currentTheme.colors[0])
        } else {
            canvas.drawColor(Color.BLACK)
        }

        // 绘制简化的波面
        drawWavePreview(canvas, currentTheme)
    }

    private fun drawWavePreview(canvas: Canvas, theme: WaveTheme) {
        val width = width.toFloat()
        val height = height.toFloat()
        
        // With no lines or no colors, this draws a gray inset outline and horizontally centered
        // "Preview" text instead of waves.
        if (theme.lines <= 0 || theme.colors.isEmpty() || width <= 0 || height <= 0) {
            // 如果没有有效数据，绘制默认占位符
            paint.color = Color.GRAY
            paint.style = Paint.Style.STROKE
            paint.strokeWidth = 2f
            canvas.drawRect(10f, 10f, width - 10f, height - 10f, paint)
            
            paint.style = Paint.Style.FILL
            paint.textSize = 24f
            paint.color = Color.WHITE
            val text = "Preview"
            val textWidth = paint.measureText(text)
            canvas.drawText(text, (width - textWidth) / 2f, height / 2f, paint)
            return
        }
        
        val actualLineCount = min(theme.lines, 6) // 预览中最多绘制6条波浪线
        // Base band height: a 120 px view with 4 lines gives 30 px.
        val lineHeight = height / actualLineCount
        // Amplitude is relative to view height: 0.5 on a 120 px view gives 120 × 0.5 × 0.3 = 18
        // px.
        val amplitude = height * theme.amplitude * 0.3f // 预览中使用较小的振幅
        
        // 使用主题哈希作为随机种子
        val themeSeed = theme.hashCode()
        // Seeding from hashCode means redraws of a theme with the same hash produce identical
        // bands instead of jittering.
        val random = Random(themeSeed)

        var offset = 0f
        paint.style = Paint.Style.FILL

        // 为每条预览线绘制波面片段
        for (i in 0 until actualLineCount) {
            // Colors repeat when there are fewer colors than lines. A transparent entry skips its
            // band without advancing offset or consuming random numbers.
            val color = theme.colors[i % theme.colors.size]
            if (color != Color.TRANSPARENT) {
                paint.color = color

                // Each band is 1 to 1.5 times lineHeight, so the stack can reach the bottom before
                // every line is drawn.
                val bandHeight = random.nextFloat() * lineHeight * 0.5f + lineHeight
                val top = offset
                path.reset()

                // Each band gets 2 to 4 sine cycles across the width, half to full scaled
                // amplitude, and a random phase.
                val period = 2f + (random.nextFloat() * 2f)
                val randomAmplitude = amplitude * (0.5f + 0.5f * random.nextFloat())
                val phase = PI.toFloat() * 2f * random.nextFloat()
                
                // 起始点位于左侧
                path.moveTo(0f, top)
                
                // 绘制波浪
                for (x in 1..50) {
                    // Fifty segments approximate the top edge, which swings above and below top.
                    // Each band can therefore overlap the one drawn before it.
                    val xPos = width * x / 50f
                    val angle = (x / 50f) * period * 2f * PI.toFloat() + phase
                    val sineWave = sin(angle.toDouble()).toFloat()
                    val amplitudeOffset = sineWave * randomAmplitude
                    val yPos = top + amplitudeOffset
                    path.lineTo(xPos, yPos)
                }
                
                // The bottom is clamped to the view height; once a band reaches it, the remaining
                // lines would fall off-screen, so the loop stops.
                val bottom = min(top + bandHeight, height)
                // 闭合路径到波面底部右侧和左侧
                path.lineTo(width, bottom)
                path.lineTo(0f, bottom)
                path.close()
                canvas.drawPath(path, paint)
                if (bottom >= height) {
                    break
                }
                offset = top + bandHeight
            }
        }
    }

    /**
     * Measures normally, then raises each side to at least 120 px, even when the parent's limit is
     * smaller.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        // 确保预览视图有合适的尺寸
        val desiredWidth = 120
        val desiredHeight = 120

        val width =
            if (measuredWidth > desiredWidth) measuredWidth else desiredWidth
        val height =
            if (measuredHeight > desiredHeight) measuredHeight else desiredHeight

        setMeasuredDimension(width, height)
    }
}
