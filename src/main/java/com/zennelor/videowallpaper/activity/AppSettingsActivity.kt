/*
 * Builds a Compose settings screen of four tappable rows, each wired to a private handler that
 * records a tracking event and then shows a version dialog, the contact screen, a text screen or a
 * help page in the app's web view. ComposeContent wraps BodyContent in AGBack. BodyContent takes
 * the hosting Activity from LocalContext and passes it to each handler through the row's click
 * lambda. SettingItem draws one full-width row followed by a divider, and no state is kept between
 * recompositions.
 */
package com.zennelor.videowallpaper.activity

import android.app.Activity
import android.content.Intent

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.norbelia.total.activity.AGContactActivity
import com.norbelia.total.activity.base.compose.AGComposeBaseActivity
import com.norbelia.total.utils.AppNavigator
import com.norbelia.total.utils.DialogHelper
import com.norbelia.total.utils.EventTracker
import com.zennelor.videowallpaper.R

import com.norbelia.total.ui.compose.components.AGBack

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(AGComposeBaseActivity::class)
class AppSettingsActivity : Hilt_AppSettingsActivity() {

    /**
     * Records a tracking event, then opens the help page inside the app through AppNavigator's web
     * view rather than an external browser.
     */
    private fun openHelpDoc(activity: Activity) {
        EventTracker.companion.trackEvent("帮助文档")
        AppNavigator.openWebView(activity, "https://help.example/docs/app/help/videowallpaper/")
    }

    /**
     * Records the tap, then lets DialogHelper show version details on top of the given activity.
     */
    private fun onVersionClick(activity: Activity) {
        EventTracker.companion.trackEvent("版本被点击")
        DialogHelper.showVersionInfo(activity)
    }

    private fun openContactUs(activity: Activity) {
        // The intent starts the contact screen with the new-task flag, and setFlags replaces any
        // flags already on the intent.
        val intent = Intent(
            activity,
            AGContactActivity::class.java
        )
            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // The event is tracked before startActivity, so it is recorded even if starting the
        // activity throws.
        EventTracker.companion.trackEvent("联系我们")
        activity.startActivity(intent)
    }

    /**
     * The "text" extra carries the resolved string, while "sub_text_id" carries a raw resource id
     * as an Int, so ShowTextActivity must resolve that one itself.
     */
    private fun openWallpaperAuth(activity: Activity) {
        EventTracker.companion.trackEvent("壁纸授权相关")
        val intent = Intent(
            activity,
            ShowTextActivity::class.java
        )
            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // The string is resolved with the activity's resources, so the current locale applies.
        val text = activity.resources.getString(R.string.garuantee_file)
        intent.putExtra("text", text)
        intent.putExtra("sub_text_id", R.string.i)
        activity.startActivity(intent)
    }

    @Composable
    override fun ComposeContent() {
        AGBack(
            R.string.L0,
            content = {
                BodyContent()
            },
        )
    }

    @Composable
    fun BodyContent(modifier: Modifier = Modifier) {
        // This cast throws ClassCastException if the composition is not hosted directly by an
        // Activity.
        val activity = LocalContext.current as Activity
        Column(
            modifier = modifier,
        ) {
            // The call order here sets the on-screen order. This first title comes from the
            // library's R class, not the app's.
            SettingItem(
                title = com.norbelia.total.R.string.a,
                onClick = {
                    onVersionClick(activity)
                },
            )
            SettingItem(
                title = R.string.contact_us,
                onClick = {
                    openContactUs(activity)
                },
            )
            SettingItem(
                title = R.string.i,
                onClick = {
                    openWallpaperAuth(activity)
                },
            )
            SettingItem(
                title = R.string.P,
                onClick = {
                    openHelpDoc(activity)
                },
            )
        }
    }

    /**
     * Each call adds two siblings, a row and then a divider, to the caller's Column, so the last
     * item is also followed by a divider. Because clickable comes before padding, the padded area
     * is part of the touch target. weight(1f) lets the text take the row's remaining width.
     */
    @Composable
    fun SettingItem(title: Int, onClick: () -> Unit) {
        Row(
            modifier = Modifier
                .clickable(onClick = onClick)
                .fillMaxWidth()
                .padding(16.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Text(
                text = stringResource(title),
                color = Color.Black,
                fontWeight = FontWeight.Normal,
                modifier = Modifier
                    .weight(1f),
            )
        }
        Divider(
            color = Color.LightGray,
        )
    }
}
