/*
 * Shows the contact screen in Compose, with back simply closing the activity and feedback handing
 * this activity to DialogHelper.openFeedback before closing it. The view model is resolved lazily
 * from this activity's store and passed into the screen together with the package name.
 */
package com.norbelia.total.activity

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.activity.compose.setContent
import androidx.lifecycle.ViewModelLazy
import com.norbelia.total.activity.base.AGBaseActivity
import com.norbelia.total.utils.DialogHelper
import com.norbelia.total.viewmodel.AGContactViewModel
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(AGBaseActivity::class)
class AGContactActivity : Hilt_AGContactActivity() {

    /**
     * The view model is created on first access from this activity's ViewModelStore, default
     * factory and creation extras, so recreation gets the same instance back.
     */
    private val viewModel: AGContactViewModel by ViewModelLazy(   AGContactViewModel::class, { viewModelStore }, this::defaultViewModelProviderFactory, {
        defaultViewModelCreationExtras
    })

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            ContactScreen(onBack = { finish() }, onFeedback = {
                DialogHelper.openFeedback(this)
                finish()
            },
                viewModel,
                packageName
            )
        }
    }

    /**
     * Returning true lets the options menu be shown, although nothing is added to it.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        return true
    }

    /**
     * Every selection is reported as consumed without calling super, so no item gets default
     * handling.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return true
    }
}
