/*
 * Adds a top-right close button to the Compose bottom sheet: content passes the subclass's
 * bottomContent to BottomSheetRightTopClose together with an action that dismisses the sheet.
 */
package com.norbelia.total.bottomsheet.base

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.norbelia.total.bottomsheet.common.BottomSheetRightTopClose

open class AGComposeBottomRightCloseSheetDialog : AGComposeBottomSheetDialog() {

    open val bottomContent: @Composable ColumnScope.() -> Unit = {}

    override val content: @Composable () -> Unit
        get() = {
            val close = remember(this) {
                {
                    dismiss()
                }
            }

            BottomSheetRightTopClose(bottomContent = {
                bottomContent()
            },
                onClickClose = close)
        }
}
