/*
 * Full-screen screen whose layout comes from ActivityFullBinding; the base classes inflate it and
 * apply the FullScreen theme and system-bar handling.
 */
package com.norbelia.total.activity

import com.norbelia.total.activity.base.AGBaseBindingActivity
import com.norbelia.total.bean.ActionBarAndStatusBar
import com.norbelia.total.databinding.ActivityFullBinding

class FullActivity : AGBaseBindingActivity<ActivityFullBinding>(ActivityFullBinding::inflate) {

    override fun getActionBarAndStatusBar(): ActionBarAndStatusBar {
        return ActionBarAndStatusBar.FullScreen
    }
}
