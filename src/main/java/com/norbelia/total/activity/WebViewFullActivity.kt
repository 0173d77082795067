/*
 * Full-screen web viewer that loads the url extra into x5WebView, or a fixed default address when
 * the extra is absent. A tap on webviewImage closes it. New intents reload through the same
 * loader, and the back key steps through the page history before finishing.
 */
package com.norbelia.total.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import com.norbelia.total.activity.base.AGBaseBindingActivity
import com.norbelia.total.bean.ActionBarAndStatusBar
import com.norbelia.total.databinding.ActivityWebviewFullBinding

class WebViewFullActivity : AGBaseBindingActivity<ActivityWebviewFullBinding>(
    ActivityWebviewFullBinding::inflate
) {

    override fun getActionBarAndStatusBar(): ActionBarAndStatusBar {
        return ActionBarAndStatusBar.FullScreen
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        loadUrlFromIntent()
        setupCloseButton()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Without setIntent, loadUrlFromIntent would keep reading the first intent's url.
        setIntent(intent)
        loadUrlFromIntent()
    }

    // 加载 intent 中的 URL
    private fun loadUrlFromIntent() {
        val url = intent.getStringExtra("url") ?: "https://home.example"
        binding.x5WebView.loadUrl(url)
    }

    // 关闭按钮点击事件
    private fun setupCloseButton() {
        binding.webviewImage.setOnClickListener { finish() }
    }

    @SuppressLint("GestureBackNavigation")
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The back key is always consumed: it goes back in history when possible and otherwise
        // finishes. Every other key returns false.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (binding.x5WebView.canGoBack()) {
                binding.x5WebView.goBack()
                return true
            } else {
                finish()
                return true
            }
        }
        return false
    }
}
