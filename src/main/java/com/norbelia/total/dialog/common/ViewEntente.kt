/*
 * Groups the click-callback interface used by ConfirmOrCancelDialog's buttons.
 */
package com.norbelia.total.dialog.common

interface ViewEntente {
    /** A dialog's buttons: confirm is required; cancel and the small link have empty defaults. */
    interface OnClickAction {
        fun onAffirm()

        fun onCancel() {}

        fun onSmallClick() {}
    }
}
