/*
 * Builds the weather screen from the view model's state values, which it reads directly so any
 * change recomposes the screen. The screen chooses one of three states: weather details when data
 * exists, a full loading view while location is refreshing without data, and otherwise nothing
 * above the switch. The notification switch and the permission button are shown in every state,
 * and their actions go back to the view model.
 */
package com.norbelia.total.weather

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.norbelia.total.R
import com.norbelia.total.ui.ActionButton
import com.norbelia.total.ui.BackScaffold
import com.norbelia.total.ui.PlainText
import com.norbelia.total.ui.ResourceText
import com.norbelia.total.ui.compose.components.buildFullLoading
import com.norbelia.total.ui.theme.AppTheme
import com.norbelia.total.viewmodel.AGWeatherViewModel

/**
 * Today's weather from the server (once location is allowed), and the switch of the weather
 * notification (with a button to allow notifications while they are not).
 */
@Composable
fun WeatherScreen(viewModel: AGWeatherViewModel) {
    AppTheme {
        BackScaffold(R.string.weather_location) {
            Column(Modifier.padding(16.dp)) {
                val weather = viewModel.dailyWeather.value
                if (weather != null) {
                    PlainText(weather.city)
                    Text(weather.tem + "℃")
                    PlainText(weather.wea)
                    // Night temperature comes before day temperature. For example, a night
                    // temperature of 12 and a day temperature of 20 show as the label, a
                    // full-width colon, then "12℃ - 20℃".
                    PlainText(stringResource(R.string.night_day_temp) + "：" + weather.tem_night + "℃ - " + weather.tem_day + "℃")
                    PlainText(weather.win + " " + weather.win_meter)
                    PlainText(stringResource(R.string.air) + "：" + weather.air)
                } else if (viewModel.isAllowPositionStatus.value.isRefreshing) {
                    buildFullLoading()
                }
                Row(Modifier.fillMaxWidth().padding(top = 16.dp), verticalAlignment = Alignment.CenterVertically) {
                    ResourceText(R.string.weather_notification, Modifier.weight(1f))
                    // The switch is controlled: it shows the view model's value, so a tap only
                    // changes it if onCheckedChange updates that state.
                    Switch(checked = viewModel.isOpenNotificationWeather.value, onCheckedChange = { viewModel.onCheckedChange(it) })
                }
                // The button stays visible until the view model reports that notification
                // permission has been granted.
                if (!viewModel.isAgreePermissionNoti.value) {
                    ActionButton(R.string.notification_permission_title, { viewModel.openNoti() })
                }
            }
        }
    }
}
