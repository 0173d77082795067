/*
 * Shows a rounded dialog that offers a VIP purchase, a rewarded ad, or both, each with its own
 * button, and always a cancel button. onCreate sets the dialog style, onCreateDialog creates the
 * platform dialog and puts a ComposeView in it, initView supplies that view's Compose content, and
 * onStart sizes the window and sets its animation. AGPayUtils.canUsePay and AnGuoAds.canUseAd
 * decide which sections are composed. Each action button reports the choice to the listener given
 * at construction and then dismisses the dialog.
 */
package com.norbelia.total.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.ViewGroup
import android.view.WindowManager
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Button
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.DialogFragment
import com.norbelia.total.COLOR_MAIN
import com.norbelia.total.COLOR_WHITE
import com.norbelia.total.R
import com.norbelia.total.ads.AnGuoAds
import com.norbelia.total.interfacee.OpenVipTipsDialogListener
import com.norbelia.total.utils.AnGuoParams
import com.norbelia.total.utils.pay.AGPayUtils

/**
 * Every constructor parameter has a default, so Kotlin also emits a no-argument constructor, which
 * the fragment framework uses when it re-creates the fragment; such an instance has a null
 * listener. All listener calls use a safe call, so with no listener the buttons only dismiss.
 */
class OpenVipTipsDialog(private val listener: OpenVipTipsDialogListener? = null) :
    DialogFragment() {

    private val TAG = "AGOpenVipTipsDialog"


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle only takes effect before the dialog is created, which is why it runs here and
        // not in onCreateDialog.
        setStyle(STYLE_NORMAL, R.style.ag_dialog)
        // Re-created by the system (rotation, restored process), the dialog has lost its listener,
        // so it closes.
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // With ADJUST_NOTHING the window neither resizes nor pans if a soft keyboard opens.
        dialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
        val layout = ComposeView(requireContext())
        dialog.setContentView(layout)
        // Calling initView only registers the content; Compose composes it once the view is
        // attached to the dialog window.
        initView(layout)
        return dialog
    }

    private fun initView(layout: ComposeView) {
        layout.setContent {
            // clip and background come before padding, so the 20dp padding stays inside the
            // rounded, coloured area.
            Box(
                Modifier
                    .clip(RoundedCornerShape(20.dp))
                    .background(COLOR_MAIN)
                    .padding(20.dp)
            ) {
                Column(
                    modifier = Modifier.align(Alignment.Center),
                    verticalArrangement = Arrangement.SpaceEvenly,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {

                    // The title, privilege text and purchase button are composed only while
                    // payment is usable.
                    if (AGPayUtils.canUsePay()) {

                        Text(
                            text = stringResource(R.string.vip_function),
                            color = COLOR_WHITE,
                            fontSize = 18.sp,
                            fontWeight = FontWeight.Bold,
                        )
                        val privilege =
                            AnGuoParams.netWorkParams?.vip_membership_privileges
                        // The privilege text and its spacer appear only for a non-null, non-empty
                        // string; a string of spaces still shows as blank space.
                        if (null != privilege && privilege.isNotEmpty()) {
                            Spacer(modifier = Modifier.height(10.dp))
                            Text(
                                text = privilege,
                                color = COLOR_WHITE,
                                fontSize = 14.sp,
                            )
                        }
                        Spacer(modifier = Modifier.height(20.dp))
                        // The listener is notified before dismiss, so it gets the choice while the
                        // fragment is still attached.
                        Button(
                            onClick = {
                                listener?.onOpenVipClick()
                                dismiss()
                            },
                            Modifier,
                            shape = RoundedCornerShape(7.dp),
                            colors = ButtonDefaults.buttonColors(backgroundColor = COLOR_WHITE),
                            content = {
                                Text(
                                    text = stringResource(R.string.open_off_ad_vip),
                                    fontSize = 14.sp,
                                    color = COLOR_MAIN,
                                    fontWeight = FontWeight.Bold
                                )
                            }
                        )

                    }

                    // The divider appears only when both sections show. With pay usable and ads
                    // not, only the purchase section and cancel show. With neither usable, the
                    // dialog holds only the cancel button.
                    if (AnGuoAds.canUseAd() && AGPayUtils.canUsePay()) {
                        Spacer(modifier = Modifier.height(30.dp))

                        Divider(color = COLOR_WHITE)
                        Spacer(modifier = Modifier.height(30.dp))
                    }

                    // The ad section is checked separately from the pay section, so it can show on
                    // its own.
                    if (AnGuoAds.canUseAd()) {
                        Text(
                            text = stringResource(R.string.look_reward_ad_desc),
                            color = COLOR_WHITE,
                            fontSize = 18.sp,
                            fontWeight = FontWeight.Bold,
                        )

                        Spacer(modifier = Modifier.height(10.dp))
                        Text(
                            text = stringResource(R.string.permanent_look_reward_ad_desc),
                            color = COLOR_WHITE,
                            fontSize = 14.sp,
                        )
                        Spacer(modifier = Modifier.height(20.dp))
                        // Like the purchase button, this button calls the listener first and then
                        // dismisses.
                        Button(
                            onClick = {
                                listener?.onLookADClick()
                                dismiss()
                            },
                            Modifier,
                            shape = RoundedCornerShape(7.dp),
                            colors = ButtonDefaults.buttonColors(backgroundColor = COLOR_WHITE),
                            content = {
                                Text(
                                    text = stringResource(R.string.look_ad_and_permanent),
                                    fontSize = 14.sp,
                                    color = COLOR_MAIN,
                                    fontWeight = FontWeight.Bold
                                )
                            }
                        )
                    }

                    Spacer(modifier = Modifier.height(30.dp))
                    // Cancel dismisses without calling the listener.
                    TextButton(
                        onClick = { dismiss() },
                        Modifier,
                        colors = ButtonDefaults.textButtonColors(contentColor = COLOR_WHITE),
                        content = {
                            Text(
                                text = stringResource(R.string.cancel),
                                fontSize = 14.sp,
                                color = COLOR_WHITE,
                            )
                        }
                    )

                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // super.onStart shows the dialog, so these window settings are applied after it is shown.
        // WRAP_CONTENT in both directions makes the window match the size of the Compose content.
        dialog?.window?.apply {
            setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setWindowAnimations(R.style.ag_bottom_dialog_animation)
        }
    }

    /**
     * Exposes the constructor listener, which is null for instances created without one.
     */
    fun getListener(): OpenVipTipsDialogListener? {
        return listener
    }

}
