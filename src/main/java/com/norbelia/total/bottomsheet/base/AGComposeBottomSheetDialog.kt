/*
 * Turns a Material bottom sheet fragment into a host for Compose: onCreateDialog sets a fresh
 * ComposeView as the dialog's content and renders the subclass's content into it.
 */
package com.norbelia.total.bottomsheet.base

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import com.norbelia.total.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

open class AGComposeBottomSheetDialog : BottomSheetDialogFragment() {

    open val content: @Composable () -> Unit = {}

    private fun initView(composeView: ComposeView) {
        composeView.setContent {
            content()
        }
    }

    @SuppressLint("PrivateResource")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style must be set before onCreateDialog builds the dialog, which is why it is done
        // here.
        setStyle(STYLE_NORMAL, R.style.BottomSheetDialogTheme)
        // Re-created by the system (rotation, restored process), a sheet has lost the callbacks it
        // was given, so it closes.
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val mBottomSheetDialog = super.onCreateDialog(savedInstanceState)
        // Built from the fragment's context each time the dialog is created, so every dialog
        // starts a new composition.
        val composeView = ComposeView(requireContext())
        mBottomSheetDialog.setContentView(
            composeView
        )
        initView(composeView)
        return mBottomSheetDialog
    }

}
