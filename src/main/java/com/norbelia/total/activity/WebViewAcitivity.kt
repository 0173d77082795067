/*
 * Shows a web page in a ProgressWebView with an optional toolbar title, both taken from the
 * launching intent's "title" and "url" extras. onCreate binds the views and then applies the
 * extras, and onNewIntent applies them again to the same instance. The back key steps through web
 * history before closing the screen.
 */
package com.norbelia.total.activity

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import androidx.appcompat.widget.Toolbar
import com.norbelia.total.R
import com.norbelia.total.activity.base.AGBaseActivity
import com.norbelia.total.bean.ActionBarAndStatusBar
import com.norbelia.total.utils.ToolbarUtils
import com.norbelia.total.view.ProgressWebView

class WebViewAcitivity : AGBaseActivity() {
    private val tag = "WebViewX5Acitivity"


    lateinit var mWebView: ProgressWebView
    lateinit var mToolbar: Toolbar


    override fun getActionBarAndStatusBar(): ActionBarAndStatusBar {
        return ActionBarAndStatusBar.JustStatusBar
    }

    /**
     * Must run only after mWebView and mToolbar are assigned, since both are lateinit and reading
     * them earlier throws.
     */
    private fun applyIntentExtras() {
        val title = intent.getStringExtra("title").orEmpty()
        val url = intent.getStringExtra("url")

        // A missing title becomes empty through orEmpty, so no title hides the toolbar instead of
        // showing a blank bar.
        if (title.isEmpty()) {
            mToolbar.visibility = View.GONE
        } else {
            mToolbar.visibility = View.VISIBLE
            ToolbarUtils
                .setupToolbarTitle(title, mToolbar, this)
        }

        // With no url extra nothing is loaded, so on a new intent the current page stays.
        url?.let { mWebView.loadUrl(it) }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.x)


        mWebView = findViewById(R.id.h1)
        mToolbar = findViewById(R.id.h)

        applyIntentExtras()
    }


    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Check if the key event was the BACK key and there's history to go back to.
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
            mWebView.goBack()
            return true
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish()
            return true
        }
        // Other keys are not handled here.
        return false
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        // Replaces the stored intent so applyIntentExtras reads the new extras rather than the
        // ones from launch.
        setIntent(intent)
        applyIntentExtras()
    }

}
