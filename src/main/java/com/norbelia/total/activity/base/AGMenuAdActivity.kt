/*
 * Main-activity variant that uses the ActionMainBar mode and hands building and handling of its
 * options menu to AnGuo.
 */
package com.norbelia.total.activity.base

import android.view.Menu
import android.view.MenuItem
import com.norbelia.total.AnGuo
import com.norbelia.total.bean.ActionBarAndStatusBar

@Suppress("unused")
open class AGMenuAdActivity : AGMainActivity() {

    override fun getActionBarAndStatusBar():ActionBarAndStatusBar {
        return ActionBarAndStatusBar.ActionMainBar
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        AnGuo.onCreateOptionsMenu(menu, showLogin = true, showLanguage = true)
        // Returning true makes the menu display. Returning false from item selection lets normal
        // menu processing continue after AnGuo has handled the item.
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        AnGuo.onOptionsItemSelected(item, this)
        return false
    }
}
