/*
 * Shows a web page in a progress web view under a toolbar, taking the address and title from
 * intent extras. Both onCreate and onNewIntent go through loadPageFromIntent. The back key walks
 * the page history before it closes the activity.
 */
package com.norbelia.total.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import com.norbelia.total.activity.base.AGBaseBindingActivity
import com.norbelia.total.bean.ActionBarAndStatusBar
import com.norbelia.total.databinding.ActivityWebviewBinding
import com.norbelia.total.utils.ToolbarUtils

class WebViewActivity : AGBaseBindingActivity<ActivityWebviewBinding>(ActivityWebviewBinding::inflate) {

    override fun getActionBarAndStatusBar(): ActionBarAndStatusBar {
        return ActionBarAndStatusBar.NoActionBar
    }

    /**
     * The base class pads this view for system bars and the keyboard on resume. Binding is already
     * inflated by then, because onCreate has run.
     */
    override fun getEdgeToEdgeFlexView(): View {
        return binding.webLayout
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        loadPageFromIntent()
    }

    private fun loadPageFromIntent() {
        val url = intent.getStringExtra("url")
        val title = intent.getStringExtra("title") ?: ""

        ToolbarUtils.setupToolbarTitle(title, binding.includeToolbar.agToolbar, this)
        // A missing url leaves the web view as it is; only the toolbar title is set, and a missing
        // title becomes empty text.
        url?.let {
            binding.progressWebView.loadUrl(it)
        }
    }

    @SuppressLint("GestureBackNavigation")
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (binding.progressWebView.canGoBack()) {
                binding.progressWebView.goBack()
                return true
            } else {
                finish()
                return true
            }
        }
        return false
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replacing the stored intent makes loadPageFromIntent read the new extras rather than
        // those of the first launch.
        setIntent(intent)
        loadPageFromIntent()
    }
}
