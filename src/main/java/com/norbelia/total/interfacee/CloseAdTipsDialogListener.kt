/*
 * Callbacks that a close-ad tips dialog fires, one per button.
 */
package com.norbelia.total.interfacee

/** The "close the ad?" tips' choices. */
interface CloseAdTipsDialogListener {
    fun onCancelClick()

    fun onOpenVipClick()

    fun onOpenVipAndLookAdClick()
}
