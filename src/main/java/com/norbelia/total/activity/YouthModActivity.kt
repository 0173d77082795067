/*
 * Shows a single centred notice, built in code with no layout file.
 */
package com.norbelia.total.activity

import android.os.Bundle
import android.view.Gravity
import android.widget.TextView
import com.norbelia.total.R
import com.norbelia.total.activity.base.AGBaseActivity

/** Where youth mode (MMKV "youth_mode") sends a purchase: it tells that purchases are off. */
class YouthModActivity : AGBaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(TextView(this).apply {
            gravity = Gravity.CENTER
            // setPadding takes pixels, so on dense screens the 48-pixel inset looks smaller.
            setPadding(48, 48, 48, 48)
            setText(R.string.youth_mode_tip)
        })
    }
}
