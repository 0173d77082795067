/*
 * Gives host screens one object to call from their lifecycle and menu hooks. Each call hands off
 * to TotalSdk's companion, the ad SDK's manager or an SDK activity. Consent is read fresh from
 * MMKV on every access, so it does not go stale after the consent page writes it.
 * onOptionsItemSelected matches only the ids that onCreateOptionsMenu adds, so a screen must route
 * both hooks here for the items to work.
 */
package com.norbelia.total

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.Menu
import android.view.MenuItem
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.norbelia.total.activity.AGLanguageComposeActivity
import com.norbelia.total.activity.AGLoginActivity
import com.tencent.mmkv.MMKV

/** The SDK's host-side state shared by its screens. */
object AnGuo {
    /**
     * These are the item ids for the two menu entries; they only need to differ from each other
     * and from any ids a screen adds itself.
     */
    private const val MENU_LOGIN = 0x7A01
    private const val MENU_LANGUAGE = 0x7A02

    /**
     * Whether the user accepted the privacy policy: PolicyAgreementActivity writes MMKV
     * "initFirst" when the user agrees. Until then no device details go out (AGConstant).
     */
    val isAgreePrivacyPolicy: Boolean
        get() = MMKV.defaultMMKV().decodeBool("initFirst", false)

    /** TotalSdk's companion (the Java field; a qualifier TotalSdk.Companion names the class). */
    private val sdk: TotalSdk.Companion get() = TotalSdk.Companion

    /** The SDK's start on a main screen (the app's MainActivity runs the same: update check, feedback). */
    fun onCreate(activity: Activity) {
        sdk.openFeedback(activity)
    }

    /** Back on a main screen: the SDK's exit sheet (the developer's other apps, share, exit). */
    @JvmOverloads
    fun onBackPressed(activity: Activity, listener: View.OnClickListener? = null, cancel: Boolean = false) {
        sdk.openOtherApps(activity, listener, cancel)
    }

    /** Asks for the permissions the ad SDK wants (phone state, location), when it still lacks them. */
    fun requestADPermission(activity: Activity) {
        TTAdSdk.getAdManager().requestPermissionIfNecessary(activity)
    }

    /** The SDK screens' shared menu: sign-in and language items where a screen asks for them. */
    fun onCreateOptionsMenu(menu: Menu, showLogin: Boolean, showLanguage: Boolean) {
        if (showLogin) menu.add(Menu.NONE, MENU_LOGIN, Menu.NONE, R.string.ag_menu_login)
        if (showLanguage) menu.add(Menu.NONE, MENU_LANGUAGE, Menu.NONE, R.string.ag_menu_language)
    }

    fun onPrepareOptionMenu(menu: Menu) {
    }

    fun onOptionsItemSelected(item: MenuItem, activity: Activity) {
        // Any other item id falls through untouched, so the screen handles its own items.
        when (item.itemId) {
            MENU_LOGIN -> activity.startActivity(Intent(activity, AGLoginActivity::class.java))
            MENU_LANGUAGE -> activity.startActivity(Intent(activity, AGLanguageComposeActivity::class.java))
        }
    }
}
