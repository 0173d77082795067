/*
 * Shows a centred loading indicator: a black or white rounded square holding eight radial spokes
 * drawn on a canvas, plus a separate centred text row. The private loading composable links a
 * LoadingViewModel to the host lifecycle: the timer starts on ON_START and is torn down on
 * ON_STOP. The spokes are drawn only while model.mTicker is above zero, and each takes its colour
 * from model.mColor.
 */
package com.norbelia.total.ui.compose.components

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import com.norbelia.total.R
import com.norbelia.total.viewmodel.LoadingViewModel
import kotlin.math.cos
import kotlin.math.sin

/**
 * Full-width row with 10dp vertical padding that centres the R.string.r3 text on both axes.
 */
@Composable
fun buildBottomContent() {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 0.dp, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Center
    ) {
        Text(
            text = stringResource(id = R.string.r3)
        )
    }
}

@Composable
fun buildFullLoading() {
    // Uses every default, so the background is black and the view model and lifecycle owner come
    // from the current composition.
    loading()
}

@Composable
private fun loading(
    white: Boolean = false,
    model: LoadingViewModel = viewModel(),
    owner: LifecycleOwner = LocalLifecycleOwner.current
) {

    // Keyed on Unit, so the background flag is pushed to the model once each time this enters
    // composition, not on every recomposition.
    LaunchedEffect(Unit) {
        model.setBackground(white)
    }

    // Keyed on owner, so a new lifecycle owner disposes the old observer and registers a fresh
    // one.
    DisposableEffect(key1 = owner) {

        val observer = LifecycleEventObserver {
                source: LifecycleOwner, event: Lifecycle.Event ->
            when (event) {
                Lifecycle.Event.ON_START -> {
                    // The current wall-clock time is passed in as the timer's start reference.
                    model.startTimer(System.currentTimeMillis())
                }

                Lifecycle.Event.ON_STOP -> {
                    model.timerDestroy()
                }

                else -> {

                }
            }
        }
        owner.lifecycle.addObserver(observer)
        // Removing the observer on dispose keeps the lifecycle from calling a model this
        // composable no longer shows.
        onDispose { owner.lifecycle.removeObserver(observer) }
    }

    val configuration = LocalConfiguration.current
    // The box side is 16% of this value. For example, a 400dp-wide screen gives a 64dp square.
    val screenWidth = configuration.screenWidthDp


    val angle = 45.0
    Box(
        modifier = Modifier
            .fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        Box(
            modifier = Modifier
                .width((screenWidth * 0.16f).dp)
                .aspectRatio(1f)
                .background(
                    color = if (white) Color.White else Color.Black,
                    shape = RoundedCornerShape(10.dp)
                ),
            contentAlignment = Alignment.Center
        ) {
            // The canvas is half the box width. On a 400dp screen that is 32dp, giving a 16dp
            // radius.
            Canvas(modifier = Modifier
                .fillMaxWidth(0.5f)
                .aspectRatio(1f),
                onDraw = {

                    val radius = size.width / 2.0   //半径
                    val innerRadius = radius * 0.5    //内圆半径
                    val lineWidth = 0.32 * radius    //线的宽度


                    if (model.mTicker.value > 0) {
                        // The spokes sit 45° apart, covering 45° through 360°. mColor needs at
                        // least eight entries because index i - 1 runs from 0 to 7.
                        for (i in 1..8){
                            // Spokes run from half the radius out to the full radius around the
                            // centre (radius, radius).
                            val startX : Float = ((radius - innerRadius) * cos(Math.toRadians(angle * i)) + radius).toFloat()
                            // Sine is subtracted because canvas y grows downward. At i = 2 (90°),
                            // the start is (r, 0.5r) and the end is (r, 0), which is the top
                            // spoke.
                            val startY : Float =  (radius - (radius - innerRadius) * sin(Math.toRadians(angle * i))).toFloat()
                            val endX : Float = (radius * cos(Math.toRadians(angle * i)) + radius).toFloat()
                            val endY : Float = (radius - radius * sin(Math.toRadians(angle * i))).toFloat()
                            drawLine(
                                start = Offset(startX, startY),
                                end = Offset(endX, endY),
                                color = model.mColor[i - 1],
                                cap = StrokeCap.Round,
                                strokeWidth = lineWidth.toFloat()
                            )
                        }
                    }
                }
            )
        }
    }
}
