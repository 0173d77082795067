/*
 * Installs a Toolbar as an activity's action bar with a title, an enabled home/up button, and a
 * navigation click that triggers the activity's back handling. The two overloads differ only in
 * taking a string resource id or a plain string.
 */
package com.norbelia.total.utils

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
object ToolbarUtils {
    /**
     * 设置 toolbar
     * @param titleRes Int
     * @param mToolBar Toolbar
     * @param activity AppCompatActivity
     */
    fun setToobar(titleRes: Int, mToolBar: Toolbar, activity: AppCompatActivity) {
        mToolBar.setTitle(titleRes)
        // setSupportActionBar must run first, because the supportActionBar reads below depend on
        // it being set and throw if it is null.
        activity.setSupportActionBar(mToolBar)
        activity.supportActionBar!!.setHomeButtonEnabled(true)
        activity.supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        mToolBar.setNavigationOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                activity.onBackPressed()
            }
        })
    }

    fun setToobar(title: String, mToolBar: Toolbar, activity: AppCompatActivity) {
        mToolBar.setTitle(title)
        activity.setSupportActionBar(mToolBar)
        activity.supportActionBar!!.setHomeButtonEnabled(true)
        activity.supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        mToolBar.setNavigationOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                activity.onBackPressed()
            }
        })
    }
}
