/*
 * Shows a ConfirmOrCancelDialog in three forms: a lone affirm button, affirm plus cancel, and
 * affirm plus cancel with an extra small text. Each method builds a new dialog, chains its setters
 * and calls show() last. Default labels come from resources through the Context that is passed in.
 */
package com.norbelia.total.dialog

import android.content.Context
import androidx.annotation.DrawableRes
import com.norbelia.total.R
import com.norbelia.total.dialog.common.ConfirmOrCancelDialog
import com.norbelia.total.dialog.common.ViewEntente

object AGDialogPack {


    /**
     * Only this variant calls setForce(true), and it sets no cancel label; affirmText defaults to
     * ui_ok, resolved through the given context at call time.
     */
    fun showYesDialog(
        context: Context,
        @DrawableRes icon: Int = R.drawable.icon_sigh,
        title: String = "",
        text: String = "",
        affirmText: String = context.getString(R.string.ui_ok),
        action: ViewEntente.OnClickAction? = null
    ) {
        ConfirmOrCancelDialog(context)
            .setTipIcon(icon)
            .setTitle(title)
            .setContent(text)
            .setAffirm(affirmText)
            .setForce(true)
            .setOnActionListener(action)
            .show()
    }

    /**
     * Same chain as showYesDialog but without setForce, plus a cancel label that defaults to
     * ui_cancel; a null action goes to setOnActionListener as is.
     */
    fun showYesOrNoDialog(
        context: Context,
        @DrawableRes icon: Int = R.drawable.icon_sigh,
        title: String = "",
        content : String = "",
        affirmText: String = context.getString(R.string.ui_ok),
        cancelText: String = context.getString(R.string.ui_cancel),
        action: ViewEntente.OnClickAction?=null
    ) {
        ConfirmOrCancelDialog(context)
            .setTipIcon(icon)
            .setTitle(title)
            .setContent(content)
            .setAffirm(affirmText)
            .setCancel(cancelText)
            .setOnActionListener(action)
            .show()
    }


    /**
     * smallText is the one text parameter with no default, so every caller must supply it.
     */
    fun showYesOrNoOrCenterDialog(
        context: Context,
        smallText: String,
        @DrawableRes icon: Int = R.drawable.icon_sigh,
        title: String = "",
        content : String = "",
        affirmText: String = context.getString(R.string.ui_ok),
        cancelText: String = context.getString(R.string.ui_cancel),
        action: ViewEntente.OnClickAction?=null
    ) {
        ConfirmOrCancelDialog(context)
            .setTipIcon(icon)
            .setTitle(title)
            .setContent(content)
            .setSmallText(smallText)
            .setAffirm(affirmText)
            .setCancel(cancelText)
            .setOnActionListener(action)
            .show()
    }

}
