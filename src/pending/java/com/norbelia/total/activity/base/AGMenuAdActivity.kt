package com.norbelia.total.activity.base

import android.view.Menu
import android.view.MenuItem
import com.norbelia.total.bean.ActionBarAndStatusBar
import helper.AppHelper

/**
 * Meant as a base for app activities, hence no direct use.
 */
@Suppress("unused")
open class AGMenuAdActivity : AGMainActivity() {

    /**
     * Gives subclasses the main action bar theme so the menu items have a bar to appear in.
     */
    override fun getActionBarAndStatusBar():ActionBarAndStatusBar {
        return ActionBarAndStatusBar.ActionMainBar
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        AppHelper.addMenuItems(this, menu)
        return false
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        AppHelper.handleMenuItem(item, this)
        return false
    }
}
