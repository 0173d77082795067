/*
 * Shows the language selection screen: this Hilt-injected activity gets its view model from the
 * viewModels delegate and, in onCreate, hands it and itself as the activity interface to the
 * Compose LanguageScreen.
 */
package com.norbelia.total.activity

import com.norbelia.total.ui.LanguageScreen
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import com.norbelia.total.viewmodel.AGLanguageViewModel
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(AGBaseDarkSpaceActivity::class)
class AGLanguageComposeActivity : Hilt_AGLanguageComposeActivity() {
    /**
     * The delegate creates the view model on first access, which here is when setContent composes
     * LanguageScreen.
     */
    val viewModel by viewModels<AGLanguageViewModel>()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            LanguageScreen(
                viewModel = viewModel,
                activityInterface = this
            )
        }
    }
}
