/*
 * Lists every theme from the view model as a radio row; a tap on the row or on its radio passes
 * that option's mode to setTheme. The mark follows viewModel.currentMode, which is read during
 * composition, so it moves only when that state changes.
 */
package com.norbelia.total.activity

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.RadioButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.norbelia.total.R
import com.norbelia.total.ui.BackScaffold
import com.norbelia.total.ui.ResourceText
import com.norbelia.total.ui.theme.AppTheme
import com.norbelia.total.viewmodel.ThemeViewModel

/** The themes on offer, the chosen one marked; a tap chooses one. */
@Composable
fun ThemeScreen(viewModel: ThemeViewModel, activity: AGThemeComposeActivity) {
    AppTheme {
        BackScaffold(R.string.theme_title) {
            Column {
                viewModel.themes.forEach { option ->
                    Row(
                        Modifier.fillMaxWidth().clickable { viewModel.setTheme(option.mode) }.padding(16.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // One row is marked when currentMode holds one of the offered modes; a
                        // mode that matches no option marks none.
                        RadioButton(selected = viewModel.currentMode.intValue == option.mode, onClick = { viewModel.setTheme(option.mode) })
                        ResourceText(option.title)
                    }
                }
            }
        }
    }
}
