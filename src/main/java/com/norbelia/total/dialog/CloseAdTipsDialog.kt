/*
 * Shows a Compose-drawn dialog with up to two offers and a cancel link. Each button calls one
 * method of the optional listener and then dismisses. The content lives in a ComposeView set as
 * the framework Dialog's content view. Which offer blocks appear is decided by
 * AGPayUtils.canUsePay() and AnGuoAds.canUseAd() when the content is composed. The listener is a
 * constructor argument and is not saved, so a copy restored by the system closes itself in
 * onCreate. onStart shrinks the window to wrap the drawn content.
 */
package com.norbelia.total.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.DialogFragment
import com.norbelia.total.COLOR_MAIN
import com.norbelia.total.COLOR_WHITE
import com.norbelia.total.R
import com.norbelia.total.ads.AnGuoAds
import com.norbelia.total.interfacee.CloseAdTipsDialogListener
import com.norbelia.total.utils.AnGuoParams
import com.norbelia.total.utils.pay.AGPayUtils

/**
 * "Close this ad?" tips, shown when an ad is skipped, disliked or closed: open VIP (no ads), open
 * VIP or watch a reward ad, or cancel. Each choice tells the listener, then closes.
 */
class CloseAdTipsDialog(private val listener: CloseAdTipsDialogListener? = null) : DialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style has to be set here, before onCreateDialog builds the Dialog, for the ag_dialog
        // theme to reach it.
        setStyle(STYLE_NORMAL, R.style.ag_dialog)
        // Re-created by the system (rotation, restored process), the dialog has lost its listener,
        // so it closes.
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The ComposeView is built with the fragment's context and set as the dialog's content
        // view first; setContent only records the content, which is composed once the view is
        // attached to the dialog's window.
        val layout = ComposeView(requireContext())
        dialog.setContentView(layout)
        layout.setContent {
            Column(
                modifier = Modifier.clip(RoundedCornerShape(20.dp)).background(COLOR_MAIN).padding(20.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The VIP offer is drawn only when payment can be used. Its privilege line comes
                // from the network params and is skipped when those params or the text are null or
                // empty.
                if (AGPayUtils.canUsePay()) {
                    Text(stringResource(R.string.c7), color = COLOR_WHITE, fontSize = 18.sp)
                    val privilege = AnGuoParams.netWorkParams?.vip_membership_privileges
                    if (!privilege.isNullOrEmpty()) {
                        Spacer(Modifier.height(5.dp))
                        Text(privilege, color = COLOR_WHITE, fontSize = 14.sp)
                    }
                    Spacer(Modifier.height(10.dp))
                    // The listener may be null; the button then only closes the dialog.
                    Button(
                        onClick = { listener?.onOpenVipClick(); dismiss() },
                        colors = ButtonDefaults.buttonColors(backgroundColor = COLOR_WHITE)
                    ) { Text(stringResource(R.string.d3), color = COLOR_MAIN) }
                }
                // The ad offer is checked on its own, so the dialog may show both offers, one or
                // neither. With neither, only the cancel link remains.
                if (AnGuoAds.canUseAd()) {
                    Spacer(Modifier.height(15.dp))
                    Text(stringResource(R.string.V2), color = COLOR_WHITE, fontSize = 18.sp)
                    Spacer(Modifier.height(5.dp))
                    Text(stringResource(R.string.e3), color = COLOR_WHITE, fontSize = 14.sp)
                    Spacer(Modifier.height(10.dp))
                    Button(
                        onClick = { listener?.onOpenVipAndLookAdClick(); dismiss() },
                        colors = ButtonDefaults.buttonColors(backgroundColor = COLOR_WHITE)
                    ) { Text(stringResource(R.string.U2), color = COLOR_MAIN) }
                }
                Spacer(Modifier.height(15.dp))
                // Cancel reports to the listener like the other choices. Nothing in this class
                // calls the listener when the dialog is closed some other way, such as with back.
                TextButton(onClick = { listener?.onCancelClick(); dismiss() }) {
                    Text(stringResource(R.string.I6), color = COLOR_WHITE, fontSize = 12.sp)
                }
            }
        }
        return dialog
    }

    override fun onStart() {
        super.onStart()
        // This runs in onStart, when the dialog's window exists, so the window takes the size of
        // the rounded Column.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }
}
