/*
 * Shows a Compose screen about sharing the app to get VIP. It has a copyable share message built
 * from the app name and the user's nickname, a price line, rule texts from string resources and an
 * OK button. Pressing OK runs LoginHelper with loginCallback, and only a successful login reaches
 * showExchangeTip, which opens a dialog through DialogHelper. All content sits inside AGBack,
 * titled with share_get_vip.
 */
package com.norbelia.total.activity

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.norbelia.total.R
import com.norbelia.total.activity.base.AGBaseActivity
import com.norbelia.total.bean.AGV2UserInfo
import com.norbelia.total.bean.LoginCallback
import com.norbelia.total.bean.LoginFailedStatus
import com.norbelia.total.ui.SizeBox
import com.norbelia.total.ui.compose.components.AGBack
import com.norbelia.total.utils.AccountManager
import com.norbelia.total.utils.AnGuoParams
import com.norbelia.total.utils.AppShareInfo
import com.norbelia.total.utils.ClipboardHelper
import com.norbelia.total.utils.DialogHelper
import com.norbelia.total.utils.LoginHelper
import com.norbelia.total.utils.StringResHelper
import dagger.hilt.android.AndroidEntryPoint

/**
 * Hilt is given AGBaseActivity as the base here, so the class extends Hilt_AGShareGetVipActivity
 * instead of AGBaseActivity directly, and Hilt hooks its injection in through that superclass.
 */
@AndroidEntryPoint(AGBaseActivity::class)
class AGShareGetVipActivity : Hilt_AGShareGetVipActivity() {
    /**
     * One callback instance is held in a field and handed to LoginHelper on every OK tap, so every
     * login attempt reports back to the same object.
     */
    private val loginCallback = object : LoginCallback {
        // A successful login goes straight on to the exchange dialog, with the returned user info
        // passed along.
        override fun onSuccess(userInfo: AGV2UserInfo) {
            showExchangeTip(userInfo)
        }

        // A failed login produces no visible change on this screen.
        override fun onFailure(status: LoginFailedStatus) {
        }
    }

