/*
 * Draws one row of a permission list: an optional icon, the permission name with an optional
 * description, and a fixed-size button on the right. Every visible detail comes from the
 * PermissionBean, and the row keeps no state of its own. The button changes from the "authorize
 * now" label to a check mark only when the row is recomposed with a bean whose isAgree is true.
 * While isAgree is false, tapping the button calls onRequestPermission.
 */
package com.norbelia.total.bottomsheet.common

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Done
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.norbelia.total.COLOR_4444444
import com.norbelia.total.COLOR_999999
import com.norbelia.total.COLOR_MAIN
import com.norbelia.total.COLOR_WHITE
import com.norbelia.total.R
import com.norbelia.total.bean.PermissionBean

@Composable
fun PermissionItem(
    data: PermissionBean,
    onRequestPermission: () -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 0.dp, vertical = 11.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // An icon id of 0 or below skips both the image and its 4dp spacer, so the text moves to
        // the row's left edge.
        if (data.permissionIcon > 0) {
            Image(
                painterResource(id = data.permissionIcon),
                contentDescription = null,
                modifier = Modifier
                    .width(35.dp)
            )
            Spacer(modifier = Modifier.width(4.dp))
        }
        // With fill set to false, the column can shrink to fit long text so the 77dp button stays
        // visible. It does not have to take all spare width, so short content stays centred as a
        // group.
        Column(
            modifier = Modifier
                .weight(1f, false),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = data.permissionName,
                color = COLOR_4444444,
                fontSize = 17.sp,
                fontWeight = FontWeight.SemiBold
            )
            // An empty description drops both the text and the spacer above it, so a row with only
            // a name has no extra gap below.
            if (data.permissionDesc.isNotEmpty()) {
                Spacer(modifier = Modifier.height(4.dp))
                Text(
                    text = data.permissionDesc,
                    color = COLOR_999999,
                    fontSize = 13.sp,
                    maxLines = 5,
                )
            }
        }
        // The clip comes before the background so the fill and the click ripple get the 7dp
        // rounded corners. The button is drawn at half opacity until the permission is granted.
        Box(
            modifier = Modifier
                .clip(RoundedCornerShape(7.dp))
                .background(
                    if (data.isAgree) COLOR_MAIN else COLOR_MAIN.copy(
                        alpha = 0.5f
                    )
                )
                .width(77.dp)
                .height(33.dp)
                .clickable {
                    // The box stays clickable after the permission is granted, but this check
                    // means later taps never request it again.
                    if (!data.isAgree) {
                        onRequestPermission()
                    }
                },
            contentAlignment = Alignment.Center
        ) {
            if (data.isAgree) {
                Icon(
                    Icons.Default.Done,
                    contentDescription = null,
                    modifier = Modifier.width(26.dp),
                    tint = COLOR_WHITE
                )
            } else {
                Text(
                    text = stringResource(id = R.string.authorize_now),
                    color = COLOR_WHITE,
                    fontSize = 13.sp,
                    maxLines = 1,
                )
            }
        }
    }
}
