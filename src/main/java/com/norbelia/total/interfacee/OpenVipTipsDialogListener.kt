/*
 * Callbacks that the VIP tips dialog fires, one per button.
 */
package com.norbelia.total.interfacee

/** The "open VIP" tips' choices: buy VIP, or unlock by watching a reward ad. */
interface OpenVipTipsDialogListener {
    fun onOpenVipClick()

    fun onLookADClick()
}