    /**
     * Opens the exchange dialog with this activity as host, passing the share_get_vip and
     * share_get_vip_tip strings, a literal label and the flag true in that order.
     */
    private fun showExchangeTip(userInfo: AGV2UserInfo) {
        DialogHelper.showDialog(
            this,
            getString(R.string.share_get_vip),
            getString(R.string.share_get_vip),
            getString(R.string.share_get_vip_tip),
            getString(R.string.share_get_vip_tip),
            "\u96c6\u8d5e\u5151\u6362VIP",
            true
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The setContent lambda has no receiver, so this still refers to the activity. It is kept
        // as activity for LoginHelper, while context from LocalContext serves the string lookups
        // and the clipboard.
        setContent {
            val activity = this
            val context = LocalContext.current
            AGBack(R.string.share_get_vip, content = {
                LazyColumn(
                    modifier = Modifier
                        .padding(16.dp)
                        .fillMaxWidth()
                ) {
                    item {
                        Spacer(modifier = Modifier.height(16.dp))
                    }
                    item {
                        val appName = AppShareInfo.getAppName(context)
                        // Both a null user and a null nickname become "". For example, with nobody
                        // logged in, the nickname slot in the message is filled with an empty
                        // string.
                        val name = AccountManager.getUserInfo()?.nickname.orEmpty()
                        // remember keeps the formatted message across recompositions, so the
                        // template is formatted only on first composition. After that, only the
                        // Card tap below replaces it. The template is looked up by its key through
                        // StringResHelper and gets appName first and name second.
                        val shareContent = remember {
                            mutableStateOf(
                                String.format(
                                    StringResHelper.getString(context, "app_share_message_"),
                                    appName,
                                    name
                                )
                            )
                        }
                        // A tap re-reads the template and reformats it with the appName and name
                        // read in this composition, then writes the result into shareContent,
                        // which recomposes the Text.
                        Card(modifier = Modifier
                            .fillMaxWidth()
                            .clickable {
                                // Reload the message template on every tap
                                shareContent.value = String.format(
                                    StringResHelper.getString(context, "app_share_message_"),
                                    appName,
                                    name
                                )
                            }) {
                            Column(modifier = Modifier.padding(16.dp)) {
                                Text(
                                    text = shareContent.value,
                                    style = MaterialTheme.typography.bodyMedium,
                                )
                                SizeBox(5)
                                Row(
                                    modifier = Modifier
                                        .fillMaxWidth(),
                                    horizontalArrangement = Arrangement.Start,
                                    verticalAlignment = Alignment.CenterVertically
                                ) {
                                    // This weighted spacer takes all free width, so the button
                                    // ends up at the row's end even though the arrangement is
                                    // Start.
                                    Spacer(modifier = Modifier.weight(1f))
                                    // Copies whatever shareContent holds at tap time, so text
                                    // reloaded by a Card tap is what lands on the clipboard.
                                    Button(modifier = Modifier, onClick = {
                                        ClipboardHelper.copy(
                                            context, shareContent.value
                                        )
                                    }) {
                                        Text(text = stringResource(android.R.string.copy))
                                    }

                                }
                            }
                        }
                    }
                    item {
                        // When getNetWorkParams returns null, the fallback price of 49.0 below is
                        // used.
                        val adminParamsCacheInfo = AnGuoParams.getNetWorkParams()
                        val price = adminParamsCacheInfo?.permanent_price ?: 49.0
                        // toInt truncates toward zero, so 49.9 shows as 49 and 49.0 also shows as
                        // 49.
                        val p = price.toInt()
                        Spacer(modifier = Modifier.height(16.dp))
                        Text(
                            text = stringResource(R.string.share_get_vip_price_title),
                            modifier = Modifier.padding(bottom = 8.dp),
                            style = MaterialTheme.typography.bodyLarge,
                        )
                        // The same whole-number price fills both placeholders of
                        // share_get_vip_price; with the fallback, both read 49.
                        Text(
                            text = String.format(stringResource(R.string.share_get_vip_price), p, p),
                            modifier = Modifier.padding(bottom = 8.dp),
                            style = MaterialTheme.typography.bodyLarge,
                        )

                        Card(
                            modifier = Modifier.fillMaxWidth(),
                        ) {
                            Column(Modifier.padding(16.dp)) {
                                Text(
                                    text = stringResource(R.string.share_get_vip_rule_1),
                                    style = MaterialTheme.typography.bodyMedium,
                                )
                                Text(
                                    text = stringResource(R.string.share_get_vip_rule_2),
                                    style = MaterialTheme.typography.bodyMedium,
                                )
                                Text(
                                    text = stringResource(R.string.share_get_vip_rule_3),
                                    style = MaterialTheme.typography.bodyMedium,
                                )
                                // Rules 4 and 5 are indented by 8dp, setting them under the rule
                                // just before them.
                                Text(
                                    text = stringResource(R.string.share_get_vip_rule_4),
                                    modifier = Modifier.padding(start = 8.dp),
                                    style = MaterialTheme.typography.bodyMedium,
                                )
                                Text(
                                    text = stringResource(R.string.share_get_vip_rule_5),
                                    modifier = Modifier.padding(start = 8.dp),
                                    style = MaterialTheme.typography.bodyMedium,
                                )
                                Text(
                                    text = stringResource(R.string.share_get_vip_rule_6),
                                    style = MaterialTheme.typography.bodyMedium,
                                )
                                SizeBox(5)
                                Row(
                                    modifier = Modifier
                                        .fillMaxWidth(),
                                    horizontalArrangement = Arrangement.Start,
                                    verticalAlignment = Alignment.CenterVertically
                                ) {
                                    Spacer(modifier = Modifier.weight(1f))
                                    // Each tap starts a new LoginHelper flow with the shared
                                    // loginCallback. The dialog can only appear through its
                                    // onSuccess.
                                    Button(modifier = Modifier, onClick = {
                                        LoginHelper.with(activity).setCallback(loginCallback).start()

                                    }) {
                                        Text(text = stringResource(android.R.string.ok))
                                    }

                                }
                            }
                        }
                    }
                    // A trailing 16dp spacer matches the one at the top of the list.
                    item {
                        Spacer(modifier = Modifier.height(16.dp))
                    }
                }
            })
        }
    }

}
