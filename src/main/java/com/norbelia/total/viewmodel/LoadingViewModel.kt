/*
 * Runs one coroutine loop every 100 ms that turns the elapsed time since a start time into a step
 * count and recolours eight spokes from it. mTicker and mColor are Compose state, so each write
 * triggers a redraw. setBackground can recolour at any time, and timerDestroy stops the loop.
 */
package com.norbelia.total.viewmodel

import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.ui.graphics.Color
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * Drives the loading spinner (LoadingComponents): while started, the ticker counts 100 ms steps
 * from the start and the eight spokes' shades turn one step each tick.
 */
class LoadingViewModel : ViewModel() {
    /** Steps since the start; 0 until the timer runs (nothing is drawn before). */
    val mTicker = mutableLongStateOf(0L)

    /** The spokes' colours, eight entries. */
    val mColor = mutableStateListOf<Color>().apply { repeat(8) { add(Color.White) } }

    /**
     * Read by turn on every tick, so a change takes effect from the next colouring on.
     */
    private var white = false
    private var timer: Job? = null

    /** A white tile takes dark spokes, a black tile light ones. */
    fun setBackground(white: Boolean) {
        this.white = white
        // Recolours at the current step right away instead of waiting up to 100 ms for the next
        // tick.
        turn(mTicker.longValue)
    }

    fun startTimer(startTime: Long) {
        // Cancelling first keeps a single loop writing the ticker when startTimer is called again.
        timer?.cancel()
        timer = viewModelScope.launch {
            while (isActive) {
                // The + 1 keeps the first step above 0. For example, 250 ms after the start gives
                // 250 / 100 + 1 = 3.
                mTicker.longValue = (System.currentTimeMillis() - startTime) / 100 + 1
                turn(mTicker.longValue)
                delay(100)
            }
        }
    }

    fun timerDestroy() {
        timer?.cancel()
        timer = null
    }

    private fun turn(step: Long) {
        val spoke = if (white) Color.Black else Color.White
        for (i in 0 until 8) {
            // Each spoke's alpha runs from 1/8 to 8/8, shifted by the step so the brightest spoke
            // moves one place per tick. At step 3, spoke 0 gets (3 + 1) / 8 = 0.5 and spoke 5 gets
            // (8 % 8 + 1) / 8 = 0.125.
            mColor[i] = spoke.copy(alpha = ((i + step) % 8 + 1) / 8f)
        }
    }
}
