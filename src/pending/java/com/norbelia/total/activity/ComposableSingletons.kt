/*
 * Holds one composable lambda that fills the screen with white and shows a single fixed line of
 * text near its top-left corner.
 */
package com.norbelia.total.activity

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.material.Text
import androidx.compose.foundation.layout.Spacer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.norbelia.total.COLOR_333333
import com.norbelia.total.COLOR_WHITE

object `ComposableSingletons$AGDebugActivityKt` {
    /**
     * As a val on an object, this is created once, so every caller shares the same lambda
     * instance.
     */
    internal val lambda_1: @Composable () -> Unit = {
        Column(
            Modifier
                .fillMaxSize()
                .background(COLOR_WHITE),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Without this spacer, Arrangement.Top and Alignment.Start would put the text right at
            // the top-left edge; here it starts 50 dp down.
            Spacer(Modifier.height(50.dp))

            // Draws a fixed Chinese message in COLOR_333333 on the white column background.
            Text(
                color = COLOR_333333,
                text = "这是一个测试页面。。",
            )
        }
    }
}
