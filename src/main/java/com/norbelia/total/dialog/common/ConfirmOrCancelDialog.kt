/*
 * Wraps a view-binding layout in an AppCompatDialog that is set up through chained setters, each
 * returning the dialog itself. The subtitle and cancel views start hidden, and only setSmallText
 * and setCancel reveal them. Title and message hide themselves when set to an empty string. The
 * action listener is read at click time, so it can be set or replaced at any point before a tap.
 */
package com.norbelia.total.dialog.common

import android.content.Context
import android.view.View
import androidx.annotation.DrawableRes
import androidx.appcompat.app.AppCompatDialog
import com.norbelia.total.R
import com.norbelia.total.databinding.DialogConfirmOrCancelBinding

/**
 * The SDK's confirm dialog (layout dialog_confirm_or_cancel): icon, title, message, an optional
 * small link, confirm and an optional cancel button. Each button dismisses the dialog and then
 * calls its action; a forced dialog can't be dismissed by back or an outside touch.
 */
class ConfirmOrCancelDialog(context: Context) : AppCompatDialog(context, R.style.ag_dialog) {
    /**
     * Property initializers run before init in declaration order, so binding exists when init uses
     * it.
     */
    private val binding = DialogConfirmOrCancelBinding.inflate(layoutInflater)
    private var action: ViewEntente.OnClickAction? = null

    init {
        setContentView(binding.root)
        binding.dialogSubtitle.visibility = View.GONE
        binding.cancelText.visibility = View.GONE
        binding.confirmText.setOnClickListener {
            // dismiss comes before the callback, so an action that opens another dialog does so
            // after this one has been dismissed.
            dismiss()
            action?.onAffirm()
        }
        binding.cancelText.setOnClickListener {
            dismiss()
            action?.onCancel()
        }
        binding.dialogSubtitle.setOnClickListener {
            dismiss()
            action?.onSmallClick()
        }
    }

    fun setTipIcon(@DrawableRes icon: Int) = apply { binding.dialogImage.setImageResource(icon) }

    fun setTitle(title: String) = apply {
        binding.dialogTitle.text = title
        binding.dialogTitle.visibility = if (title.isEmpty()) View.GONE else View.VISIBLE
    }

    fun setContent(content: String) = apply {
        binding.dialogMessage.text = content
        binding.dialogMessage.visibility = if (content.isEmpty()) View.GONE else View.VISIBLE
    }

    fun setSmallText(text: String) = apply {
        binding.dialogSubtitle.text = text
        // Shown even for an empty string, unlike setTitle and setContent.
        binding.dialogSubtitle.visibility = View.VISIBLE
    }

    fun setAffirm(text: String) = apply { binding.confirmText.text = text }

    fun setCancel(text: String) = apply {
        binding.cancelText.text = text
        binding.cancelText.visibility = View.VISIBLE
    }

    fun setForce(force: Boolean) = apply {
        setCancelable(!force)
        setCanceledOnTouchOutside(!force)
    }

    fun setOnActionListener(listener: ViewEntente.OnClickAction?) = apply { action = listener }
}
