/*
 * Builds a bottom sheet dialog in Compose with two choice buttons and a cancel button. The
 * overridden content property hands ChooseVideoOrImageUI to the base dialog and passes in the
 * constructor callbacks. Each choice button runs its callback and then dismisses the sheet. The
 * cancel button only dismisses. Both callbacks default to empty lambdas, so a sheet built with no
 * arguments simply closes on any tap.
 */
package com.norbelia.total.bottomsheet

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.norbelia.total.R
import com.norbelia.total.bottomsheet.base.AGComposeBottomSheetDialog

class AGChooseVideoOrImageBottomSheet(
    val onVideoClick: () -> Unit = {},
    val onImageClick: () -> Unit = {}
) : AGComposeBottomSheetDialog() {

    // The parameters shadow the class properties of the same names; content passes the class
    // values through.
    @Composable
    fun ChooseVideoOrImageUI(onVideoClick: () -> Unit, onImageClick: () -> Unit) {
        // Background comes before padding, so the surface color also fills the 24dp margin. With
        // the Column's 16dp, buttons sit 40dp in from the edge.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(MaterialTheme.colors.surface)
                .padding(24.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // spacedBy puts 16dp between children; the cancel button's extra 24dp top padding
            // leaves 40dp above it.
            Column(
                modifier = Modifier.padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp),
                horizontalAlignment = Alignment.Start
            ) {
                // First button: wired to onImageClick, primary colors.
                AGSelectButton(
                    onClick = onImageClick,
                    text = stringResource(id = R.string.W),
                    backgroundColor = MaterialTheme.colors.primary,
                    contentColor = MaterialTheme.colors.onPrimary
                )

                AGSelectButton(
                    onClick = onVideoClick,
                    text = stringResource(id = R.string.X),
                    backgroundColor = MaterialTheme.colors.secondary,
                    contentColor = MaterialTheme.colors.onSecondary
                )

                // 取消按钮
                Button(
                    onClick = { dismiss() },
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 24.dp),
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor = Color.Gray
                    )
                ) {
                    // Label comes from R.string.v, in white on the gray button.
                    Text(
                        text = stringResource(id = R.string.v),
                        color = Color.White
                    )
                }
            }
        }
    }

    @Composable
    fun AGSelectButton(
        onClick: () -> Unit,
        text: String,
        backgroundColor: Color,
        contentColor: Color
    ) {
        // The callback is invoked before dismiss is requested. The Button's own fill is
        // transparent, so the rounded modifier background shows through. The border uses the same
        // color, adding a matching 1dp edge.
        Button(
            onClick = {
                onClick()
                dismiss()
            },
            modifier = Modifier
                .fillMaxWidth()
                .height(56.dp)
                .background(backgroundColor, shape = RoundedCornerShape(12.dp))
                .border(
                    width = 1.dp,
                    color = backgroundColor,
                    shape = RoundedCornerShape(12.dp)
                ),
            colors = ButtonDefaults.buttonColors(
                backgroundColor = Color.Transparent // 背景由 modifier 控制
            ),
            contentPadding = PaddingValues(12.dp)
        ) {
            // Copies the theme's button style, overriding only the weight to bold.
            Text(
                text = text,
                color = contentColor,
                style = MaterialTheme.typography.button.copy(fontWeight = FontWeight.Bold)
            )
        }
    }

    // The getter returns a new lambda on every read, each capturing the current constructor
    // callbacks.
    override val content: @Composable (() -> Unit)
        get() = {
            ChooseVideoOrImageUI(
                onVideoClick = onVideoClick,
                onImageClick = onImageClick
            )
        }
}
