/*
 * Holds every setting the wave-line wallpaper draws from as one immutable value. colors and
 * strokeWidths are IntArrays, which the generated data-class equality would compare by reference,
 * so equals and hashCode are written out to compare their content and to stay consistent with each
 * other. Every preset theme starts from createDefaultTheme and copies it with a few fields
 * changed.
 */
package com.zennelor.videowallpaper.bean

import android.graphics.Color

/**
 * The settings of the wave-line wallpaper: how many lines and waves, their motion, and the colours
 * and stroke widths the lines cycle through.
 */
data class WaveTheme(
    val coupled: Boolean,
    val uniform: Boolean,
    val shuffle: Boolean,
    val lines: Int,
    val waves: Int,
    val amplitude: Float,
    val oscillation: Float,
    val shift: Float,
    val speed: Float,
    val growth: Float,
    val rotation: Int,
    val colors: IntArray,
    val strokeWidths: IntArray
) {
    // Arrays are compared by content, so equal settings give equal themes.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WaveTheme) return false
        return coupled == other.coupled && uniform == other.uniform && shuffle == other.shuffle &&
            lines == other.lines && waves == other.waves && amplitude == other.amplitude &&
            oscillation == other.oscillation && shift == other.shift && speed == other.speed &&
            growth == other.growth && rotation == other.rotation &&
            colors.contentEquals(other.colors) && strokeWidths.contentEquals(other.strokeWidths)
    }

    override fun hashCode(): Int {
        // The eleven scalar settings are hashed together through a list, then each array's content
        // hash is folded in with the 31 multiplier, so two themes that equals calls equal always
        // hash equal.
        var result = listOf(coupled, uniform, shuffle, lines, waves, amplitude, oscillation, shift, speed, growth, rotation).hashCode()
        result = 31 * result + colors.contentHashCode()
        return 31 * result + strokeWidths.contentHashCode()
    }

    companion object {
        fun createDefaultTheme() = WaveTheme(
            coupled = true, uniform = false, shuffle = false, lines = 10, waves = 3,
            amplitude = 0.35f, oscillation = 1.5f, shift = 0.5f, speed = 0.12f, growth = 0.005f, rotation = 0,
            colors = intArrayOf(Color.rgb(0x1A, 0x23, 0x7E), Color.rgb(0x3F, 0x51, 0xB5), Color.rgb(0x7E, 0x57, 0xC2)),
            strokeWidths = intArrayOf(4, 2, 3)
        )

        /**
         * Only the named fields change. For example, the blue theme keeps waves 3, amplitude 0.35,
         * speed 0.12 and stroke widths 4, 2, 3 from the default. Each call builds fresh arrays, so
         * no two themes share one.
         */
        fun createBlueTheme() = createDefaultTheme().copy(
            lines = 8,
            colors = intArrayOf(Color.rgb(0x0D, 0x47, 0xA1), Color.rgb(0x19, 0x76, 0xD2), Color.rgb(0x64, 0xB5, 0xF6))
        )

        fun createOceanTheme() = createDefaultTheme().copy(
            uniform = true, lines = 12, waves = 4, amplitude = 0.25f, speed = 0.08f,
            colors = intArrayOf(Color.rgb(0x00, 0x4D, 0x40), Color.rgb(0x00, 0x89, 0x7B), Color.rgb(0x4D, 0xD0, 0xE1))
        )

        fun createSunsetTheme() = createDefaultTheme().copy(
            waves = 2, amplitude = 0.45f, rotation = 15,
            colors = intArrayOf(Color.rgb(0xBF, 0x36, 0x0C), Color.rgb(0xFF, 0x70, 0x43), Color.rgb(0xFF, 0xCA, 0x28))
        )

        fun createPurpleDreamTheme() = createDefaultTheme().copy(
            coupled = false, shuffle = true, lines = 14, oscillation = 2f, speed = 0.15f,
            colors = intArrayOf(Color.rgb(0x4A, 0x14, 0x8C), Color.rgb(0x8E, 0x24, 0xAA), Color.rgb(0xF4, 0x8F, 0xB1))
        )
    }
}
