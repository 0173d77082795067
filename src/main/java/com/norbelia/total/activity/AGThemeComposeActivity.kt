/*
 * Hosts a Compose theme screen backed by a ThemeViewModel, and first checks a persisted MMKV flag
 * to decide whether to show a warning dialog. The view model comes lazily from this activity's
 * store. The dialog's callback clears the flag, so later launches skip the dialog.
 */
package com.norbelia.total.activity

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.lifecycle.ViewModelLazy
import com.norbelia.total.R
import com.norbelia.total.viewmodel.ThemeViewModel
import com.tencent.mmkv.MMKV
import dagger.hilt.android.AndroidEntryPoint
import com.norbelia.total.activity.base.AGBaseActivity
import com.norbelia.total.utils.DialogHelper

@AndroidEntryPoint(AGBaseActivity::class)
class AGThemeComposeActivity : Hilt_AGThemeComposeActivity() {

    /**
     * Built on the first read of value, from this activity's own store, factory and extras, so the
     * same instance is kept across configuration changes.
     */
    private val viewModelLazy = ViewModelLazy(
        ThemeViewModel::class,
        { viewModelStore },
        { defaultViewModelProviderFactory },
        { defaultViewModelCreationExtras }
    )

    fun getThemeViewModel(): ThemeViewModel = viewModelLazy.value

    private fun disableThemeWarning() {
        val mmkv = MMKV.defaultMMKV()
        mmkv.encode("theme_warn", false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val mmkv = MMKV.defaultMMKV()

        // An unset key reads as true, so a fresh install sees the warning. It keeps appearing
        // until the dialog callback has written false.
        if (mmkv.getBoolean("theme_warn", true)) {
            val title = getString(R.string.I5)
            val message = getString(R.string.V5)
            DialogHelper.showDialog(this, title, message) {
                disableThemeWarning()
            }
        }

        setContent {
            ThemeScreen(getThemeViewModel(), this)
        }
    }
}
