/*
 * Hosts the account and safety Compose screen in a Hilt entry-point activity, whose generated
 * Hilt_ superclass extends AGBaseActivity, and hands the screen both the lazily created view model
 * and the activity itself.
 */
package com.norbelia.total.activity

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import com.norbelia.total.activity.base.AGBaseActivity
import com.norbelia.total.ui.screens.AccountAndSafeScreen
import com.norbelia.total.viewmodel.AccountAndSafeViewModel
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(AGBaseActivity::class)
class AGAccountAndSafeActivity : Hilt_AGAccountAndSafeActivity() {

    val viewModel: AccountAndSafeViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            // The screen gets this activity as well as the view model, so it can use the activity
            // directly from its composables.
            AccountAndSafeScreen(viewModel, this)
        }
    }

}
