/*
 * Shows a bottom sheet that lists permissions and lets the user request them one at a time or all
 * at once. In onCreate the given list goes into a fragment-scoped view model, and the composed
 * body then reads the view model's list rather than the constructor argument. Each kind of request
 * hands the view model a callback that calls onConfirm and then closes the sheet. The close button
 * and hosting come from the base classes.
 */
package com.norbelia.total.bottomsheet

import android.os.Bundle
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.viewModels
import com.norbelia.total.R
import com.norbelia.total.bean.PermissionBean
import com.norbelia.total.bottomsheet.base.AGComposeBottomRightCloseSheetDialog
import com.norbelia.total.viewmodel.AGPermissionViewModel
import com.norbelia.total.bottomsheet.common.PermissionItem
import com.norbelia.total.ui.accentColor as ButtonBackgroundColor
import com.norbelia.total.ui.buttonTextColor as ButtonTextColor
import com.norbelia.total.ui.titleColor as TextColor

/**
 * The arguments live only in this instance; a copy re-created by the system would get the
 * defaults, which is why the base class dismisses restored sheets.
 */
class AGPermissionBottomSheetDialog(
    val title: String = "",
    val subtitle: String = "",
    private val permissionList: List<PermissionBean> = emptyList(),
    val onConfirm: () -> Unit = {}
) : AGComposeBottomRightCloseSheetDialog() {
    // Created on first read and tied to this fragment, so it may be read only once the fragment is
    // attached, as in onCreate and the composed body.
    private val viewModelDelegate: Lazy<AGPermissionViewModel> = viewModels()

    val getViewModel: AGPermissionViewModel
        get() = viewModelDelegate.value

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before onCreateDialog composes the body, so the list is in place by the first
        // composition.
        getViewModel.init(permissionList)
    }

    override val bottomContent: @Composable ColumnScope.() -> Unit
        get() = {
            Text(
                text = title,
                fontWeight = FontWeight.SemiBold,
                fontSize = 30.sp,
                color = TextColor
            )
            Spacer(modifier = Modifier.height(15.dp))
            Text(
                text = subtitle,
                fontSize = 15.sp,
                color = TextColor
            )
            Spacer(modifier = Modifier.height(49.dp - 11.dp))
            getViewModel.mPermissionList.forEach { permissionBean ->
                PermissionItem(
                    data = permissionBean,
                    onRequestPermission = {
                        getViewModel.requestPermission(
                            requireContext(),
                            permissionBean.permission
                        ) {
                            // onConfirm runs before dismiss, so the caller is told before the
                            // sheet closes.
                            onConfirm.invoke()
                            dismiss()
                        }
                    })
            }
            Spacer(modifier = Modifier.height(10.dp))

            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        horizontal = 16.dp
                    )
                    .clip(CircleShape)
                    .background(ButtonBackgroundColor)
                    .padding(
                        vertical = 10.dp
                    )
                    .clickable {
                        // Same callback as a single request. In the chain above, the horizontal
                        // padding sits outside the clip to leave side margins, and the vertical
                        // padding sits inside the background so the pill's fill and ripple cover
                        // it.
                        getViewModel.requestAllPermission(
                            requireContext()
                        ) {
                            onConfirm.invoke()
                            dismiss()
                        }
                    },
                text = stringResource(R.string.request_all_permissions),
                color = ButtonTextColor,
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            )
            Spacer(modifier = Modifier.height(30.dp))

        }
}
