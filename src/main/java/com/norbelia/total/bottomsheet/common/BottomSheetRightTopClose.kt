/*
 * Draws a white, rounded bottom-sheet card with a close icon pinned to the top-right corner and
 * the caller's content stacked below it. The caller supplies the body as a ColumnScope lambda and
 * a close callback. The composable holds no state of its own, so dismissing the sheet is left
 * entirely to the callback.
 */
package com.norbelia.total.bottomsheet.common

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

@Composable
fun BottomSheetRightTopClose(
    bottomContent: @Composable ColumnScope.() -> Unit ,
    onClickClose: () -> Unit
) {
    // Clip comes before background so the white fill takes the 10dp rounded corners, and padding
    // comes after background so the 20dp inset stays inside the white area.
    Column(
        Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(10.dp))
            .background(
                color = Color.White
            )
            .padding(
                horizontal = 20.dp,
                vertical = 20.dp
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // The weighted spacer takes up all the free width in the row, which pushes the icon to
            // the right edge.
            Spacer(modifier = Modifier
                    .weight(1F))
            Icon(imageVector = Icons.Filled.Close,
                contentDescription = null,
                modifier = Modifier
                    .clickable {
                        onClickClose.invoke()
                    }
            )
        }
        // The content is invoked with this Column's scope as its receiver, so it can use Column
        // modifiers such as weight and align.
        bottomContent.invoke(this)
    }
}
