/*
 * Draws one tappable card row with a bold title on the left and a bold value followed by a forward
 * arrow on the right, and calls onItemClick when any part of the row is tapped.
 */
package com.norbelia.total.activity.integral.withdraw

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowForward
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.norbelia.total.COLOR_999999
import com.norbelia.total.ui.SizeBox
import com.norbelia.total.ui.compose.AGText33
import com.norbelia.total.ui.compose.AGText99

import com.norbelia.total.ui.compose.CardModify

@Composable
fun BindingWithdrawItems(
    title:String,
    content:String,
    onItemClick:()->Unit
){
    CardModify(null) {
        Row(modifier = Modifier
            .fillMaxWidth()
            .clickable {
                onItemClick()
            }, horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically ){
            // Weight 1 gives the title all width left over after the value group, so a long title
            // takes the squeeze instead of pushing the value and arrow off the edge.
            AGText33(text = title, modifier = Modifier
                .padding(horizontal = 0.dp, vertical = 8.dp)
                .weight(1.0F), style = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.Bold))
            // Wrapping the value and arrow in their own Row makes SpaceBetween treat them as one
            // unit pinned to the right end.
            Row(horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.CenterVertically) {
                AGText99(text = content, modifier = Modifier.padding(horizontal = 0.dp, vertical = 8.dp), style = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.Bold))
                SizeBox(10)
                //显示右箭头
                Icon(rememberVectorPainter(image = Icons.Filled.ArrowForward), contentDescription = null, tint = COLOR_999999)
            }
        }
    }
}
