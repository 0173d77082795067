/*
 * Hosts the currency screen: it resolves the view model, starts loading through getData(this),
 * then sets Compose content wrapped in AppTheme, handing the screen both the view model and this
 * activity.
 */
package com.norbelia.total.activity

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.lifecycle.ViewModelLazy
import com.norbelia.total.viewmodel.AGCurrencyViewModel
import com.norbelia.total.activity.base.AGBaseActivity
import com.norbelia.total.currency.CurrencyScreen
import dagger.hilt.android.AndroidEntryPoint
import com.norbelia.total.ui.theme.AppTheme

@AndroidEntryPoint(AGBaseActivity::class)
class AGCurrencyActivity : Hilt_AGCurrencyActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The lazy delegate is declared inside onCreate, so the first read on the next line
        // resolves it; after recreation the surviving instance is reused and getData runs again.
        val viewModel: AGCurrencyViewModel by ViewModelLazy(  AGCurrencyViewModel::class,{ viewModelStore },this::defaultViewModelProviderFactory, {
            defaultViewModelCreationExtras
        })
        viewModel.getData(this)
        setContent {
            AppTheme {
                CurrencyScreen(viewModel, this)
            }
        }
    }
}
