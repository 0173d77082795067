/*
 * Renders the language picker in Compose from the view model's filteredLanguages LiveData. The
 * LiveData is mirrored into local Compose state, so each new list triggers recomposition. Typing
 * in the search box asks the view model to filter, and the filtered list comes back through the
 * same observer. The two fixed rows and each language row pass the activity to the view model,
 * which applies the switch.
 */
package com.norbelia.total.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import com.norbelia.total.bean.AGUILang
import com.norbelia.total.R
import com.norbelia.total.ui.theme.AppTheme
import com.norbelia.total.viewmodel.AGLanguageViewModel

/**
 * The language screen: a search box, "follow the system", "default language", then the languages;
 * a tap on one asks to switch to it.
 */
@Composable
fun LanguageScreen(viewModel: AGLanguageViewModel, activityInterface: FragmentActivity) {
    // The list starts from whatever the LiveData holds right now, or empty if it holds nothing, so
    // the first frame does not wait for the observer.
    var languages by remember { mutableStateOf(viewModel.filteredLanguages.value.orEmpty()) }
    val owner = LocalLifecycleOwner.current
    // Keyed on the lifecycle owner, the effect registers exactly one observer and removes it on
    // dispose or when the owner changes, so observers never pile up.
    DisposableEffect(owner) {
        // Each emission replaces the whole list, and that write to state triggers recomposition.
        val observer = Observer<List<AGUILang>> { languages = it }
        viewModel.filteredLanguages.observe(owner, observer)
        onDispose { viewModel.filteredLanguages.removeObserver(observer) }
    }
    // The query is held with plain remember, so it lasts across recompositions only.
    var query by remember { mutableStateOf("") }
    AppTheme {
        BackScaffold(R.string.language_title) {
            Column {
                OutlinedTextField(
                    value = query,
                    onValueChange = { query = it; viewModel.filterLanguages(it) },
                    label = { Text(stringResource(R.string.language_search)) },
                    modifier = Modifier.fillMaxWidth().padding(16.dp, 8.dp)
                )
                // The selected flags are read on each recomposition.
                LanguageRow(stringResource(R.string.follow_system_language), viewModel.isFollowingSystemLanguage()) {
                    viewModel.setFollowSystemLanguage(activityInterface)
                }
                LanguageRow(stringResource(R.string.default_language), viewModel.isUsingDefaultLanguage()) {
                    viewModel.setDefaultLanguage(activityInterface)
                }
                LazyColumn {
                    // Each row's selection comes from its own isSelect, so marking the current
                    // language is left to the view model's list.
                    items(languages) { lang ->
                        LanguageRow(lang.showLangText, lang.isSelect) { viewModel.setLanguage(activityInterface, lang) }
                    }
                }
            }
        }
    }
}

@Composable
private fun LanguageRow(text: String, selected: Boolean, onClick: () -> Unit) {
    // clickable comes before padding, so the padded area is part of the tap target too.
    Row(Modifier.fillMaxWidth().clickable(onClick = onClick).padding(16.dp, 8.dp), verticalAlignment = Alignment.CenterVertically) {
        // The radio button gets the same handler, so tapping it or the row does the same thing.
        RadioButton(selected = selected, onClick = onClick)
        PlainText(text)
    }
}
